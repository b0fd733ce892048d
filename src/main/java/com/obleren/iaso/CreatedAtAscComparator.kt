/*
 * Orders instances by created_at ascending; null dates sort first, null instances throw.
 */
package com.obleren.iaso

import com.obleren.iaso.data.local.model.Instance

class CreatedAtAscComparator: Comparator<Instance> {
    override fun compare(o1: Instance?, o2: Instance?): Int {
        return compareValues(o1!!.created_at, o2!!.created_at)
    }
}

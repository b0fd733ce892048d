/*
 * Orders instances by name ascending; null names come first, null instances throw.
 */
package com.obleren.iaso

import com.obleren.iaso.data.local.model.Instance

class NameAscComparator: Comparator<Instance> {
    override fun compare(o1: Instance?, o2: Instance?): Int {
        return compareValues(o1!!.name, o2!!.name)
    }

}

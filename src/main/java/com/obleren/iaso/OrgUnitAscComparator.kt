/*
 * Orders instances by orgUnitId ascending; null ids sort first, null instances throw.
 */
package com.obleren.iaso

import com.obleren.iaso.data.local.model.Instance

class OrgUnitAscComparator: Comparator<Instance> {
    override fun compare(o1: Instance?, o2: Instance?): Int {
        return compareValues(o1!!.orgUnitId, o2!!.orgUnitId)
    }
}

/*
 * Orders instances by orgUnitId descending by swapping the arguments, so null ids sort last.
 */
package com.obleren.iaso

import com.obleren.iaso.data.local.model.Instance

class OrgUnitDescComparator : Comparator<Instance> {
    override fun compare(o1: Instance?, o2: Instance?): Int {
        return compareValues(o2!!.orgUnitId, o1!!.orgUnitId)
    }
}

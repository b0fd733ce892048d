/*
 * Orders instances by period ascending; null periods come first, null instances throw.
 */
package com.obleren.iaso

import com.obleren.iaso.data.local.model.Instance

class PeriodAscComparator: Comparator<Instance> {
    override fun compare(o1: Instance?, o2: Instance?): Int {
        return compareValues(o1!!.period, o2!!.period)
    }
}

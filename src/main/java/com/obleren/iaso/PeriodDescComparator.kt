/*
 * Orders instances by period descending by swapping arguments, so null periods sort last.
 */
package com.obleren.iaso

import com.obleren.iaso.data.local.model.Instance

class PeriodDescComparator : Comparator<Instance> {
    override fun compare(o1: Instance?, o2: Instance?): Int {
        return compareValues(o2!!.period, o1!!.period)
    }
}

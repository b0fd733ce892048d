/*
 * Orders Instance items by name in reverse, since compareValues gets the second item first.
 */
package com.obleren.iaso

import com.obleren.iaso.data.local.model.Instance

import kotlin.comparisons.compareValues

class NameDescendingComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((second as Instance).name, (first as Instance).name)
    }
}

/*
 * Orders Instance items by created_at with the latest first, because compareValues gets the second
 * item before the first.
 */
package com.obleren.iaso

import com.obleren.iaso.data.local.model.Instance

import kotlin.comparisons.compareValues

class CreatedAtDescendingComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((second as Instance).created_at, (first as Instance).created_at)
    }
}

/*
 * Holds one reporting period and formats it two ways. Neither format checks number, so it must
 * already be in range for the type.
 */
package com.obleren.iaso.period

/**
 * One reporting period: a year, and its number within that year for the shorter types
 * (month 1 to 12, quarter 1 to 4, half 1 to 2).
 */
data class Period(val type: PeriodType, val year: Int, val number: Int) {

    /** The id stored with an instance: 202403, 2024Q1, 2024S2 or 2024. */
    fun periodId(): String = when (type) {
        // Months are zero-padded: year 2024 with number 3 gives 202403, so every month id has six
        // digits.
        PeriodType.MONTH -> "%d%02d".format(year, number)
        PeriodType.QUARTER -> "${year}Q$number"
        PeriodType.SIX_MONTH -> "${year}S$number"
        PeriodType.YEAR -> "$year"
    }

    /** The label shown to the user: 03/2024, Q1 2024, S2 2024 or 2024. */
    fun periodString(): String = when (type) {
        PeriodType.MONTH -> "%02d/%d".format(number, year)
        PeriodType.QUARTER -> "Q$number $year"
        PeriodType.SIX_MONTH -> "S$number $year"
        PeriodType.YEAR -> "$year"
    }
}

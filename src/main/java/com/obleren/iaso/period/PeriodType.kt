/*
 * Names the period types and builds, from a Calendar, a run of consecutive periods around the
 * current one.
 */
package com.obleren.iaso.period

import java.util.Calendar

/**
 * The period types a form can be filled for, each with how many of its periods make a year.
 */
enum class PeriodType(val perYear: Int) {
    MONTH(12), QUARTER(4), SIX_MONTH(2), YEAR(1);

    /** Lists periods around the one that holds the given date. */
    class Generator(private val type: PeriodType, private val calendar: Calendar) {
        /** The current period with `before` periods ahead of it and `after` periods behind it, oldest first. */
        fun generatePeriods(before: Int, after: Int): List<Period> {
            val monthsPer = 12 / type.perYear
            // Counts periods from year 0. For QUARTER in August, monthsPer is 3 and Calendar.MONTH
            // is 7, so in 2024 current is 2024*4+2 = 8098, which maps back to year 2024, number 3.
            val current = calendar.get(Calendar.YEAR) * type.perYear + calendar.get(Calendar.MONTH) / monthsPer
            // Inclusive, so there are before+after+1 periods, and before counts older ones.
            // Division crosses years, for example 8098-3 = 8095 gives 2023 quarter 4.
            return (current - before..current + after).map { Period(type, it / type.perYear, it % type.perYear + 1) }
        }
    }

    fun getGenerator(calendar: Calendar): Generator = Generator(this, calendar)

    companion object {
        /** The type a form names, such as "MONTH" or "quarter"; null when it names none. */
        fun fromString(name: String?): PeriodType? = values().firstOrNull { it.name.equals(name?.trim(), ignoreCase = true) }
    }
}

/*
 * Tests check PeriodType generators and name lookup. around sets a calendar to the 15th of a month
 * and asks the type's generator for periods before and after it. The ids and display strings are
 * compared in order, including across year boundaries.
 */
package com.obleren.iaso

import com.obleren.iaso.period.PeriodType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar

class PeriodTest {
    private fun around(type: PeriodType, year: Int, month: Int, before: Int, after: Int) =
        type.getGenerator(Calendar.getInstance().apply { clear(); set(year, month, 15) }).generatePeriods(before, after)

    @Test
    fun periodsAroundADateCrossYearsInOrder() {
        // For January 2024 with 2 before and 1 after, the result is November and December 2023
        // then January and February 2024. Ids use year followed by the two-digit month.
        assertEquals(listOf("202311", "202312", "202401", "202402"), around(PeriodType.MONTH, 2024, Calendar.JANUARY, 2, 1).map { it.periodId() })
        assertEquals(listOf("2023Q4", "2024Q1"), around(PeriodType.QUARTER, 2024, Calendar.MARCH, 1, 0).map { it.periodId() })
        assertEquals(listOf("2024S2", "2025S1"), around(PeriodType.SIX_MONTH, 2024, Calendar.JULY, 0, 1).map { it.periodId() })
        assertEquals(listOf("2024"), around(PeriodType.YEAR, 2024, Calendar.DECEMBER, 0, 0).map { it.periodId() })
        // Display strings differ from ids: a month shows as "12/2023", a quarter as "Q4 2024", a
        // half as "S1 2025", and a year as the bare year.
        assertEquals(listOf("12/2023", "Q4 2024", "S1 2025", "2024"), listOf(
            around(PeriodType.MONTH, 2023, Calendar.DECEMBER, 0, 0)[0], around(PeriodType.QUARTER, 2024, Calendar.OCTOBER, 0, 0)[0],
            around(PeriodType.SIX_MONTH, 2025, Calendar.JUNE, 0, 0)[0], around(PeriodType.YEAR, 2024, Calendar.MAY, 0, 0)[0]).map { it.periodString() })
    }

    @Test
    fun aFormsPeriodTypeIsReadByName() {
        // Lookup ignores case. Both null and a name with no matching type give null rather than
        // throwing.
        assertEquals(PeriodType.QUARTER, PeriodType.fromString("quarter"))
        assertEquals(PeriodType.SIX_MONTH, PeriodType.fromString("SIX_MONTH"))
        assertNull(PeriodType.fromString(null))
        assertNull(PeriodType.fromString("WEEK"))
    }
}

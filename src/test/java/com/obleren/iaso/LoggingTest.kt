/*
 * Checks that SLF4J loggers forward to Timber. A recording tree captures priority, tag and
 * message; the logger name becomes the tag, placeholders are filled in, and an error logged with a
 * throwable starts with its message.
 */
package com.obleren.iaso

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.slf4j.LoggerFactory
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    private val logged = mutableListOf<Triple<Int, String?, String>>()

    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logged.add(Triple(priority, tag, message))
        }
    }

    @After
    fun tearDown() = Timber.uproot(tree)

    @Test
    fun slf4jLoggersReachTimberUnderTheirName() {
        Timber.plant(tree)
        val logger = LoggerFactory.getLogger("Sync")
        logger.debug("x={}", 5)
        logger.warn("{} of {}", 1, 2)
        logger.error("failed", IllegalStateException("boom"))
        assertEquals(Triple(android.util.Log.DEBUG, "Sync", "x=5"), logged[0])
        assertEquals(Triple(android.util.Log.WARN, "Sync", "1 of 2"), logged[1])
        assertEquals(android.util.Log.ERROR, logged[2].first)
        // Only the start is checked, since the throwable may add text after the message.
        assertEquals(true, logged[2].third.startsWith("failed"))
    }
}

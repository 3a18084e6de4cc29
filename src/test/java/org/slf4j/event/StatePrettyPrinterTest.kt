/*
 * Tests the state pretty printer's dump. Each dump logs the latest change under a tag derived from
 * the given one. It also logs a full dump of the newest eight states, but only when no full dump
 * was logged within the last two seconds of the test clock.
 */
package org.slf4j.event

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import net.thunderbird.core.logging.Logger
import org.junit.Assert.*
import org.junit.Test

@OptIn(ExperimentalTime::class)
class StatePrettyPrinterTest {
    /**
     * The test clock's reading; tests move it forward to step through the full dump cooldown.
     */
    private var now = Instant.fromEpochMilliseconds(10_000)
    private val lines = mutableListOf<String>()
    private val logger = object : Logger {
        override fun verbose(tag: String?, throwable: Throwable?, message: () -> String) {
            // The message lambda is called here, so each recorded line is the tag and the
            // formatted text.
            lines.add("$tag: ${message()}")
        }
    }
    private val clock = object : Clock {
        override fun now() = now
    }

    private fun printer(tag: String?, vararg states: String): EventRecodingLogger {
        // Changes are formatted as previous->current, so a state with no previous one reads
        // null->state.
        val printer = EventRecodingLogger(logger, tag, clock) { previous, current -> "$previous->$current" }
        @Suppress("UNCHECKED_CAST")
        (printer.logger as ArrayDeque<Any>).addAll(states)
        return printer
    }

    @Test
    fun dumpLogsPrinterOrLatestChangeUnderTheTag() {
        val empty = printer(null)
        empty.dump()
        printer("Inbox", "a").dump()
        // A null tag gives the plain StatePrettyPrinter tag, and an empty queue logs the text of
        // the printer's eventQueue. A tag is joined with a dollar sign, and a single state shows
        // null as its previous one.
        assertEquals(listOf("StatePrettyPrinter: ${empty.eventQueue}", "Inbox\$StatePrettyPrinter: null->a"), lines)
    }

    @Test
    fun fullDumpOfNewestEightRespectsCooldown() {
        val printer = printer("T", *Array(9) { "s$it" })
        printer.dump()
        // Nine states s0 to s8 give the change s7->s8, then one line joining the newest eight, s1
        // to s8, each formatted with no previous state.
        assertEquals(listOf("T\$StatePrettyPrinter: s7->s8", "T\$StatePrettyPrinter: " + (1..8).joinToString("\n") { "null->s$it" }), lines)
        now = Instant.fromEpochMilliseconds(11_500)
        printer.dump()
        // At 11_500, which is 1.5 s after the first full dump, only the latest change is logged.
        assertEquals(3, lines.size)
        now = Instant.fromEpochMilliseconds(12_000)
        printer.dump()
        // At 12_000, exactly 2 s after the first dump, the full dump is logged again, so the
        // cooldown is over at 2 s.
        assertEquals(5, lines.size)
    }
}

package net.thunderbird.core.common.state.debug

import kotlin.time.Duration
import org.jsoup.internal.SoftPool

/** A state pretty printer's settings; its owner logs the dumps. */
class CommonStatePrettyPrinter {
    var logger: Any? = null
    var clock: Any? = null
    var fullDumpCooldown = Duration.ZERO
    var logTag: Any? = null
    var formatter: Any? = null
    var lastFullDumpTimestamp: Any? = null
}

/** Formats one change as [function] gives it for the previous and the current state. */
class ValueFormatter(private val function: (Any?, Any?) -> Any?) {
    fun format(previous: Any?, current: Any?) = function(previous, current).toString()
}

/** Built as (events, printer) it gives the latest change, as (printer, events) the full dump. */
class `CommonStatePrettyPrinter$$ExternalSyntheticLambda1`(private val first: Any, private val second: Any) : () -> String {
    override fun invoke(): String {
        if (first is CommonStatePrettyPrinter) {
            return (first.formatter as SoftPool).fullDump(second as List<*>)
        }
        return ((second as CommonStatePrettyPrinter).formatter as SoftPool).latestChange(first as List<*>)
    }
}

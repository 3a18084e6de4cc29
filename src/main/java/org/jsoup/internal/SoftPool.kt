package org.jsoup.internal

import net.thunderbird.core.common.state.debug.ValueFormatter
import okhttp3.ConnectionPool

/** Formats queued states: the latest change, and a full dump of the newest [size] states. */
class SoftPool(private val size: Int, private val formatter: ValueFormatter, private val pool: ConnectionPool) {
    fun latestChange(states: List<*>) = formatter.format(states.getOrNull(states.size - 2), states.last())

    fun fullDump(states: List<*>) = states.takeLast(size).joinToString("\n") { pool.format(it) }
}

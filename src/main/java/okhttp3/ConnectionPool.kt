package okhttp3

import net.thunderbird.core.common.state.debug.ValueFormatter

/** Formats one state on its own, with no previous state. */
class ConnectionPool(private val formatter: ValueFormatter) {
    fun format(state: Any?) = formatter.format(null, state)
}

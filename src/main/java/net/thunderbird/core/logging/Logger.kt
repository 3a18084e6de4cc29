/*
 * Logger whose verbose message is a lambda the implementation evaluates.
 */
package net.thunderbird.core.logging

interface Logger {
    fun verbose(tag: String?, throwable: Throwable?, message: () -> String)
}

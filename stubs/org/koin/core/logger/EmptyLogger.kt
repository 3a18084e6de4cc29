// Stand-in for a Koin class, used as the event clock.
package org.koin.core.logger

class EmptyLogger {
    val time: Long
        get() = System.currentTimeMillis()
}

// Stand-in for SLF4J's substitute logging event.
package org.slf4j.event

import org.slf4j.helpers.SubstituteLogger

class SubstituteLoggingEvent {
    var logger: SubstituteLogger? = null
    var message: String? = null
    var throwable: Throwable? = null
    var timeStamp = 0L
    var threadName: String? = null
}

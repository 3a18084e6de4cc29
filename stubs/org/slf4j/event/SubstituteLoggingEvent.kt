// Stand-in for SLF4J's substitute logging event.
package org.slf4j.event

import org.slf4j.helpers.SubstituteLogger

class SubstituteLoggingEvent {
    var logger: SubstituteLogger? = null
}

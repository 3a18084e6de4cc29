// Stand-in for SLF4J: the logger interface.
package org.slf4j

import javax.net.ssl.SSLException

interface Logger {
    fun getName(): String?

    fun isDebugEnabled(): Boolean

    fun debug(msg: String?, t: SSLException?)
}

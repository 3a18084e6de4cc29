// Stand-in for SLF4J's substitute logger.
package org.slf4j.helpers

class SubstituteLogger(val name: String)

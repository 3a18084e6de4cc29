// Stand-in for the Koin library's qualifiers.
package org.koin.core.qualifier

interface Qualifier {
    val value: String
}

class StringQualifier(override val value: String) : Qualifier {
    override fun toString() = value
}

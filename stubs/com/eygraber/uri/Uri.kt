// Stand-in for the URI library: a value holding the parts its builder was given.
package com.eygraber.uri

class Uri(
    val scheme: String?,
    val authority: Any?,
    val path: Map<String, String>?,
    val query: Long,
    val fragment: Long,
    val opaquePart: Any?,
) {
    class Builder(id: Int, flag: Boolean) {
        var scheme: String? = null
        var authority: Any? = null
        var path: Map<String, String>? = null
        var query = 0L
        var fragment = 0L
        var opaquePart: Any? = null

        fun build() = Uri(scheme, authority, path, query, fragment, opaquePart)
    }
}

// Stand-ins for the Android data transport library: priority, encoding and event.
package com.google.android.datatransport

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }

class Encoding(val name: String)

class AutoValue_Event(val payload: Payload) {
    fun interface Payload {
        fun zzh(): ByteArray
    }
}

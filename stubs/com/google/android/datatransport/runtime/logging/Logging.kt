// Stand-in for the data transport runtime's logging.
package com.google.android.datatransport.runtime.logging

import android.util.Log

object Logging {
    /**
     * Unlike the library, this stub never cuts the tag to 23 characters before API 26.
     */
    fun getTag(tag: String) = "TRuntime.$tag"

    fun d(tag: String, message: String, arg: Any?) {
        val fullTag = getTag(tag)
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(message, arg))
        }
    }
}

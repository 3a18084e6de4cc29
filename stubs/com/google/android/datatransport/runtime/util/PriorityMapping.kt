// Stand-in for the data transport runtime's priority mapping.
package com.google.android.datatransport.runtime.util

import com.google.android.datatransport.Priority

object PriorityMapping {
    fun toInt(priority: Priority) = priority.ordinal
}

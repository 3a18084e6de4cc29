// Stand-in: the name the code logs through, an alias of the data transport runtime's logging.
package kotlin.enums

typealias EnumEntriesKt = com.google.android.datatransport.runtime.logging.Logging

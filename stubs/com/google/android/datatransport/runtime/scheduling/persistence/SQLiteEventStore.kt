// Stand-in for the data transport runtime's event store.
package com.google.android.datatransport.runtime.scheduling.persistence

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.eygraber.uri.Uri
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.util.PriorityMapping

class SQLiteEventStore(val db: SQLiteDatabase) {
    init {
        db.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (backend_name TEXT, priority INTEGER, next_request_ms INTEGER)")
        // Here each event row holds its own backend name and priority, unlike the library's store,
        // which links each event to a transport_contexts row and also records the payload
        // encoding.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS events (backend_name TEXT, priority INTEGER, transport_name TEXT, " +
                "payload BLOB, timestamp_ms INTEGER, uptime_ms INTEGER)",
        )
    }

    fun persist(context: AutoValue_TransportContext, event: Uri) {
        val values = ContentValues()
        values.put("backend_name", context.backendName)
        values.put("priority", PriorityMapping.toInt(context.priority))
        values.put("transport_name", event.scheme)
        values.put("payload", (event.authority as EncodedPayload).bytes)
        values.put("timestamp_ms", event.query)
        values.put("uptime_ms", event.fragment)
        db.insert("events", null, values)
    }
}

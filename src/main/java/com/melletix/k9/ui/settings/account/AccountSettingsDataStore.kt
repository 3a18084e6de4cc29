/*
 * Stores an account's OpenPGP provider in the preferences_storage SQLite table under the key uuid
 * + ".openPgpProvider". Each save deletes that key's row and, when a value is set, inserts the new
 * one. All instances share one executor, so saves run one at a time in the order they were
 * requested.
 */
package com.melletix.k9.ui.settings.account

import android.content.Context
import android.database.sqlite.SQLiteStatement
import java.util.concurrent.Executors
import net.thunderbird.core.android.account.LegacyAccountDto
import org.slf4j.event.EventRecodingLogger

class AccountSettingsDataStore(private val context: Context, private val account: LegacyAccountDto) {
    /** Writes the account's OpenPGP provider to the preferences storage on a background thread. */
    fun saveSettingsInBackground() {
        // Key and value are read on the caller's thread, so a change to the account after this
        // call does not reach the queued save.
        val key = account.uuid + ".openPgpProvider"
        val value = account.openPgpProvider
        executor.execute {
            val db = context.openOrCreateDatabase("preferences_storage", Context.MODE_PRIVATE, null)
            db.execSQL("CREATE TABLE IF NOT EXISTS preferences_storage (primkey TEXT PRIMARY KEY, value TEXT)")
            val statements = EventRecodingLogger(hashMapOf(key to value), db)
            val delete = statements.logger as SQLiteStatement
            delete.bindString(1, key)
            delete.executeUpdateDelete()
            // With a null provider only the delete runs, which leaves no row for the key.
            if (value != null) {
                val insert = statements.eventQueue as SQLiteStatement
                insert.bindString(1, key)
                insert.bindString(2, value)
                insert.executeInsert()
            }
            db.close()
        }
    }

    companion object {
        /** One background thread for all saves, not one per data store. */
        val executor = Executors.newSingleThreadExecutor()
    }
}

/*
 * Robolectric tests of the OpenPGP crypto preference. With exactly one provider service installed,
 * a tap stores that provider on the account, in the summary and in preferences_storage, and starts
 * no activity. With none or two installed, a tap shows the config summary and starts
 * OpenPgpAppSelectDialog once. A third test checks that the statements built for the data store
 * insert and delete by key.
 */
package com.melletix.k9.ui.settings.account

import android.app.Activity
import android.content.*
import android.database.sqlite.*
import com.melletix.k9.R
import net.thunderbird.core.android.account.LegacyAccountDto
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.slf4j.event.EventRecodingLogger

@RunWith(RobolectricTestRunner::class)
class AccountSettingsFragmentTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The intent filter on the OpenPGP service action is what makes the package manager report
     * this package as offering that service.
     */
    private fun installProvider(packageName: String) {
        val component = ComponentName(packageName, "$packageName.Service")
        shadowOf(activity.packageManager).addServiceIfNotPresent(component)
        shadowOf(activity.packageManager).addIntentFilterForService(component, IntentFilter("org.openintents.openpgp.IOpenPgpService2"))
    }

    private fun addFragment(): AccountSettingsFragment {
        val fragment = AccountSettingsFragment(LegacyAccountDto("uuid-1"))
        // commitNow runs the fragment's onCreate at once, so the preference is configured before
        // the test taps it.
        activity.fragmentManager.beginTransaction().add(fragment, "settings").commitNow()
        return fragment
    }

    @Test
    fun tapWithOneProviderChoosesAndSavesIt() {
        installProvider("org.example.pgp")
        val fragment = addFragment()
        fragment.cryptoPreference.performClick()
        // An empty task on the same single-thread executor completes only after the save queued by
        // the tap, so waiting on it lets the database be read safely.
        AccountSettingsDataStore.executor.submit {}.get()

        assertEquals("org.example.pgp", fragment.account.openPgpProvider)
        assertEquals("org.example.pgp", fragment.cryptoPreference.summary)
        assertNull(shadowOf(activity).nextStartedActivity)
        val db = activity.openOrCreateDatabase("preferences_storage", Context.MODE_PRIVATE, null)
        val cursor = db.rawQuery("SELECT value FROM preferences_storage WHERE primkey = ?", arrayOf("uuid-1.openPgpProvider"))
        cursor.moveToFirst()
        assertEquals("org.example.pgp", cursor.getString(0))
    }

    @Test
    fun tapWithNoneOrTwoProvidersStartsTheDialogOnce() {
        // The activity is shared across passes: the first installs nothing, the second installs
        // two packages, and each pass adds a new fragment for uuid-1.
        for (providers in listOf(emptyList(), listOf("org.example.a", "org.example.b"))) {
            providers.forEach(::installProvider)
            val fragment = addFragment()
            fragment.cryptoPreference.performClick()
            assertEquals(activity.getString(R.string.account_settings_crypto_summary_config), fragment.cryptoPreference.summary)
            val intent = shadowOf(activity).nextStartedActivity
            // The started intent names the dialog class and carries the account's uuid as the
            // account extra.
            assertEquals(OpenPgpAppSelectDialog::class.java.name, intent.component!!.className)
            assertEquals("uuid-1", intent.getStringExtra("account"))
            // nextStartedActivity removes what it returns, so null here means the second tap
            // started nothing new.
            fragment.cryptoPreference.performClick()
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun statementsInsertAndDeleteByKey() {
        // An in-memory database whose table has no primary key; the delete returning 1 shows
        // exactly the inserted row matched the key.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE preferences_storage (primkey TEXT, value TEXT)")
        val statements = EventRecodingLogger(HashMap<String, String>(), db)
        val insert = statements.eventQueue as SQLiteStatement
        // The key is bound to the first placeholder and the value to the second, the same order
        // the data store binds them.
        insert.bindAllArgsAsStrings(arrayOf("key", "value"))
        insert.executeInsert()
        val delete = statements.logger as SQLiteStatement
        delete.bindString(1, "key")
        assertEquals(1, delete.executeUpdateDelete())
    }
}

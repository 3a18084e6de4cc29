/*
 * Prints, rather than asserts, what a tap on the crypto preference does for a fresh account. The
 * first pass has no OpenPGP service registered and the second has one. Each line reports the
 * summary, any started activity with its account extra, and the account's provider afterwards.
 */
package com.melletix.k9.ui.settings.account

import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import net.thunderbird.core.android.account.LegacyAccountDto
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The example: taps the crypto preference with no OpenPGP app installed, then with one, and prints what happened. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each pass uses a new account uuid, account-0 then account-1.
        for (installed in 0..1) {
            val fragment = AccountSettingsFragment(LegacyAccountDto("account-$installed"))
            activity.fragmentManager.beginTransaction().add(fragment, null).commitNow()
            fragment.cryptoPreference.performClick()
            // nextStartedActivity is null when the tap started nothing, so the account extra then
            // prints as null too.
            val intent = shadowOf(activity).nextStartedActivity
            println("Tap with $installed OpenPGP apps: summary \"${fragment.cryptoPreference.summary}\", started $intent " +
                "with account ${intent?.getStringExtra("account")}, provider ${fragment.account.openPgpProvider}")
            // The service is registered only at the end of a pass, so the first tap sees no app
            // and the second sees one; addServiceIfNotPresent keeps the repeat on the last pass
            // from adding it twice.
            val provider = ComponentName("org.example.pgp", "org.example.pgp.Service")
            shadowOf(activity.packageManager).addServiceIfNotPresent(provider)
            shadowOf(activity.packageManager).addIntentFilterForService(provider, IntentFilter("org.openintents.openpgp.IOpenPgpService2"))
        }
    }
}

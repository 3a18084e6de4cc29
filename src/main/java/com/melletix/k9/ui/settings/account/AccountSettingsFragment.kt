/*
 * Shows an account's OpenPGP provider on a switch preference. While no provider is set, a listener
 * is attached to the preference. The tests show that a tap then either saves the single installed
 * provider or opens OpenPgpAppSelectDialog.
 */
package com.melletix.k9.ui.settings.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.preference.SwitchPreference
import net.thunderbird.core.android.account.LegacyAccountDto
import org.slf4j.event.EventRecodingLogger

class AccountSettingsFragment(val account: LegacyAccountDto) : Fragment() {
    val cryptoPreference = SwitchPreference()

    lateinit var dataStore: AccountSettingsDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application context, not the fragment's activity, is what the data store's
        // background save holds on to.
        dataStore = AccountSettingsDataStore(requireContext().applicationContext, account)
        configureCryptoPreferences(account)
    }

    /** Shows the chosen OpenPGP provider; while none is chosen, a click on the preference picks one. */
    fun configureCryptoPreferences(account: LegacyAccountDto) {
        val provider = account.openPgpProvider
        cryptoPreference.summary = provider
        // With a provider already set no listener is attached, so a tap on a freshly created
        // fragment does nothing.
        if (provider == null) {
            cryptoPreference.onPreferenceClickListener = EventRecodingLogger(this, account, cryptoPreference, 5)
        }
    }
}

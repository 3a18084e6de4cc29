/*
 * Account value with a fixed uuid and a changeable OpenPGP provider.
 */
package net.thunderbird.core.android.account

class LegacyAccountDto(val uuid: String) {
    var openPgpProvider: String? = null
}

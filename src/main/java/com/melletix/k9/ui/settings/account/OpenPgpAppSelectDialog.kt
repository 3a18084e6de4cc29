package com.melletix.k9.ui.settings.account

import android.app.Activity

/** Lets the user pick an OpenPGP app for the account whose uuid is in the "account" extra. */
class OpenPgpAppSelectDialog : Activity()

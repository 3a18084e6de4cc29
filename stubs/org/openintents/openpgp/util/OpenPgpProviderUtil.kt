// Stand-in for the OpenPGP API library: finds the installed OpenPGP providers.
package org.openintents.openpgp.util

import android.content.Context
import android.content.Intent

object OpenPgpProviderUtil {
    fun getOpenPgpProviderPackages(context: Context): List<String> =
        context.packageManager.queryIntentServices(Intent("org.openintents.openpgp.IOpenPgpService2"), 0)
            .map { it.serviceInfo.packageName }
}

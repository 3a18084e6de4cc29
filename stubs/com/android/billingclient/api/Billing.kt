// Stand-ins for Play Billing classes: a provider and an uptime clock.
package com.android.billingclient.api

import android.os.SystemClock
import javax.inject.Provider

class zzcm(private val instance: Any) : Provider<Any> {
    override fun get() = instance
}

class zzcs {
    val time: Long
        get() = SystemClock.elapsedRealtime()
}

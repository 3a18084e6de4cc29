// Stand-in for a Play Billing class: one linked holder of a value.
package com.google.android.gms.internal.play_billing

class zzaz {
    @JvmField
    var zza: Any? = null

    var zzb: zzaz? = null
}

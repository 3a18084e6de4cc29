// Stand-in for the data transport runtime's client metrics.
package com.google.android.datatransport.runtime.firebase.transport

class ClientMetrics(val appNamespace: String)

// Stand-ins for the data transport runtime: the transport context, payload, callback and runtime.
package com.google.android.datatransport.runtime

import app.k9mail.feature.settings.import_.ui.ViewHolder
import com.android.billingclient.api.zzcs
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import okhttp3.Dispatcher
import org.koin.core.logger.EmptyLogger
import org.slf4j.event.EventRecodingLogger

class AutoValue_TransportContext(val backendName: String, val extras: ByteArray?, val priority: Priority) {
    override fun toString() = "TransportContext($backendName, $priority, ${extras?.contentToString()})"

    companion object {
        /**
         * This stub's builder starts with no priority, so build fails without one, unlike the
         * library, whose builder() presets Priority.DEFAULT.
         */
        @JvmStatic
        fun builder() = EventRecodingLogger(3)
    }
}

class EncodedPayload(val encoding: Encoding, val bytes: ByteArray)

class `TransportImpl$$ExternalSyntheticLambda0`(id: Int) {
    fun onSchedule(error: Exception?) {}
}

class TransportRuntime(
    val eventClock: EmptyLogger,
    val uptimeClock: zzcs,
    val scheduler: DefaultScheduler,
    val uploader: ViewHolder,
    val initializer: Dispatcher,
)

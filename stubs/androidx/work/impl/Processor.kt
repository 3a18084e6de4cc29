// Stand-in for a WorkManager lambda: stores an event and schedules its upload.
package androidx.work.impl

import com.eygraber.uri.Uri
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.`TransportImpl$$ExternalSyntheticLambda0`
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler

class `Processor$$ExternalSyntheticLambda1`(
    private val scheduler: DefaultScheduler,
    private val context: AutoValue_TransportContext,
    private val callback: `TransportImpl$$ExternalSyntheticLambda0`,
    private val event: Uri,
) : Runnable {
    override fun run() {
        scheduler.eventStore.persist(context, event)
        scheduler.workScheduler.schedule(context, 1, false)
        callback.onSchedule(null)
    }
}

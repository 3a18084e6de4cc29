/*
 * Robolectric tests of event transport scheduling, backed by an in-memory SQLiteEventStore.
 * Transport contexts come from a builder that requires a backend name and a priority. A job
 * scheduler turns per-priority config into JobScheduler jobs with latency, constraints and extras.
 * A transport runtime's send stores an event row and schedules the first upload attempt.
 */
package org.slf4j.event

import android.app.job.*
import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.widget.TooltipPopup
import app.k9mail.feature.settings.import_.ui.ViewHolder
import com.android.billingclient.api.zzcm
import com.google.android.datatransport.*
import com.google.android.datatransport.runtime.*
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.melletix.k9.mailstore.`LocalStore$7`
import okhttp3.Dispatcher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class TransportTest {
    private val app = RuntimeEnvironment.getApplication()
    private val jobs = app.getSystemService(JobScheduler::class.java)!!
    private val store = SQLiteEventStore(SQLiteDatabase.create(null))
    // DEFAULT starts at 1 s and needs an unmetered network and charging; HIGHEST starts at 10 ms
    // with no constraints. Both are capped at 60 s.
    private val config = AutoValue_SchedulerConfig(
        mapOf(
            Priority.DEFAULT to AutoValue_SchedulerConfig_ConfigValue(1000, 60_000, setOf(Flag.NETWORK_UNMETERED, Flag.DEVICE_CHARGING)),
            Priority.HIGHEST to AutoValue_SchedulerConfig_ConfigValue(10, 60_000, emptySet()),
        ),
    )
    // get() yields the job scheduler that every test uses, built from providers for the app, the
    // event store and the config.
    private val scheduler = EventRecodingLogger(TooltipPopup(app), TooltipPopup(store), zzcm(config), 10).get() as EventRecodingLogger

    private fun context(priority: Priority, extras: ByteArray?): AutoValue_TransportContext {
        val builder = AutoValue_TransportContext.builder()
        builder.setBackendName("cct")
        // The context's priority and extras are set through the builder's eventQueue and logger
        // fields.
        builder.eventQueue = priority
        builder.logger = extras
        return builder.build()
    }

    // The attempt number that a scheduled job carries in its extras.
    private fun attemptOf(job: JobInfo) = job.extras.getInt("attemptNumber")

    @Test
    fun builderNeedsBackendNameAndPriority() {
        val context = context(Priority.HIGHEST, byteArrayOf(1))
        assertEquals(listOf("cct", Priority.HIGHEST, 1), listOf(context.backendName, context.priority, context.extras!![0].toInt()))
        val builder = AutoValue_TransportContext.builder()
        // With both fields missing, the message names each of them; a null backend name is
        // rejected right in the setter.
        assertEquals("Missing required properties: backendName priority", assertThrows(IllegalStateException::class.java) { builder.build() }.message)
        builder.setBackendName("cct")
        assertEquals("Null backendName", assertThrows(NullPointerException::class.java) { builder.setBackendName(null) }.message)
        assertEquals("cct", builder.getName())
    }

    @Test
    fun scheduleSetsDelayConstraintsAndExtras() {
        // A next request time 30 s ahead for cct makes the DEFAULT job wait past its 2 s backoff
        // for attempt 2, which is 1000 shl 1.
        store.db.execSQL("INSERT INTO transport_contexts VALUES ('cct', 0, ?)", arrayOf(System.currentTimeMillis() + 30_000))
        scheduler.schedule(context(Priority.DEFAULT, byteArrayOf(1, 2)), 2, false)
        scheduler.schedule(context(Priority.HIGHEST, null), 1, false)
        // Sorting by the priority extra puts the DEFAULT job first and the HIGHEST job second.
        val (default, highest) = jobs.allPendingJobs.sortedBy { it.extras.getInt("priority") }
        // The latency is the larger of the backoff and the time left until the next request, a bit
        // under 30 s because time has passed since the insert.
        assertTrue(default.minLatencyMillis in 29_000..30_000)
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, default.networkType)
        assertTrue(default.isRequireCharging && !default.isRequireDeviceIdle)
        // The attempt, the backend name and the extras bytes, stored as a string, all travel in
        // the job's extras.
        assertEquals(listOf(2, "cct", "AQI=\n"), listOf(attemptOf(default), default.extras.getString("backendName"), default.extras.getString("extras")))
        // HIGHEST at attempt 1 waits exactly its 10 ms delta, accepts any network, and has no
        // extras string when its extras are null.
        assertEquals(listOf(10L, JobInfo.NETWORK_TYPE_ANY, null), listOf(highest.minLatencyMillis, highest.networkType, highest.extras.getString("extras")))
    }

    @Test
    fun pendingJobWithSameIdAndAttemptWinsUnlessForced() {
        val context = context(Priority.DEFAULT, null)
        // Without a next request row, attempt 2 gives 1000 shl 1, so 2000 ms.
        scheduler.schedule(context, 2, false)
        store.db.execSQL("INSERT INTO transport_contexts VALUES ('cct', 0, ?)", arrayOf(System.currentTimeMillis() + 30_000))
        // A pending job with the same id and attempt is left alone, so the 30 s row inserted after
        // it does not change its 2000 ms latency.
        scheduler.schedule(context, 2, false)
        assertEquals(2000, jobs.allPendingJobs.single().minLatencyMillis)
        // A different attempt number replaces the pending job.
        scheduler.schedule(context, 3, false)
        assertEquals(3, attemptOf(jobs.allPendingJobs.single()))
        // force replaces the pending job even with a lower attempt.
        scheduler.schedule(context, 1, true)
        assertEquals(1, attemptOf(jobs.allPendingJobs.single()))
    }

    @Test
    fun runtimeFactoryAndSendStoreEventAndScheduleUpload() {
        // The executor runs each task on the calling thread, so send has finished its work before
        // the assertions run.
        val defaultScheduler = DefaultScheduler({ it.run() }, store, scheduler)
        val holder = ViewHolder()
        val dispatcher = Dispatcher()
        // The runtime factory gets providers for the scheduler, the uploader and the initializer;
        // the next line checks that each lands in the matching field.
        val runtime = EventRecodingLogger(`LocalStore$7`(defaultScheduler), TooltipPopup(holder), dispatcher, 8).get() as TransportRuntime
        assertEquals(listOf(defaultScheduler, holder, dispatcher), listOf(runtime.scheduler, runtime.uploader, runtime.initializer))

        // Sends one event with payload byte 7 through a transport for the HIGHEST context with
        // proto encoding.
        EventRecodingLogger(context(Priority.HIGHEST, null), Encoding("proto"), zzcm(Unit), runtime)
            .send(AutoValue_Event { byteArrayOf(7) })
        val cursor = store.db.rawQuery("SELECT * FROM events", null)
        cursor.moveToFirst()
        // The stored row holds the backend name, the priority value 0, the transport name and the
        // raw payload.
        assertEquals(listOf("cct", 0, "PLAY_BILLING_LIBRARY"), listOf(cursor.getString(0), cursor.getInt(1), cursor.getString(2)))
        assertArrayEquals(byteArrayOf(7), cursor.getBlob(3))
        // The wall clock and uptime timestamps are both set to positive values.
        assertTrue(cursor.getLong(4) > 0 && cursor.getLong(5) > 0)
        // Sending schedules exactly one upload job, at attempt 1.
        assertEquals(1, attemptOf(jobs.allPendingJobs.single()))
    }
}

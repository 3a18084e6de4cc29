/*
 * One class that plays many unrelated roles, picked by the classId each constructor sets: a
 * recording slf4j logger, a state pretty-printer driver, a transport job scheduler, a dependency
 * factory, a Koin definition lookup, a socket wrapper, a preference click handler and more. Every
 * role keeps its state in the same three untyped slots, name, logger and eventQueue, and each
 * method casts them to the types its own constructor stored. A method called on an instance built
 * by another constructor therefore fails with ClassCastException or NullPointerException. Only
 * get() and toString() branch on classId. The default branch of get() builds the classId 11
 * instance that schedule() expects, from a context, an event store and a scheduler config.
 */
package org.slf4j.event

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.PersistableBundle
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import androidx.appcompat.widget.TooltipPopup
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.work.impl.`Processor$$ExternalSyntheticLambda1`
import app.k9mail.feature.settings.import_.ui.ViewHolder
import com.android.billingclient.api.zzcm
import com.android.billingclient.api.zzcs
import com.eygraber.uri.Uri
import com.melletix.k9.R
import com.melletix.k9.mailstore.`LocalStore$5`
import com.melletix.k9.mailstore.`LocalStore$7`
import com.melletix.k9.mailstore.LockableDatabase
import com.melletix.k9.ui.settings.account.AccountSettingsFragment
import com.melletix.k9.ui.settings.account.OpenPgpAppSelectDialog
import com.google.android.datatransport.AutoValue_Event
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Priority
import com.google.android.datatransport.cct.internal.AutoValue_BatchedLogRequest
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.`TransportImpl$$ExternalSyntheticLambda0`
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig_ConfigValue
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.gms.internal.play_billing.zzaz
import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.proto.ProtobufDataEncoderContext
import com.takisoft.datetimepicker.widget.CalendarView
import com.takisoft.datetimepicker.widget.DayPickerView
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.Adler32
import javax.inject.Provider
import javax.net.ssl.SSLException
import kotlin.reflect.KClass
import kotlin.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlin.time.toDuration
import net.thunderbird.core.android.account.LegacyAccountDto
import net.thunderbird.core.common.state.debug.CommonStatePrettyPrinter
import net.thunderbird.core.common.state.debug.`CommonStatePrettyPrinter$$ExternalSyntheticLambda1`
import net.thunderbird.core.common.state.debug.ValueFormatter
import net.thunderbird.core.logging.Logger as ThunderbirdLogger
import net.thunderbird.feature.account.AccountId
import net.thunderbird.feature.mail.message.list.internal.DefaultLocalMessageUidPrefixProvider
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okio.ByteString
import okio.RealBufferedSink
import okio.RealBufferedSource
import okio.Sink
import okio.Socket
import okio.Source
import okio.buffer
import okio.internal.DefaultSocket
import okio.internal.`ResourceFileSystem$$ExternalSyntheticLambda0`
import org.jsoup.internal.SoftPool
import org.koin.core.Koin
import org.koin.core.instance.InstanceFactory
import org.koin.core.logger.EmptyLogger
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName
import org.openintents.openpgp.util.OpenPgpProviderUtil
import org.slf4j.Logger
import org.slf4j.helpers.SubstituteLogger

/**
 * Shared implementation whose behaviour is selected by [classId]; the three slots
 * [name], [logger] and [eventQueue] hold different state for each variant.
 */
@OptIn(ExperimentalTime::class)
class EventRecodingLogger : Preference.OnPreferenceClickListener, Factory<Any>, Socket, Logger {
    /**
     * Fixed by the constructor. get() treats 8 as the runtime factory and anything else as the
     * scheduler factory. toString() treats 13 specially. No other method reads it.
     */
    @JvmField
    val classId: Int

    /**
     * First untyped slot: a Clock, a String, a database, a Koin, a Dispatcher, a Locale, a
     * transport context, an encoder map or a Context, depending on the constructor.
     */
    @JvmField
    var name: Any? = null

    /**
     * Second untyped slot: for example the event deque, the Koin definition map, the buffered
     * source or the SQLiteEventStore read by schedule().
     */
    @JvmField
    var logger: Any? = null

    /**
     * Third untyped slot: for example the pretty-printer, the event queue, the buffered sink, the
     * scheduler config or the TransportRuntime used by send().
     */
    @JvmField
    var eventQueue: Any? = null

    /**
     * State-printer variant (classId 16). dump() reads name as the clock, logger as the deque of
     * queued changes and eventQueue as the configured printer. The lambda parameter function goes
     * into the printer's ValueFormatter.
     */
    constructor(logger: ThunderbirdLogger, tag: String?, clock: Clock, function: (Any?, Any?) -> Any?) {
        classId = 16
        this.name = clock
        this.logger = ArrayDeque<Any>()
        val printer = CommonStatePrettyPrinter()
        printer.logger = logger
        printer.clock = clock
        printer.fullDumpCooldown = 2.toDuration(DurationUnit.SECONDS)
        // For tag "Inbox" the log tag becomes "Inbox$StatePrettyPrinter". A null tag gives plain
        // "StatePrettyPrinter".
        printer.logTag = (if (tag != null) tag + "\$" else "") + "StatePrettyPrinter"
        val formatter = ValueFormatter(function)
        printer.formatter = SoftPool(8, formatter, ConnectionPool(formatter))
        // The last full dump lies in the distant past, so the first call with more than one change
        // passes the cooldown.
        printer.lastFullDumpTimestamp = Instant.DISTANT_PAST
        eventQueue = printer
    }

    /**
     * General constructor that stores the three slots as given with any classId. get() uses it
     * with 11 to produce the instance schedule() works on.
     */
    constructor(name: Any?, logger: Any?, eventQueue: Any?, classId: Int) {
        this.classId = classId
        this.name = name
        this.logger = logger
        this.eventQueue = eventQueue
    }

    /**
     * classId 13: logger and eventQueue share one holder instance, and toString() walks the chain
     * that starts after it.
     */
    constructor(name: String?) {
        classId = 13
        val holder = zzaz()
        logger = holder
        eventQueue = holder
        this.name = name
    }

    /**
     * classId 2: keeps the database, the ByteString companion and the account id in the three
     * slots.
     */
    constructor(
        name: LockableDatabase,
        logger: ByteString.Companion?,
        eventQueue: AccountId,
        provider: DefaultLocalMessageUidPrefixProvider?,
    ) {
        classId = 2
        this.name = name
        this.logger = logger
        this.eventQueue = eventQueue
    }

    /**
     * Leaves all three slots null, so only code that never reads them can be called on such an
     * instance.
     */
    constructor(classId: Int) {
        this.classId = classId
    }

    /**
     * classId 17: the Dispatcher's running-call collections are cast to socket source and sink and
     * wrapped in buffers, which the source and sink properties hand out.
     */
    constructor(name: Dispatcher) {
        classId = 17
        this.name = name
        logger = (name.runningAsyncCalls as DefaultSocket.SocketSource).buffer()
        eventQueue = (name.runningSyncCalls as DefaultSocket.SocketSink).buffer()
    }

    /**
     * classId 7, the shape send() expects: transport context in name, encoding in logger, runtime
     * in eventQueue.
     */
    constructor(name: AutoValue_TransportContext?, logger: Encoding?, transformer: zzcm?, eventQueue: TransportRuntime?) {
        classId = 7
        this.name = name
        this.logger = logger
        this.eventQueue = eventQueue
    }

    /**
     * classId 18: logger is the string-keyed definition map searched by resolveDefinition().
     * eventQueue is a second concurrent map.
     */
    constructor(name: Koin?) {
        classId = 18
        this.name = name
        logger = ConcurrentHashMap<String, InstanceFactory<*>>()
        eventQueue = ConcurrentHashMap<Any, Any>()
    }

    /**
     * classId 1: both statements are compiled once here so they can be rebound and reused. The
     * INSERT goes in eventQueue, the DELETE in logger.
     */
    constructor(name: HashMap<*, *>?, database: SQLiteDatabase) {
        classId = 1
        this.name = name
        eventQueue = database.compileStatement("INSERT INTO preferences_storage (primkey, value) VALUES (?, ?)")
        logger = database.compileStatement("DELETE FROM preferences_storage WHERE primkey = ?")
    }

    /**
     * classId 4: an endpoint URL, a batched request and a name, with name placed last in the
     * parameter list.
     */
    constructor(logger: URL?, eventQueue: AutoValue_BatchedLogRequest?, name: String?) {
        classId = 4
        this.logger = logger
        this.eventQueue = eventQueue
        this.name = name
    }

    /**
     * classId 15: creates a DayPickerView, registers a listener that holds this instance and adds
     * the picker to the given CalendarView.
     */
    constructor(view: CalendarView, context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        classId = 15
        val locale = Locale.getDefault()
        // name is still null at this point and getDefault() returns a non-null locale, so the
        // default locale is always stored.
        if (locale != name) {
            name = locale
        }
        val listener = `LocalStore$5`(27, this)
        val dayPickerView = DayPickerView(context, attrs, defStyleAttr, defStyleRes)
        logger = dayPickerView
        dayPickerView.mOnDaySelectedListener = listener
        view.addView(dayPickerView)
    }

    /**
     * Valid only for the classId 17 instance, where eventQueue holds the buffered sink; source
     * mirrors this with logger.
     */
    override val sink: Sink
        get() = eventQueue as RealBufferedSink

    override val source: Source
        get() = logger as RealBufferedSource

    /**
     * Used as a builder: checks the required backend name (name) and priority (eventQueue). With
     * both null it throws "Missing required properties: backendName priority". logger passes
     * through as optional extras.
     */
    fun build(): AutoValue_TransportContext {
        var missing = if (name == null) " backendName" else ""
        if (eventQueue == null) {
            missing += " priority"
        }
        if (missing.isEmpty()) {
            return AutoValue_TransportContext(name as String, logger as ByteArray?, eventQueue as Priority)
        }
        throw IllegalStateException("Missing required properties:$missing")
    }

    /**
     * Throws ClassCastException if name holds something other than a String.
     */
    override fun getName(): String? = name as String?

    override fun isDebugEnabled() = true

    /**
     * Since isDebugEnabled() always returns true, every debug call is recorded. The event carries
     * the wall-clock time, the calling thread's name, the message, the throwable and the
     * SubstituteLogger from logger, and is appended to the eventQueue queue.
     */
    @Suppress("UNCHECKED_CAST")
    override fun debug(msg: String?, t: SSLException?) {
        val loggingEvent = SubstituteLoggingEvent()
        loggingEvent.timeStamp = System.currentTimeMillis()
        loggingEvent.logger = logger as SubstituteLogger
        loggingEvent.threadName = Thread.currentThread().name
        loggingEvent.message = msg
        loggingEvent.throwable = t
        (eventQueue as Queue<SubstituteLoggingEvent>).add(loggingEvent)
    }

    /**
     * Logs the most recent state change, and a full dump when more than one change is queued
     * and the full dump cooldown has passed since the last one.
     */
    fun dump() {
        // Needs the classId 16 layout from the first constructor. With no queued changes only a
        // short message is logged.
        val printer = eventQueue as CommonStatePrettyPrinter
        val events = logger as ArrayDeque<*>
        val printerLogger = printer.logger as ThunderbirdLogger
        val logTag = printer.logTag as String
        if (events.isEmpty()) {
            printerLogger.verbose(logTag, null, `ResourceFileSystem$$ExternalSyntheticLambda0`(1, printer))
            return
        }
        printerLogger.verbose(logTag, null, `CommonStatePrettyPrinter$$ExternalSyntheticLambda1`(events, printer))
        val now = (printer.clock as Clock).now()
        // A full dump needs at least two queued changes and a cooldown of 2 seconds since the last
        // one. For example, with the last dump at 10 s, a call at 11.5 s skips it and a call at 12
        // s logs it and moves the timestamp to 12 s. The first qualifying call always passes,
        // because the start value is the distant past.
        if (events.size > 1 && now - (printer.lastFullDumpTimestamp as Instant) >= printer.fullDumpCooldown) {
            printer.lastFullDumpTimestamp = now
            printerLogger.verbose(logTag, null, `CommonStatePrettyPrinter$$ExternalSyntheticLambda1`(printer, events))
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun encode(metrics: ClientMetrics, stream: ByteArrayOutputStream) {
        // name holds the object encoders by class, logger the value encoders, and eventQueue the
        // fallback encoder for types with no entry.
        val objectEncoders = name as HashMap<Class<*>, ObjectEncoder<*>>
        val context = ProtobufDataEncoderContext(
            stream,
            objectEncoders,
            logger as HashMap<Class<*>, ValueEncoder<*>>,
            eventQueue as ObjectEncoder<Any>,
        )
        // The encoder for ClientMetrics must be registered in name. Otherwise EncodingException is
        // thrown before anything is written to the stream.
        val encoder = objectEncoders[ClientMetrics::class.java] as ObjectEncoder<ClientMetrics>?
            ?: throw EncodingException("No encoder for " + ClientMetrics::class.java)
        encoder.encode(metrics, context)
    }

    /**
     * Each call resolves the three stored providers again and builds a new object.
     */
    override fun get(): Any {
        when (classId) {
            8 -> {
                return TransportRuntime(
                    EmptyLogger(),
                    zzcs(),
                    (name as `LocalStore$7`).get() as DefaultScheduler,
                    (logger as TooltipPopup).get() as ViewHolder,
                    (eventQueue as Dispatcher).get() as Dispatcher,
                )
            }
            else -> {
                val context = (name as Provider<*>).get() as Context
                val store = (logger as Provider<*>).get() as SQLiteEventStore
                val config = (eventQueue as zzcm).get() as AutoValue_SchedulerConfig
                // The new classId 11 instance keeps context in name, event store in logger and
                // config in eventQueue, which is the layout schedule() casts to.
                return EventRecodingLogger(context, store, config, 11)
            }
        }
    }

    /**
     * Here name is the settings fragment, logger the account and eventQueue the crypto switch
     * preference. Both paths return false.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val account = logger as LegacyAccountDto
        // Removes itself first, so later clicks on this preference do nothing until a listener is
        // set again.
        preference.onPreferenceClickListener = null
        val fragment = name as AccountSettingsFragment
        val openPgpProviderPackages =
            OpenPgpProviderUtil.getOpenPgpProviderPackages(fragment.requireContext().applicationContext)
        // With exactly one OpenPGP provider installed, it is chosen without asking, saved in the
        // background, and the crypto preferences are rebuilt. With zero or several, a selection
        // dialog opens.
        if (openPgpProviderPackages.size == 1) {
            account.openPgpProvider = openPgpProviderPackages[0]
            fragment.dataStore.saveSettingsInBackground()
            fragment.configureCryptoPreferences(account)
            return false
        }
        (eventQueue as SwitchPreference).summary =
            fragment.getString(R.string.account_settings_crypto_summary_config)
        // The dialog activity receives only the account uuid under "account", so it must look the
        // account up by that id.
        val context: Context = fragment.requireActivity()
        val intent = Intent(context, OpenPgpAppSelectDialog::class.java)
        intent.putExtra("account", account.uuid)
        context.startActivity(intent)
        return false
    }

    /**
     * Builds the key "fullClassName:qualifier:scopeQualifier". A null qualifier leaves the middle
     * part empty, as in "a.B::" followed by the scope qualifier's text. Returns null when nothing
     * is registered under that exact key.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("resolveDefinition\$koin_core")
    fun resolveDefinition(clazz: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): InstanceFactory<*>? {
        val key = StringBuilder()
            .append(clazz.getFullName())
            .append(':')
            .append(qualifier?.value ?: "")
            .append(':')
            .append(scopeQualifier)
            .toString()
        return (logger as ConcurrentHashMap<String, InstanceFactory<*>>)[key]
    }

    /**
     * Needs the classId 11 layout (Context, SQLiteEventStore, scheduler config). The job id comes
     * from the context's identity, so repeated calls for one context target the same job.
     */
    fun schedule(context: AutoValue_TransportContext, attemptNumber: Int, force: Boolean) {
        val config = eventQueue as AutoValue_SchedulerConfig
        val appContext = name as Context
        val serviceComponent = ComponentName(appContext, JobInfoSchedulerService::class.java)
        val jobScheduler = appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        // The job id is a checksum of the package, backend, priority and extras.
        val checksum = Adler32()
        checksum.update(appContext.packageName.toByteArray(Charsets.UTF_8))
        val backendName = context.backendName
        checksum.update(backendName.toByteArray(Charsets.UTF_8))
        val buffer = ByteBuffer.allocate(Int.SIZE_BYTES)
        val priority = context.priority
        checksum.update(buffer.putInt(PriorityMapping.toInt(priority)).array())
        val extras = context.extras
        if (extras != null) {
            checksum.update(extras)
        }
        // Adler32 gives an unsigned 32-bit value in a Long. toInt() keeps the low 32 bits, so for
        // example 0x9ABCDEF0 becomes the negative id -1698898192.
        val jobId = checksum.value.toInt()

        // Without force, a pending job with the same id and an attempt number at least as high
        // makes this call a no-op. A lower pending attempt ends the search and falls through to
        // rescheduling.
        if (!force) {
            for (info in jobScheduler.allPendingJobs) {
                val scheduledAttempt = info.extras.getInt("attemptNumber")
                if (info.id == jobId) {
                    if (scheduledAttempt >= attemptNumber) {
                        Logging.d(
                            "JobInfoScheduler",
                            "Upload for context %s is already scheduled. Returning...",
                            context,
                        )
                        return
                    }
                    break
                }
            }
        }

        // Reads the backend's stored next request time for this backend and priority. When there
        // is no row it stays 0, and that value goes to getScheduleDelay().
        val cursor = (logger as SQLiteEventStore).db.rawQuery(
            "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
            arrayOf(backendName, PriorityMapping.toInt(priority).toString()),
        )
        // finally closes the cursor even if reading the column throws.
        val nextCallTime: Long = try {
            if (cursor.moveToNext()) cursor.getLong(0) else 0L
        } finally {
            cursor.close()
        }

        val builder = JobInfo.Builder(jobId, serviceComponent)
        // The delay depends on priority, the backend's next call time and the attempt number, and
        // the same value is computed again for the log line below.
        builder.setMinimumLatency(config.getScheduleDelay(priority, nextCallTime, attemptNumber))
        val flags = (config.values[priority] as AutoValue_SchedulerConfig_ConfigValue).flags
        // Unmetered network is required only when the priority's flags ask for it; otherwise any
        // network will do. Charging and idle are added only when flagged.
        if (flags.contains(SchedulerConfig.Flag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        } else {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        }
        if (flags.contains(SchedulerConfig.Flag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true)
        }
        if (flags.contains(SchedulerConfig.Flag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true)
        }

        // The bundle stores what the job needs to rebuild the context later: attempt number,
        // backend name, numeric priority and Base64 extras. The pending-job check above reads
        // attemptNumber back from it.
        val bundle = PersistableBundle()
        bundle.putInt("attemptNumber", attemptNumber)
        bundle.putString("backendName", backendName)
        bundle.putInt("priority", PriorityMapping.toInt(priority))
        if (extras != null) {
            bundle.putString("extras", Base64.encodeToString(extras, Base64.DEFAULT))
        }
        builder.setExtras(bundle)

        val args = arrayOf<Any?>(
            context,
            jobId,
            config.getScheduleDelay(priority, nextCallTime, attemptNumber),
            nextCallTime,
            attemptNumber,
        )
        // The message is formatted only when debug logging is enabled for the tag.
        val tag = Logging.getTag("JobInfoScheduler")
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(
                tag,
                String.format(
                    "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    *args,
                ),
            )
        }
        // Scheduling with an id that is already pending replaces that job, which is how a higher
        // attempt number takes over.
        jobScheduler.schedule(builder.build())
    }

    /**
     * Needs the classId 7 layout. The stored context is copied with its backend name and extras
     * but with DEFAULT priority. The event record collects an empty map, both clock readings, a
     * fixed name string and the payload wrapped with this instance's encoding.
     */
    fun send(event: AutoValue_Event) {
        val onSchedule = `TransportImpl$$ExternalSyntheticLambda0`(0)
        val runtime = eventQueue as TransportRuntime
        val transportContext = name as AutoValue_TransportContext
        val encoding = logger as Encoding
        val scheduler = runtime.scheduler
        val contextBuilder = AutoValue_TransportContext.builder()
        contextBuilder.setBackendName(transportContext.backendName)
        contextBuilder.eventQueue = Priority.DEFAULT
        contextBuilder.logger = transportContext.extras
        val newContext = contextBuilder.build()
        val builder = Uri.Builder(8, false)
        builder.path = HashMap<String, String>()
        builder.query = runtime.eventClock.time
        builder.fragment = runtime.uptimeClock.time
        builder.scheme = "PLAY_BILLING_LIBRARY"
        builder.authority = EncodedPayload(encoding, event.payload.zzh())
        builder.opaquePart = null
        val internal = builder.build()
        // Handing off to the scheduler's executor means the caller returns before the event is
        // processed.
        scheduler.executor.execute(`Processor$$ExternalSyntheticLambda1`(scheduler, newContext, onSchedule, internal))
    }

    /**
     * Builder setter: rejects null with "Null backendName" instead of storing it, so build() never
     * reports that field missing after a successful call.
     */
    fun setBackendName(name: String?) {
        if (name != null) {
            this.name = name
            return
        }
        throw NullPointerException("Null backendName")
    }

    /**
     * For classId 13, prints name followed by the chained values in braces, e.g. "Foo{1, [1, 2]}".
     * Other variants use the default Object text.
     */
    override fun toString(): String {
        when (classId) {
            13 -> {
                val builder = StringBuilder(32)
                builder.append(name)
                builder.append('{')
                var holder = (logger as zzaz).zzb
                var separator = ""
                // Starts after the shared holder and follows zzb until null. The separator is
                // empty before the first value and ", " after it.
                while (holder != null) {
                    val value = holder.zza
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // Wrapping the array and stripping the outer brackets prints nested
                        // content. An int array {1, 2} gives "[[1, 2]]", and that is cut to "[1,
                        // 2]".
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.zzb
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }
}

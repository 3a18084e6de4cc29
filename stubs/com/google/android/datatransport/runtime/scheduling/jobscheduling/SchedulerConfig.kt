// Stand-ins for the data transport runtime's scheduler config and its upload job service.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService
import com.google.android.datatransport.Priority

interface SchedulerConfig {
    enum class Flag { NETWORK_UNMETERED, DEVICE_IDLE, DEVICE_CHARGING }
}

class AutoValue_SchedulerConfig_ConfigValue(val delta: Long, val maxAllowedDelay: Long, val flags: Set<SchedulerConfig.Flag>)

class AutoValue_SchedulerConfig(val values: Map<Priority, AutoValue_SchedulerConfig_ConfigValue>) : SchedulerConfig {
    /** The priority's delta, doubled for each further attempt, at least until [minTimestamp], at most its maximum. */
    fun getScheduleDelay(priority: Priority, minTimestamp: Long, attempt: Int): Long {
        val value = values.getValue(priority)
        val backoff = value.delta shl (attempt - 1).coerceIn(0, 20)
        return maxOf(backoff, minTimestamp - System.currentTimeMillis()).coerceAtMost(value.maxAllowedDelay)
    }
}

/** Runs a scheduled upload; the upload needs a server, so this stand-in ends each job at once. */
class JobInfoSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters?) = false

    override fun onStopJob(params: JobParameters?) = false
}

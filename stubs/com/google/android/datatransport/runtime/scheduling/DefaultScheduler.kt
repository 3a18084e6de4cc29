// Stand-in for the data transport runtime's scheduler: where events are stored and uploads scheduled.
package com.google.android.datatransport.runtime.scheduling

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import java.util.concurrent.Executor
import org.slf4j.event.EventRecodingLogger

class DefaultScheduler(val executor: Executor, val eventStore: SQLiteEventStore, val workScheduler: EventRecodingLogger)

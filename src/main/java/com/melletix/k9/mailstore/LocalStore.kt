package com.melletix.k9.mailstore

import com.takisoft.datetimepicker.widget.CalendarView
import com.takisoft.datetimepicker.widget.DayPickerView
import java.util.Calendar
import javax.inject.Provider

class LockableDatabase

/** Hands a picked day on to the date change listener of the [CalendarView] holding the picker. */
class `LocalStore$5`(id: Int, delegate: Any) : DayPickerView.OnDaySelectedListener {
    override fun onDaySelected(view: DayPickerView, day: Calendar) {
        val calendarView = view.parent as CalendarView
        calendarView.onDateChangeListener?.onSelectedDayChange(
            calendarView,
            day.get(Calendar.YEAR),
            day.get(Calendar.MONTH),
            day.get(Calendar.DAY_OF_MONTH),
        )
    }
}

/** Provides the one instance it was built with. */
class `LocalStore$7`(private val instance: Any) : Provider<Any> {
    override fun get() = instance
}

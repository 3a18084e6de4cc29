// Stand-ins for the date time picker library: a calendar view and its day picker.
package com.takisoft.datetimepicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.Calendar

class CalendarView(context: Context) : FrameLayout(context) {
    var onDateChangeListener: OnDateChangeListener? = null

    fun interface OnDateChangeListener {
        fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int)
    }
}

class DayPickerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    View(context, attrs, defStyleAttr, defStyleRes) {
    @JvmField
    var mOnDaySelectedListener: OnDaySelectedListener? = null

    fun interface OnDaySelectedListener {
        fun onDaySelected(view: DayPickerView, day: Calendar)
    }

    /** Called when the user taps [day]. */
    fun onDayClick(day: Calendar) {
        mOnDaySelectedListener?.onDaySelected(this, day)
    }
}

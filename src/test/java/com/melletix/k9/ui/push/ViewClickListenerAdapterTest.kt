/*
 * Checks that ViewClickListenerAdapter, set as a view's click listener, hands the clicked view to
 * its lambda once per performClick.
 */
package com.melletix.k9.ui.push

import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewClickListenerAdapterTest {
    @Test
    fun clickRunsTheLambdaOnceWithTheView() {
        val view = View(RuntimeEnvironment.getApplication())
        val clicked = mutableListOf<View>()
        view.setOnClickListener(ViewClickListenerAdapter { clicked.add(it) })
        view.performClick()
        // A list holding just this view proves both that there was a single call and that it got
        // the right argument.
        assertEquals(listOf(view), clicked)
    }
}

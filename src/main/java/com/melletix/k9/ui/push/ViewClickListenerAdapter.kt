/*
 * Wraps a Kotlin lambda as a View.OnClickListener, passing each clicked view straight to it.
 */
package com.melletix.k9.ui.push

import android.view.View

internal class ViewClickListenerAdapter(
    private val function: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        function(view)
    }
}

// Stand-in for the AndroidX fragment library, over the platform's Fragment.
package androidx.fragment.app

import android.app.Activity
import android.content.Context

open class Fragment : android.app.Fragment() {
    fun requireContext(): Context = checkNotNull(context)

    fun requireActivity(): Activity = checkNotNull(activity)
}

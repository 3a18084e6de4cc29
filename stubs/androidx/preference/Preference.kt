// Stand-in for the AndroidX preference library: a preference that a tap reaches through performClick.
package androidx.preference

open class Preference {
    var summary: CharSequence? = null

    var onPreferenceClickListener: OnPreferenceClickListener? = null

    fun interface OnPreferenceClickListener {
        fun onPreferenceClick(preference: Preference): Boolean
    }

    /** Called by the preference screen on a tap. */
    fun performClick() {
        onPreferenceClickListener?.onPreferenceClick(this)
    }
}

class SwitchPreference : Preference()

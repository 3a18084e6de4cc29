// Stand-in for an AppCompat class: provides the one instance it was built with.
package androidx.appcompat.widget

import javax.inject.Provider

class TooltipPopup(private val instance: Any) : Provider<Any> {
    override fun get() = instance
}

package unnamed

import android.app.Activity
import android.view.View
import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

typealias BindingDelegate<R, T> = by.kirich1409.viewbindingdelegate.ViewBindingProperty<R, T>

typealias ViewBindingProperty<R, T> = by.kirich1409.viewbindingdelegate.LazyViewBindingProperty<R, T>

object ActivityViews {

    /**
     * The root of the activity's content view, which a layout-bound binding binds to.
     */
    fun findRootView(activity: Activity): View =
        by.kirich1409.viewbindingdelegate.internal.findRootView(activity)

    /**
     * Holds the value weakly, so the delegate does not keep it alive.
     */
    fun <T : Any> fragmentRef(value: T): ReadOnlyProperty<Any?, T?> = object : ReadOnlyProperty<Any?, T?> {
        private val ref = WeakReference(value)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref.get()
    }
}

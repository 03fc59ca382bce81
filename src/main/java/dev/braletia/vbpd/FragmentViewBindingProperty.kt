/*
 * Gives fragments a view binding delegate that drops its cached binding when the fragment's view
 * is destroyed. Each read takes its value from super.getValue and then makes sure one lifecycle
 * callback is registered on the fragment's parent fragment manager. When that manager reports this
 * same fragment's view destroyed, clear() resets the base state and unregisters the callback, so
 * the next read after a new view registers again.
 */
package dev.braletia.vbpd

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import unnamed.ActivityViews
import unnamed.ViewBindingProperty
import kotlin.reflect.KProperty

internal class FragmentViewBindingProperty(viewBinder: (Fragment) -> ViewBinding) :
    ViewBindingProperty<Fragment, ViewBinding>(viewBinder) {
    /**
     * Non-null exactly while a callback is registered; it acts as the "already registered" flag.
     */
    private var lifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    /**
     * Kept so clear() can unregister from the same manager the callback was added to, since
     * clear() has no fragment to ask.
     */
    private var fragmentManager: FragmentManager? = null

    private fun registerCallback(thisRef: Fragment) {
        // Without this check every property read would add one more callback to the manager.
        if (lifecycleCallbacks != null) return
        val fm = thisRef.parentFragmentManager
        fragmentManager = fm
        val callback = VBFragmentLifecycleCallback(thisRef)
        // Passing false limits delivery to fragments this manager holds directly, not fragments
        // nested inside them.
        fm.registerFragmentLifecycleCallbacks(callback, false)
        lifecycleCallbacks = callback
    }

    override fun clear() {
        super.clear()
        val callback = lifecycleCallbacks
        if (callback != null) fragmentManager?.unregisterFragmentLifecycleCallbacks(callback)
        // Resetting both fields lets the next getValue register a fresh callback for the
        // fragment's next view.
        lifecycleCallbacks = null
        fragmentManager = null
    }

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>,
    ): ViewBinding {
        val value = super.getValue(thisRef, property)
        // Registration comes after super.getValue, so a read that throws adds no callback.
        registerCallback(thisRef)
        return value
    }

    // Clears the binding once the view of the bound fragment is destroyed
    inner class VBFragmentLifecycleCallback(fragment: Fragment) :
        FragmentManager.FragmentLifecycleCallbacks() {
        private val fragment: Fragment? by ActivityViews.fragmentRef(fragment)

        override fun onFragmentViewDestroyed(
            fm: FragmentManager,
            f: Fragment,
        ) {
            // The identity check keeps view destruction of other fragments in the same manager
            // from clearing this binding.
            if (fragment === f) clear()
        }
    }
}

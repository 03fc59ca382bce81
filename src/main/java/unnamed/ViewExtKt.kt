/*
 * Adds extensions for floats, activities, touch events and view groups that return null, -1 or
 * nothing rather than throwing.
 */
package unnamed

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.petterp.floatingx.view.FxBasicContainerView

/**
 * If min exceeds max, the min test runs first, so 5f.clamp(0f, 3f) gives 3f, while -1f gives 0f.
 */
fun Float.clamp(min: Float, max: Float): Float {
    return when {
        this < min -> min
        this > max -> max
        else -> this
    }
}

val Activity.decorLayout: FrameLayout?
    get() = runCatching { window.decorView as FrameLayout }.getOrNull()

val MotionEvent.pointerIdSafe: Int
    get() = runCatching { getPointerId(actionIndex) }.getOrDefault(-1)

val getCurrentActivity: Activity?
    get() = ActivityTracker.instance.topActivity()

fun FloatingViewProvider.asFloatingContainer(): FxBasicContainerView? = containerLayout() as? FxBasicContainerView

fun ViewGroup.addViewSafely(view: View?, params: ViewGroup.LayoutParams? = null) {
    view ?: return
    // Skips a view already in this group; otherwise detaches it first, because addView throws for
    // a child that still has a parent.
    if (view.parent == this) return
    (view.parent as? ViewGroup)?.removeViewSafely(view)
    if (params == null) addView(view) else addView(view, params)
}

fun ViewGroup.removeViewSafely(view: View?) {
    view ?: return
    runCatching { removeView(view) }
}

fun View.setVisible(visible: Boolean) {
    // Uses GONE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Float division, so a zero divisor gives Infinity or NaN instead of an exception.
 */
fun Float.divide(value: Int): Float = this / value

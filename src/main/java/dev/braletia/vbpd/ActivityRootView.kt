package dev.braletia.vbpd

import android.app.Activity
import android.view.View
import unnamed.ActivityViews

/**
 * Provides the [View] that hosts the [ViewBinding] for a given Activity.
 */
internal object ActivityRootView : (Activity) -> View {
    /**
     * Root lookup is delegated entirely to ActivityViews.findRootView. Nothing is cached.
     */
    override fun invoke(activity: Activity): View =
        ActivityViews.findRootView(activity)
}

/*
 * Either logs an event and shows an ad whose dismissal reports 1, or reports 0 at once when no ad
 * is wanted.
 */
package com.quararo.core.presentation.activity.screen

import androidx.core.util.Consumer
import unnamed.AdManager

suspend fun showBackAd(
    shouldShowAd: Boolean,
    activity: ScreenActivity,
    onResult: Consumer<Int>,
) {
    if (shouldShowAd) {
        activity.logEvent("video_back_time")
        AdManager
            .getInstance(activity)
            .show(activity, AdDismissCallback(onResult))
    } else {
        onResult.accept(0)
    }
}

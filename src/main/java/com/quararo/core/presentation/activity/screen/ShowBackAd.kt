package com.quararo.core.presentation.activity.screen

import androidx.core.util.Consumer
import kotlin.jvm.internal.Ref
import unnamed.AdManager

suspend fun showBackAd(
    shouldShowAd: Ref.BooleanRef,
    activity: ScreenActivity,
    onResult: Consumer<Int>,
) {
    // onResult gets 1 after the ad is dismissed, or 0 right away without an ad.
    if (shouldShowAd.element) {
        activity.trackEvent("video_back_time")
        AdManager
            .getInstance(activity)
            .showAd(activity, AdDismissCallback(onResult))
    } else {
        onResult.accept(0)
    }
}

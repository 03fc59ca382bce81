/*
 * Gates a follow-up action on an ad: the Consumer tells the caller whether an ad ran, and a 1
 * arrives only after the ad is dismissed.
 */
package com.quararo.core.presentation.activity.home

import androidx.core.util.Consumer

import unnamed.AdManager
import unnamed.OnAdDismissCallback

//showAd 为真时记录事件并展示广告，广告关闭后回调 1；否则直接回调 0
internal suspend fun adGateCoroutine(showAd: Boolean, fragment: WebFragment, callback: Consumer<Int>) {
    if (showAd) {
        fragment.logEvent("web_home_time")
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        AdManager.getInstance(fragment.requireActivity()).show(fragment.requireActivity(),
            object : OnAdDismissCallback() {
                override fun onAdDismissed() { 
                    callback.accept(1)
                }
            })
    } else {
        callback.accept(0)
    }
}

/*
 * Gates a video download behind an ad: the flag is worked out on the calling dispatcher, then the
 * work moves to the main thread. Both branches end by calling startVideoDownload and then
 * saveString with a fixed key. In the ad branch, both calls wait until the ad is dismissed.
 */
package com.quararo.core.presentation.activity.home

import com.quararo.core.domain.video.VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AdManager
import unnamed.OnAdDismissCallback
import unnamed.PaymentState
import unnamed.RemoteConfigManager

internal suspend fun WebFragment.downloadAdGate(info: VideoInfo?) {
    // An ad is shown first unless the remote config disables it or PaymentState reports a purchase
    var needAd = true
    // Either check alone turns the ad off, so a purchase skips the ad even when the config enables
    // it.
    if (!RemoteConfigManager.adConfig.ad_chance!!.`in8`!!) {
        needAd = false
    }
    if (PaymentState.isPurchased()) {
        needAd = false
    }
    withContext(Dispatchers.Main) {
        if (needAd) {
            logEvent("down_time")
            AdManager.getInstance(requireActivity()).show(requireActivity(), object : OnAdDismissCallback() {
                override fun onAdDismissed() {
                    startVideoDownload(info!!)
                    saveString("TWO_ADD_TASK_REFRESH_","TWO_ADD_TASK_REFRESH_")
                }
            })
        } else {
            startVideoDownload(info!!)
            saveString("TWO_ADD_TASK_REFRESH_","TWO_ADD_TASK_REFRESH_")
        }
    }
}

package com.quararo.core.presentation.activity.home

import com.quararo.core.domain.video.VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AdManager
import unnamed.OnAdDismissCallback
import unnamed.PaymentState
import unnamed.RemoteConfigManager

internal suspend fun WebFragment.playAdGate(info: VideoInfo) {
    // An ad is shown first unless the remote config disables it or PaymentState reports a purchase
    var needAd = true
    if (!RemoteConfigManager.getAdConfig().ad_chance!!.`in7`!!) {
        needAd = false
    }
    if (PaymentState.isPurchased()) {
        needAd = false
    }
    withContext(Dispatchers.Main) {
        if (needAd) {
            I("video_play_time")
            AdManager.getInstance(requireActivity()).show(requireActivity(), object : OnAdDismissCallback() {
                override fun onAdDismiss() {
                    playVideoFromOutside(info)
                }
            })
        } else {
            playVideoFromOutside(info)
        }
    }
}

package com.quararo.core.presentation.activity.home

import com.quararo.core.domain.video.VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AdManager
import unnamed.PaymentState
import unnamed.RemoteConfigManager

internal suspend fun WebFragment.playAdGate(info: VideoInfo) {
    // An ad is shown first unless the remote config disables it or PaymentState reports a purchase
    var needAd = true
    if (!RemoteConfigManager.adConfig.ad_chance!!.`in7`!!) {
        needAd = false
    }
    if (PaymentState.isPurchased()) {
        needAd = false
    }
    withContext(Dispatchers.Main) {
        if (needAd) {
            logEvent("video_play_time")
            AdManager.getInstance(requireActivity()).show(requireActivity(), PlayVideoAction(this@playAdGate, info))
        } else {
            playVideo(info)
        }
    }
}

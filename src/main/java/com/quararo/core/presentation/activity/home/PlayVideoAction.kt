/*
 * An ad-dismissal callback that, once the ad closes, asks the fragment to play the stored video.
 */
package com.quararo.core.presentation.activity.home

import com.quararo.core.domain.video.VideoInfo
import unnamed.OnAdDismissCallback

class PlayVideoAction(
    private val fragment: WebFragment,
    private val info: VideoInfo,
) : OnAdDismissCallback() {
    override fun onAdDismissed() {
        fragment.playVideo(info)
    }
}

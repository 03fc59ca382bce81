/*
 * Sets the player's star drawable from the activity's locked flag: star1 when locked, the plain
 * star otherwise.
 */
package com.quararo.core.presentation.activity.screen

import com.quararo.core.R

/**
 * 刷星图标状态
 */
suspend fun updateStarIcon(activity: ScreenActivity) {
    if (activity.isLocked) {
        activity.binding.videoPlayer.setStarView(R.drawable.two_play_star1)
    } else {
        activity.binding.videoPlayer.setStarView(R.drawable.two_play_star)
    }
}

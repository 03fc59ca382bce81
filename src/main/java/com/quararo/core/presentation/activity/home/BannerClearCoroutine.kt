/*
 * Does not suspend and changes banner views directly, so callers must run it on the main thread.
 */
package com.quararo.core.presentation.activity.home

//clear 为真时清空横幅广告容器，否则重新加载横幅广告
internal suspend fun bannerClearCoroutine(clear: Boolean, fragment: WebFragment) {
    if (clear) {
        fragment.binding!!.adBannerFrame?.removeAllViews()
    } else {
        fragment.setupBanner()
    }
}

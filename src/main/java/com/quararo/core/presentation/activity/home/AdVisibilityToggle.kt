package com.quararo.core.presentation.activity.home

import android.view.View

/**
 * hide true hides vip and empties the native ad frame; false shows vip and calls loadNativeAd.
 */
fun DownloadFragment.toggleAdVisibility(hide: Boolean) {
    if (hide) {
        getBinding()?.vip?.visibility = View.GONE
        getBinding()!!.adNativeFrame?.removeAllViews()
    } else {
        getBinding()?.vip?.visibility = View.VISIBLE
        loadNativeAd()
    }
}

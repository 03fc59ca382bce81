package com.quararo.core.presentation.activity.home

import android.view.View

/**
 * hidd true hides vip and empties the native ad frame; false shows vip and calls onAdHidden.
 */
fun DownloadFragment.AdVisibilityToggle(hidd: Boolean) {
    if (hidd) {
        getBinding()?.vip?.visibility = View.GONE
        getBinding()!!.adNativeFrame?.removeAllViews()
    } else {
        getBinding()?.vip?.visibility = View.VISIBLE
        onAdHidden()
    }
}

/*
 * Gates a step behind an ad. When isShow is set, it logs an event, shows the ad, and reports 1 to
 * the callback once the ad is dismissed. Otherwise it reports 0 at once.
 */
package com.quararo.core.presentation.activity.home

import androidx.core.util.Consumer
import kotlin.jvm.internal.Ref
import unnamed.AdManager
import unnamed.OnAdDismissCallback

fun DownloadFragment.AdGateTask(isShow: Ref.BooleanRef, callback: Consumer<Int>) {
    if (isShow.element) {
        logEvent("video_time")
        val ad = AdManager.getInstance(requireContext())
        ad.show(requireActivity(),
            object : OnAdDismissCallback() {
                override fun onAdDismissed() {
                    callback.accept(1)
                }
            })
    } else {
        callback.accept(0)
    }
}

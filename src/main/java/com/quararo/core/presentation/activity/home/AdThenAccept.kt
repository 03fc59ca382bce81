package com.quararo.core.presentation.activity.home

import androidx.core.util.Consumer
import unnamed.AdManager
import unnamed.OnAdDismissCallback

/**
 * Passes 1 to [consumer] once the shown ad is dismissed, or 0 right away when no ad is needed.
 */
internal fun WebFragment.showAdThenAccept(
    needAd: Boolean,
    consumer: Consumer<Int>
) {
    if (needAd) {
        AdManager.getInstance(requireActivity()).show(requireActivity(), object : OnAdDismissCallback() {
            override fun onAdDismissed() {
                consumer.accept(1)
            }
        })
    } else {
        consumer.accept(0)
    }
}

package com.quararo.core.presentation.activity.search

import androidx.core.util.Consumer
import unnamed.OnAdDismissCallback

/**
 * Ad completion callback: passes 1 to the consumer
 */
class AcceptOnCompleteCallback(
    private val consumer: Consumer<Int>
) : OnAdDismissCallback() {

    override fun onAdDismissed() {
        // Passes 1 on dismiss; the no-ad path in ShowAdThenAccept passes 0.
        consumer.accept(1)
    }

}

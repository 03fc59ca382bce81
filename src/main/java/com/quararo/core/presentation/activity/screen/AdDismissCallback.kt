/*
 * Turns the ad-dismissed event into a call to the consumer with result code 1.
 */
package com.quararo.core.presentation.activity.screen

import androidx.core.util.Consumer
import unnamed.OnAdDismissCallback

class AdDismissCallback(
    private val onResult: Consumer<Int>
) : OnAdDismissCallback() {

    override fun onAdDismissed() {
        onResult.accept(1)
    }
}

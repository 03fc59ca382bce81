/*
 * An ad-dismiss callback that does nothing when the ad closes.
 */
package com.quararo.core.presentation.activity.home

import unnamed.OnAdDismissCallback

class NoOpListener : OnAdDismissCallback() {
    override fun onAdDismissed() {}
}

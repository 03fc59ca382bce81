package com.quararo.core.presentation.activity.screen

import unnamed.ShareListener

/**
 * Callback whose actions do nothing.
 */
class NoOpCallbackSecond internal constructor() : ShareListener {
    /**
     * Confirming does nothing; same empty behaviour as NoOpCallbackFirst.
     */
    override fun onShown() {
    }

    /**
     * Cancelling does nothing; no state changes.
     */
    override fun onDismissed() {
    }
}

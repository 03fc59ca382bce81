package com.quararo.core.presentation.activity.screen

import unnamed.ShareListener

/**
 * Callback whose actions do nothing.
 */
class NoOpCallbackFirst internal constructor() : ShareListener {
    /**
     * Confirming does nothing; use this where a callback is required.
     */
    override fun onShown() {
    }

    /**
     * Cancelling does nothing, and nothing is closed or rolled back.
     */
    override fun onDismissed() {
    }
}

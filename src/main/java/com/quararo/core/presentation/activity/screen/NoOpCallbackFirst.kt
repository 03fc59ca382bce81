package com.quararo.core.presentation.activity.screen

import unnamed.ActionCallback

/**
 * Callback whose actions do nothing.
 */
class NoOpCallbackFirst internal constructor() : ActionCallback {
    /**
     * Confirming does nothing; use this where a callback is required.
     */
    override fun onConfirm() {
    }

    /**
     * Cancelling does nothing, and nothing is closed or rolled back.
     */
    override fun onCancel() {
    }
}

package com.quararo.core.presentation.activity.screen

import unnamed.ActionCallback

/**
 * Callback whose actions do nothing.
 */
class NoOpCallbackSecond internal constructor() : ActionCallback {
    /**
     * Confirming does nothing; same empty behaviour as NoOpCallbackFirst.
     */
    override fun onConfirm() {
    }

    /**
     * Cancelling does nothing; no state changes.
     */
    override fun onCancel() {
    }
}

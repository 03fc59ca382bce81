/*
 * A ShareListener that ignores both the shown and dismissed callbacks.
 */
package com.quararo.core.presentation.activity.home

import unnamed.ShareListener

class NoOpPopupListener : ShareListener {
    override fun onShown() = Unit

    override fun onDismissed() = Unit
}

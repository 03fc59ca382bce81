package com.quararo.core.presentation.activity.home

import unnamed.PopupListener

/**
 * Listener for popups whose show and dismiss events need no handling.
 */
class NoOpPopupListener : PopupListener {
    override fun onShow() = Unit

    override fun onDismiss() = Unit
}

package com.quararo.core.presentation.activity.home

import unnamed.ShareSheetListener

/**
 * Both open and close events are ignored.
 */
class ShareDialogListener : ShareSheetListener {
    override fun onOpened() = Unit
    
    override fun onClosed() = Unit
}

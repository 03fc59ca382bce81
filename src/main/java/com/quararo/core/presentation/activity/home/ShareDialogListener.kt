/*
 * Share listener whose shown and dismissed callbacks both do nothing.
 */
package com.quararo.core.presentation.activity.home

import unnamed.ShareListener

class ShareDialogListener : ShareListener {
    override fun onShown() = Unit
    
    override fun onDismissed() = Unit
}

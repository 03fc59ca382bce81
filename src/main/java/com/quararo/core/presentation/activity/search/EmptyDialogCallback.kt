package com.quararo.core.presentation.activity.search

import unnamed.ShareListener

/**
 * Callback whose actions do nothing.
 */
internal class EmptyDialogCallback: ShareListener {
 /**
  * Neither shown nor dismissed changes any state.
  */
 override fun onShown() {
 }

 override fun onDismissed() {
 }
}

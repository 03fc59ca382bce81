package com.quararo.core.presentation.activity.search

import unnamed.DialogCallback

/**
 * Callback whose actions do nothing.
 */
internal class EmptyDialogCallback: DialogCallback {
 /**
  * Neither confirm nor cancel changes any state.
  */
 override fun onConfirm() {
 }

 override fun onCancel() {
 }
}

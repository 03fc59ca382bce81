package com.quararo.core.presentation.activity.home

fun renameFailureAction(fragment: VideoFragment) {
    if (!fragment.isAdded) return
    // The loading indicator is hidden on failure too, and the dialog is left open.
    fragment.hideLoading()
    fragment.showToast("Rename failed")
}

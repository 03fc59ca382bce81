package com.quararo.core.presentation.activity.home

fun renameFailureAction(fragment: VideoFragment) {
    if (!fragment.isAdded) return
    // The host is notified even on failure, and the dialog is left open.
    VideoFragment.notifyHost(fragment)
    fragment.showToast("Rename failed")
}

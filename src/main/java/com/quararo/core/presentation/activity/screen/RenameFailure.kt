package com.quararo.core.presentation.activity.screen

/**
 * Rename failed.
 */
internal suspend fun RenameFailure(activity: ScreenActivity) {
    // Hides the loading indicator as the success path does, but the dialog stays open.
    activity.hideLoading()
    activity.showMessage(
        "Rename failed"
    )
}

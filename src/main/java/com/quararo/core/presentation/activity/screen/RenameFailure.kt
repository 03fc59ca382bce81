package com.quararo.core.presentation.activity.screen

/**
 * Rename failed.
 */
internal suspend fun RenameFailure(activity: ScreenActivity) {
    // Same reinit call as the success path, but the dialog stays open.
    activity.callBaseInit()
    activity.showMessage(
        "Rename failed"
    )
}

package com.quararo.core.presentation.activity.screen

/**
 * Rename failed.
 */
internal suspend fun RenameFailure(activity: ScreenActivity) {
    // Same reinit call as the success path, but the dialog stays open.
    ScreenActivity.Companion.callBaseInit(activity)
    activity.showMessage(
        "Rename failed"
    )
}

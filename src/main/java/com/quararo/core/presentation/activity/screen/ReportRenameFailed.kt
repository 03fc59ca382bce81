package com.quararo.core.presentation.activity.screen

/**
 * 重命名失败
 */
suspend fun reportRenameFailed(activity: ScreenActivity) {
    // Re-runs base init before the toast, as the success path does.
    activity.callBaseInit()
    activity.showErrorToast("Rename failed")
}

package com.quararo.core.presentation.activity.screen

/**
 * 重命名失败
 */
suspend fun reportRenameFailed(activity: ScreenActivity) {
    // Hides the loading indicator before the toast, as the success path does.
    activity.hideLoading()
    activity.showErrorToast("Rename failed")
}

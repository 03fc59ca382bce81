/*
 * Shows an error toast when a video deletion fails.
 */
package com.quararo.core.presentation.activity.screen

/**
 * 删除视频失败
 */
suspend fun reportDeleteFailed(activity: ScreenActivity) {
    activity.showErrorToast("Delete failed")
}

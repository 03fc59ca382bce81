/*
 * Shows a success message or an error toast, depending on whether the screenshot was saved.
 */
package com.quararo.core.presentation.activity.screen

/**
 * 展示截图结果
 */
suspend fun showScreenshotResult(
    activity: ScreenActivity,
    saved: Boolean,
) {
    if (saved) {
        activity.showMessage("Screenshot saved album successfully")
    } else {
        activity.showErrorToast("Screenshot failed")
    }
}

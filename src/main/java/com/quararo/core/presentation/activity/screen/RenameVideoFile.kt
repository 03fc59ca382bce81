/*
 * Applies a finished rename in order: it updates the playlist entry and refreshes the title. It
 * then closes the loading view and the dialog, confirms, and saves a marker string.
 */
package com.quararo.core.presentation.activity.screen

import com.blankj.utilcode.util.FileUtils
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment

/**
 * 重命名视频
 */
suspend fun renameVideoFile(
    activity: ScreenActivity,
    name: String,
    fragment: BaseBottomSheetDialogFragment
) {
    // Errors from set, such as a bad index, are only printed, so the UI updates below still run.
    try {
        activity.playlist?.set(activity.position2, name)
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
    activity.videoTitle = FileUtils.getFileName(activity.getCurrentPath())
    activity.binding.videoPlayer.titleTextView.text = activity.videoTitle

    activity.hideLoading()
    fragment.dismiss()

    activity.showMessage("Renaming successful")

    activity.saveString("TWO_VIDEO_FILE_RENAME_", "TWO_VIDEO_FILE_RENAME_")
}

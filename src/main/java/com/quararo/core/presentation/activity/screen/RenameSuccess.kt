/*
 * Updates the player on Main after a rename. It swaps the playlist entry at position2, refreshes
 * the title, hides loading, closes the dialog, shows a message and saves a preference string.
 */
package com.quararo.core.presentation.activity.screen

import com.blankj.utilcode.util.FileUtils
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment

/**
 * Rename success.
 */
internal suspend fun RenameSuccess(
    activity: ScreenActivity,
    returnName: String,
    dialog: BaseBottomSheetDialogFragment
) {
    try {
        // Any exception here, such as an index out of range, is printed so the remaining UI
        // updates still run.
        activity.playlist?.set(activity.position2, returnName)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    // getFileName keeps the extension, e.g. "/v/b.mp4" gives "b.mp4".
    activity.videoTitle = FileUtils.getFileName(activity.getCurrentPath())
    activity.binding.videoPlayer.titleTextView.text = activity.videoTitle
    activity.hideLoading()
    dialog.dismiss()
    activity.showMessage(
        "Renaming successful"
    )
    activity.saveString(
        "TWO_VIDEO_FILE_RENAME_",
        "TWO_VIDEO_FILE_RENAME_"
    )
}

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
        // playlist may be null. An exception from set is only printed, so the title and dialog
        // still update.
        activity.playlist?.set(activity.position, returnName)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    // The title comes from currentPath, not from returnName.
    ScreenActivity.Companion.setTitleOf(
        activity,
        FileUtils.o(activity.currentPath)
    )
    activity.binding.videoPlayer.titleTextView.text = ScreenActivity.Companion.getTitleOf(activity)
    ScreenActivity.Companion.callBaseInit(activity)
    dialog.dismiss()
    activity.showMessage(
        "Renaming successful"
    )
    activity.logEvent(
        "TWO_VIDEO_FILE_RENAME_",
        "TWO_VIDEO_FILE_RENAME_"
    )
}

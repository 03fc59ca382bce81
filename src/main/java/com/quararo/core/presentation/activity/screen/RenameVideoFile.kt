package com.quararo.core.presentation.activity.screen

import com.blankj.utilcode.util.e
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment

/**
 * 重命名视频
 */
suspend fun renameVideoFile(
    activity: ScreenActivity,
    name: String,
    fragment: BaseBottomSheetDialogFragment
) {
    // An out-of-range index is logged, not rethrown; a null list skips the update.
    try {
        activity.videoList?.set(activity.currentIndex, name)
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
    // The title comes from currentPath, not from name.
    activity.videoTitle = e.o(activity.currentPath)
    activity.binding.videoPlayer.titleTextView.text = activity.videoTitle

    activity.callBaseInit()
    fragment.dismiss()

    activity.showSuccessToast("Renaming successful")

    activity.reportEvent("TWO_VIDEO_FILE_RENAME_", "TWO_VIDEO_FILE_RENAME_")
}

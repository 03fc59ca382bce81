/*
 * After a successful rename, an attached fragment hides loading, closes the dialog, reloads its
 * videos without the flag set and confirms.
 */
package com.quararo.core.presentation.activity.home

import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment

fun renameSuccessAction(fragment: VideoFragment, dialog: BaseBottomSheetDialogFragment) {
    if (!fragment.isAdded) return
    fragment.hideLoading()
    dialog.dismiss()
    fragment.refreshVideos(false)
    fragment.showToast("Renaming successful")
}

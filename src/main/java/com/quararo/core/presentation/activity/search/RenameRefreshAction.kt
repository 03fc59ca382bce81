package com.quararo.core.presentation.activity.search

import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.domain.entity.VideoFileEntity

/**
 * Runs when the move reports zero: the file is one of the app's own and is renamed by its path.
 */
suspend fun renameRefreshAction(
 activity: SearchActivity,
 trim: String,
 item: VideoFileEntity,
 fragment: BaseBottomSheetDialogFragment
) {
 activity.renameLocalVideo(trim, item, fragment)
}

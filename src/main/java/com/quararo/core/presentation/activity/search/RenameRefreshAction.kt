package com.quararo.core.presentation.activity.search

import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.domain.entity.VideoFileEntity

/**
 * Runs when the move reports zero, and goes through copyFileWrapper instead.
 */
suspend fun renameRefreshAction(
 activity: SearchActivity,
 trim: String,
 item: VideoFileEntity,
 fragment: BaseBottomSheetDialogFragment
) {
 activity.copyFileWrapper(trim, item, fragment)
}

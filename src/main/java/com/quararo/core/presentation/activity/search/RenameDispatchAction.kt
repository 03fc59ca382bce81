/*
 * Hands a video to the move helper and sends its callback result to one of three follow-ups, each
 * launched on the main dispatcher in the activity's lifecycle scope.
 */
package com.quararo.core.presentation.activity.search

import androidx.lifecycle.lifecycleScope
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.domain.entity.VideoFileEntity
import unnamed.AppUtils
import kotlinx.coroutines.Dispatchers
import unnamed.CoroutineContextRunner

/**
 * Runs the move and handles its result code (positive, zero or negative) on the main thread.
 */
suspend fun renameDispatchAction(
 activity: SearchActivity,
 item: VideoFileEntity,
 trim: String,
 fragment: BaseBottomSheetDialogFragment
) {
 AppUtils.moveVideo(activity, activity.actionChannel, item) { code, resolver, uri ->
  if (code > 0) {
   CoroutineContextRunner.launch(activity.lifecycleScope, Dispatchers.Main) {
    // A positive code needs the resolver and URI; these assertions throw if the helper passes null
    // with it.
    renameFileAction(activity, trim, item, fragment, resolver!!, uri!!)
   }
  } else if (code == 0) {
   CoroutineContextRunner.launch(activity.lifecycleScope, Dispatchers.Main) {
    renameRefreshAction(activity, trim, item, fragment)
   }
  } else if (code < 0) {
   CoroutineContextRunner.launch(activity.lifecycleScope, Dispatchers.Main) {
    renameFailureNotice(activity)
   }
  }
  // The lambda always returns zero to the helper, whatever the code was.
  0
 }
}

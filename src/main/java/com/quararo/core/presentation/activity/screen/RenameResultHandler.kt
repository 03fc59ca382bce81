/*
 * Routes the integer result from the move-video callback to one of three outcomes. A positive
 * value renames through the content resolver and URI, zero renames by file path, and a negative
 * value shows a failure message. Each outcome is launched on Main in the activity's
 * lifecycleScope, so it runs after this function has returned.
 */
package com.quararo.core.presentation.activity.screen

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun handleResult(
    activity: ScreenActivity,
    returnName: String,
    it: VideoFileEntity,
    sheet: BaseBottomSheetDialogFragment,
    i: Int,
    contentResolver: ContentResolver?,
    uri: Uri?
): Int {
    when {
        ((i > 0)) -> {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // A positive code needs a non-null resolver and URI. A null one throws inside the
                // launched coroutine.
                activity.renameFileByUri(
                    returnName,
                    it,
                    sheet,
                    contentResolver!!,
                    uri!!
                )
            }
        }

        ((i == 0)) -> {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.renameFile(
                    returnName,
                    it,
                    sheet
                )
            }
        }

        ((i < 0)) -> {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.showMessage(
                    "Rename failed"
                )
            }
        }
    }
    // The return value is always 0, whichever branch ran.
    return 0
}

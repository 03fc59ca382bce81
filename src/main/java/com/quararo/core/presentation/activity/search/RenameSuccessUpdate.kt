/*
 * Suspend step that RenameVideoFile runs on the main dispatcher after a rename: it redraws the
 * selected row, hides loading, closes the sheet, shows a toast and saves a marker.
 */
package com.quararo.core.presentation.activity.search

import androidx.recyclerview.widget.RecyclerView
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Refresh the renamed item and close the dialog after a successful rename
 */
internal class RenameSuccessUpdate(
    private val activity: SearchActivity,
    private val fragment: BaseBottomSheetDialogFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adapter: RecyclerView.Adapter<*>? = activity.adapter
        // This runs on the main thread because it touches the RecyclerView adapter and the dialog.
        adapter?.notifyItemChanged(activity.selectedIndex)
        activity.hideLoading()
        fragment.dismiss()
        activity.showToast("Renaming successful")
        activity.saveString("TWO_VIDEO_FILE_RENAME_", "TWO_VIDEO_FILE_RENAME_")
    }

}

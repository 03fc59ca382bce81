package com.quararo.core.presentation.activity.search

import androidx.recyclerview.widget.RecyclerView
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import unnamed.nl

/**
 * Refresh the renamed item and close the dialog after a successful rename
 */
internal class RenameSuccessDismiss(
    private val activity: SearchActivity,
    private val fragment: BaseBottomSheetDialogFragment
) : suspend (nl) -> Unit {
    override suspend fun invoke(scope: nl) {
        val adapter: RecyclerView.Adapter<*>? = SearchActivity.getAdapter(activity)

        // Only the selected row is refreshed; the selected position must still point at the
        // renamed item.
        adapter?.notifyItemChanged(SearchActivity.getSelectedPosition(activity))

        SearchActivity.onRenameFinished(activity)

        fragment.dismiss()

        // Uses showMessage, where RenameSuccessUpdate uses showSuccessMessage for the same text.
        activity.showMessage("Renaming successful")

        activity.logEvent("TWO_VIDEO_FILE_RENAME_", "TWO_VIDEO_FILE_RENAME_")
    }

}

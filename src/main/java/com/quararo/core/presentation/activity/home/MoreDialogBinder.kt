/*
 * Fills the options bottom sheet for a download entry with its name, a rounded thumbnail and two
 * actions. onCreated casts the generic binding to this layout's binding and hands off to bindView.
 * The item1 action calls downloadVideo on the owning fragment with the item's url, title and
 * cookie. The item2 action calls deleteTask. Each action dismisses the sheet first. task must be a
 * non-null DownloadTaskInfo, or bindView throws.
 */
package com.quararo.core.presentation.activity.home

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.R
import com.quararo.core.databinding.TwoBsdialogDownloadProgressMoreBinding
import unnamed.DialogFactory
import unnamed.DownloadTaskInfo
import unnamed.GlideImageLoader
import unnamed.TextViewHelper

class MoreDialogBinder(private val task: Any?, private val owner: DownloadFragment) : DialogFactory.BottomSheetBuilderCallback<ViewBinding> {
    override fun onCreated(binding: ViewBinding, params: BaseParams?, dialog: BaseBottomSheetDialog, fragment: BaseBottomSheetDialogFragment) {
        bindView(binding as TwoBsdialogDownloadProgressMoreBinding, params, dialog, fragment)
    }

    fun bindView(binding: TwoBsdialogDownloadProgressMoreBinding, params: BaseParams?, dialog: BaseBottomSheetDialog, fragment: BaseBottomSheetDialogFragment) {
        val item = task!! as DownloadTaskInfo
        // The title is set in a post, so it is applied on a later main-loop pass rather than
        // during binding.
        binding.name.post { setTitleText(binding.name, item) }
        GlideImageLoader.loadRoundedUrl(owner.requireContext(), R.drawable.two_transparent_defalut, R.drawable.two_transparent_defalut, 8f, item.thumbnailUrl ?: "", binding.img)
        binding.item1.setOnClickListener { startDownload(fragment, owner, item, it) }
        binding.item2.setOnClickListener { removeItem(fragment, owner, item, it) }
    }

    private fun setTitleText(view: AppCompatTextView, item: DownloadTaskInfo) {
        TextViewHelper.setText(view, item.name)
    }

    private fun startDownload(fragment: BaseBottomSheetDialogFragment, owner: DownloadFragment, item: DownloadTaskInfo, view: View) {
        // The sheet is dismissed before downloadVideo runs, so the fragment acts after the sheet
        // has been told to close.
        fragment.dismiss()
        owner.downloadVideo(item.url, item.title, item.cookie)
    }

    private fun removeItem(fragment: BaseBottomSheetDialogFragment, owner: DownloadFragment, item: DownloadTaskInfo, view: View) {
        fragment.dismiss()
        owner.deleteTask(item)
    }
}

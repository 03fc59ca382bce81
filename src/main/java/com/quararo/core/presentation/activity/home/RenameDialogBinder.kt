/*
 * Fills the rename bottom sheet for a download entry and forwards the typed name to the owning
 * fragment. bindView prefills the field and asks for the keyboard after 300 ms. It wires cancel to
 * dismiss the sheet and confirm to submitRename. submitRename passes a non-empty name, the item
 * and the sheet to renameDownload. The sheet is not dismissed on submit; it is handed along
 * instead. task must be a non-null DownloadTaskInfo, or bindView throws.
 */
package com.quararo.core.presentation.activity.home

import android.view.View
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.FileUtils
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.databinding.TwoBsdialogFileRenameBinding
import unnamed.DialogFactory
import unnamed.DownloadTaskInfo

class RenameDialogBinder(private val task: Any?, private val owner: DownloadFragment) : DialogFactory.BottomSheetBuilderCallback<ViewBinding> {
    override fun onCreated(binding: ViewBinding, params: BaseParams?, dialog: BaseBottomSheetDialog, fragment: BaseBottomSheetDialogFragment) {
        bindView(binding as TwoBsdialogFileRenameBinding, params, dialog, fragment)
    }

    fun bindView(binding: TwoBsdialogFileRenameBinding, params: BaseParams?, dialog: BaseBottomSheetDialog, fragment: BaseBottomSheetDialogFragment) {
        val item = task!! as DownloadTaskInfo
        // The field is prefilled with the file's name without its extension; FileRenameTask
        // appends a dot and the extension to whatever is submitted.
        binding.name.setText(FileUtils.getFileNameNoExtension(item.filePath))
        // The keyboard is requested after a 300 ms delay rather than during binding, so the field
        // has had time to show.
        binding.name.postDelayed({ showKeyboard(binding) }, 300)
        binding.cancel.setOnClickListener { dismissDialog(fragment, it) }
        binding.sure.setOnClickListener { submitRename(binding, owner, item, fragment, it) }
    }

    private fun showKeyboard(binding: TwoBsdialogFileRenameBinding) {
        KeyboardUtils.showSoftInput(binding.name)
    }

    private fun dismissDialog(fragment: BaseBottomSheetDialogFragment, view: View) {
        fragment.dismiss()
    }

    private fun submitRename(binding: TwoBsdialogFileRenameBinding, owner: DownloadFragment, item: DownloadTaskInfo, fragment: BaseBottomSheetDialogFragment, view: View) {
        val name = binding.name.text.toString()
        // An empty field does nothing and leaves the sheet open. A name made only of spaces is not
        // caught here.
        if (name.isEmpty()) {
            return
        }
        owner.renameDownload(name, item, fragment)
    }
}

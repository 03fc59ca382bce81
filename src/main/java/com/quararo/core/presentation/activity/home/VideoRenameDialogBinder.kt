/*
 * Fills the rename bottom sheet for one video: the input is prefilled with the file's base name,
 * the keyboard is raised after a delay, cancel dismisses the sheet and confirm starts the rename.
 * onCreated casts the generic binding and delegates to setupRenameDialog, and the entity comes
 * from the constructor's data. A confirmed name is passed to resultDispatch on the owner
 * fragment's lifecycle scope, using the IO dispatcher.
 */
package com.quararo.core.presentation.activity.home

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.FileUtils
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.databinding.TwoBsdialogFileRenameBinding
import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DialogFactory

class VideoRenameDialogBinder(
    private val data: Any?,
    private val owner: VideoFragment
) : DialogFactory.BottomSheetBuilderCallback<ViewBinding> {
    override fun onCreated(
        binding: ViewBinding,
        params: BaseParams?,
        dialog: BaseBottomSheetDialog,
        fragment: BaseBottomSheetDialogFragment
    ) {
        setupRenameDialog(binding as TwoBsdialogFileRenameBinding, params, dialog, fragment)
    }
    
    /**
     * 弹出文件名输入框的键盘。
     */
    private fun showKeyboard(binding: TwoBsdialogFileRenameBinding) {
        KeyboardUtils.showSoftInput(binding.name)
    }
    
    /**
     * 关闭弹层。
     */
    private fun dismissDialog(fragment: BaseBottomSheetDialogFragment, view: android.view.View) {
        fragment.dismiss()
    }
    
    /**
     * 读取输入的新名称，非空时启动重命名。
     */
    private fun onRenameConfirmed(
        binding: TwoBsdialogFileRenameBinding,
        fragment: VideoFragment,
        entity: VideoFileEntity,
        dialog: BaseBottomSheetDialogFragment,
        view: android.view.View
    ) {
        val newName = binding.name.text.toString()
        // An empty input does nothing and keeps the sheet open. A name made only of spaces still
        // passes this check.
        if (newName.isEmpty()) return
        // The work is tied to the owner fragment's lifecycle, so it is cancelled when that
        // fragment is destroyed, not when the sheet closes.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            resultDispatch(fragment, entity, newName, dialog)
        }
    }
    
    fun setupRenameDialog(
        bding: TwoBsdialogFileRenameBinding,
        params: BaseParams?,
        dialog: BaseBottomSheetDialog,
        fragment: BaseBottomSheetDialogFragment
    ) {
        val entity = data!! as VideoFileEntity
        // 重命名弹层：预填原文件名并唤起键盘
        bding.name.setText(FileUtils.getFileNameNoExtension(entity.path))
        // The keyboard request waits 300 ms instead of running while the sheet is still being set
        // up.
        bding.name.postDelayed({ showKeyboard(bding) }, 300)
        
        // 取消关闭弹层，确认执行重命名
        bding.cancel.setOnClickListener { view ->
            dismissDialog(fragment, view)
        }
        // The owner is passed as the VideoFragment, while the sheet fragment itself goes in as the
        // dialog that resultDispatch receives.
        bding.sure.setOnClickListener { view ->
            onRenameConfirmed(bding, owner, entity, fragment, view)
        }
    }
    
}

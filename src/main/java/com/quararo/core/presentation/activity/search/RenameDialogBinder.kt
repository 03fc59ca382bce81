/*
 * Fills the rename bottom sheet for one video: it prefills the name without its extension, raises
 * the keyboard, and on confirm starts the rename on an IO coroutine tied to the activity
 * lifecycle.
 */
package com.quararo.core.presentation.activity.search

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
import unnamed.CoroutineContextRunner
import unnamed.DialogFactory

internal class RenameDialogBinder(private val item: Any?, private val activity: SearchActivity):
 DialogFactory.BottomSheetBuilderCallback<ViewBinding> {
 override fun onCreated(
  viewBinding: ViewBinding,
  params: BaseParams?,
  bsd: BaseBottomSheetDialog,
  bottomSheet: BaseBottomSheetDialogFragment
 ) {
  // The cast throws if the sheet was built from another binding class.
  bindView(viewBinding!! as TwoBsdialogFileRenameBinding, params, bsd!!, bottomSheet!!)
 }

 fun bindView(binding: TwoBsdialogFileRenameBinding, params: BaseParams?, bsd: BaseBottomSheetDialog, bottomSheet: BaseBottomSheetDialogFragment) {
  // The item given at construction must be a VideoFileEntity, or this cast throws.
  val item = item as VideoFileEntity

  binding.name.setText(FileUtils.getFileNameNoExtension(item.path))
  // Posting on the field itself runs the keyboard request on the main thread 300 ms after binding.
  binding.name.postDelayed({
   //弹出输入键盘
   KeyboardUtils.showSoftInput(binding.name)
  }, 300)
  binding.cancel.setOnClickListener { bottomSheet.dismiss() }
  binding.sure.setOnClickListener {
   //抓换名称
   val trim = binding.name.text.toString().trim()
   // An empty name, or one made only of spaces, does nothing and the sheet stays open.
   if (trim.isNotEmpty()) {
    //重命令
    CoroutineContextRunner.launch(activity.lifecycleScope, Dispatchers.IO) {
     // The sheet is not dismissed here; the fragment is passed on to the later rename steps.
     renameDispatchAction(activity, item, trim, bottomSheet)
    }
   }
  }
 }
}

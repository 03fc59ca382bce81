/*
 * Fills a bottom-sheet rename dialog for one video file and starts the rename when the user
 * confirms. onCreated casts the generic binding and passes it to bindDialog. bindDialog prefills
 * the field, schedules the keyboard and wires the two buttons. The confirm handler reads the typed
 * name and, on the IO dispatcher, calls AppUtils.moveVideo with the activity's channel. The
 * callback from moveVideo goes to handleResult, which picks the rename path.
 */
package com.quararo.core.presentation.activity.screen

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.databinding.TwoBsdialogFileRenameBinding
import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppUtils
import unnamed.DialogFactory

/**
 * Small binder that handles widget binding for rename dialog.
 */
class RenameDialogBinder internal constructor(
    private val item: Any?,
    private val activity: ScreenActivity
) : DialogFactory.BottomSheetBuilderCallback<ViewBinding> {
    override fun onCreated(
        vb: ViewBinding,
        p: BaseParams?,
        sheet: BaseBottomSheetDialog,
        dialog: BaseBottomSheetDialogFragment
    ) {
        // The cast assumes the sheet was inflated from the rename layout. Any other binding throws
        // ClassCastException here.
        bindDialog(
            vb as TwoBsdialogFileRenameBinding, p, sheet,
            dialog
        )
    }

    fun bindDialog(
        binding: TwoBsdialogFileRenameBinding,
        p: BaseParams?,
        sheet: BaseBottomSheetDialog,
        dialog: BaseBottomSheetDialogFragment
    ) {
        // Item must be a non-null VideoFileEntity. Null throws NullPointerException, and any other
        // type throws ClassCastException.
        val itemVO = item!! as VideoFileEntity

        // Only the base name is editable, e.g. "/v/clip.mp4" shows "clip". The extension is added
        // back when the file is renamed.
        binding.name.setText(
            FileUtils.getFileNameNoExtension(itemVO.path)
        )
        // The keyboard request is posted to the field with a 300 ms delay, so it runs after
        // binding has returned.
        binding.name.postDelayed({
            showKeyboard(
                binding
            )
        }, 300)
        // cancel button dismisses the sheet
        binding.cancel.setOnClickListener { view ->
            dismissDialog(
                dialog,
                view
            )
        }
        // sure button: pass local to handler
        binding.sure.setOnClickListener { view ->
            onSureClick(
                binding,
                activity,
                itemVO,
                dialog,
                view
            )
        }
    }

    private fun showKeyboard(binding: TwoBsdialogFileRenameBinding) {
        KeyboardUtils.showSoftInput(binding.name)
    }

    private fun dismissDialog(dialog: BaseBottomSheetDialogFragment, view: View) {
        dialog.dismiss()
    }

    private fun onSureClick(
        binding: TwoBsdialogFileRenameBinding,
        activity: ScreenActivity,
        it: VideoFileEntity,
        sheet: BaseBottomSheetDialogFragment,
        view: View
    ) {
        // Whitespace-only names pass this check. Only an empty field is rejected, silently, and
        // the dialog stays open.
        val returnName = binding.name.text.toString()
        if (returnName.isEmpty()) {
            return
        }

        // run rename in coroutine
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // The channel is read on the IO thread, when the coroutine runs rather than when the
            // button is clicked.
            val channel = activity.channel
            AppUtils.moveVideo(
                activity,
                channel,
                it
            ) { i, contentResolver, uri ->
                handleResult(activity, returnName, it, sheet, i, contentResolver, uri)
            }
        }
    }
}

/*
 * Fills a bottom-sheet menu for one path held as an untyped item, showing its name and thumbnail
 * and wiring the share, delete and rename entries. onCreated casts the binding and hands off to
 * setupDialog, which decides once whether the path is a URL or a local file. Each click handler
 * dismisses the sheet first and then branches on that decision, so a URL can only be shared as
 * text, while a local file can be shared, deleted or renamed.
 */
package com.quararo.core.presentation.activity.screen

import android.view.View
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.FileUtils
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.R
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.DialogFactory
import unnamed.GlideImageLoader
import unnamed.ShareHelper

class FileMoreMenuBinder internal constructor(
    private val item: Any?,
    private val activity: ScreenActivity
) : DialogFactory.BottomSheetBuilderCallback<ViewBinding> {
    override fun onCreated(
        binding: ViewBinding,
        args: BaseParams?,
        gatedDialog: BaseBottomSheetDialog,
        fragment: BaseBottomSheetDialogFragment
    ) {
        // Throws ClassCastException if the builder supplies any other binding type.
        setupDialog(
            binding as TwoBsdialogDownloadFileMoreBinding,
            args,
            gatedDialog,
            fragment
        )
    }

    fun setupDialog(
        binding: TwoBsdialogDownloadFileMoreBinding,
        arg: BaseParams?,
        gatedDialog: BaseBottomSheetDialog,
        fragment: BaseBottomSheetDialogFragment
    ) {
        // item must be a non-null String: a null item throws at !!, and any other type throws at
        // the cast.
        val path = item!! as String
        val isLocalFile = Ref.BooleanRef()

        if (path.startsWith("http")) {//url
            isLocalFile.element = false
            // Deferred to the view's message queue; a null videoTitle shows as an empty name.
            binding.name.post {
                val title = activity.videoTitle
                binding.name.text = title ?: ""
            }
        } else {//file
            isLocalFile.element = true
            binding.name.post {
                binding.name.text = FileUtils.getFileName(path)
            }
        }

        binding.renameGroup.visibility = View.GONE

        GlideImageLoader.loadRoundedPath(
            activity,
            R.drawable.two_transparent_defalut,
            R.drawable.two_transparent_defalut,
            8f, path, binding.img
        )

        binding.item3.setOnClickListener {
            fragment.dismiss()
            if (isLocalFile.element) {//file
                // A local file that fails isFileExists gets a toast, and nothing is shared.
                if (path == null || path.isEmpty() || !FileUtils.isFileExists(path)) {
                    activity.showMessage("The file has expired")
                    return@setOnClickListener
                }
                val context = activity
                // getUriForFile throws IllegalArgumentException unless this authority matches a
                // declared FileProvider whose paths cover the file.
                val authority = activity.packageName + ".sdcardFileProvider"
                val file = File(path)
                val uri = FileProvider.getUriForFile(context, authority, file)

                ShareHelper.Builder(activity).setContentType("video/*")
                    .setShareFileUri(uri)
                    .setDirectShare(false)
                    .setTitle("Share Video")
                    .setRequestCode(9001)
                    .setGrantReadPermission(true)
                    .setShareListener(NoOpCallbackFirst())
                    .build().share()
            } else {
                ShareHelper.Builder(activity)
                    .setContentType("text/plain")
                    .setDirectShare(false)
                    .setTitle("Share Url")
                    .setText(path)
                    .setRequestCode(9002)
                    .setGrantReadPermission(true)
                    .setShareListener(NoOpCallbackSecond())
                    .build().share()
            }
        }

        // Delete and rename are handed to the activity only for local files; URLs just get a
        // message.
        binding.item4.setOnClickListener {
            fragment.dismiss()
            if (isLocalFile.element) {
                activity.confirmDelete(path)
            } else {
                activity.showMessage("Unable to delete URL")
            }
        }

        binding.item5.setOnClickListener {
            fragment.dismiss()
            if (isLocalFile.element) {
                activity.showBsDialogFrom("rename", activity.getViewModel().buildVideoFileEntity(path))
            } else {
                activity.showMessage("Unable to rename URL")
            }
        }
    }
}

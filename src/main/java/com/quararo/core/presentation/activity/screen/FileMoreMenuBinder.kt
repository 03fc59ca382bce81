package com.quararo.core.presentation.activity.screen

import android.view.View
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.e
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.R
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.BottomSheetBuilder
import unnamed.GlideImageLoader
import unnamed.ShareHelper
import unnamed.TextBinder

/**
 * Menu sheet for one item, which must be a String: an http URL or a local file path.
 */
class FileMoreMenuBinder internal constructor(
    private val item: Any?,
    private val activity: ScreenActivity
) : BottomSheetBuilder.Callback {
    override fun onBind(
        binding: ViewBinding?,
        args: BaseParams?,
        gatedDialog: BaseBottomSheetDialog?,
        fragment: BaseBottomSheetDialogFragment?
    ) {
        // These casts throw if the sheet was built from another layout or the dialog or fragment
        // is missing.
        setupDialog(
            binding!! as TwoBsdialogDownloadFileMoreBinding,
            args,
            gatedDialog!!,
            fragment!!
        )
    }

    fun setupDialog(
        binding: TwoBsdialogDownloadFileMoreBinding,
        arg: BaseParams?,
        gatedDialog: BaseBottomSheetDialog,
        fragment: BaseBottomSheetDialogFragment
    ) {
        val path = item!! as String
        val isLocalFile = Ref.BooleanRef()

        // Any path starting with "http" (https too) counts as a URL. The flag is fixed here and
        // every click handler below reads it.
        if (path.startsWith("http")) {//url
            isLocalFile.element = false
            // View.post defers the text until the view's next main-thread pass.
            binding.name.post {
                val title = activity.getTitleOf()
                TextBinder.setText(binding.name, title ?: "")
            }
        } else {//file
            isLocalFile.element = true
            binding.name.post {
                TextBinder.setText(binding.name, e.o(path))
            }
        }

        // Hidden for both URLs and files. Renaming goes through item5 instead.
        binding.renameGroup.visibility = View.GONE

        GlideImageLoader.loadRoundedPath(
            activity,
            R.drawable.two_transparent_defalut,
            R.drawable.two_transparent_defalut,
            8f, path, binding.img
        )

        binding.item3.setOnClickListener {
            // The sheet closes first, so any toast below appears after it is gone.
            fragment.dismiss()
            if (isLocalFile.element) {//file
                // A local file that fails e.s gets a toast, and nothing is shared.
                if (path == null || path.isEmpty() || !e.s(path)) {
                    activity.showToast("The file has expired")
                    return@setOnClickListener
                }
                val context = activity
                // This must match a FileProvider authority declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                val authority = activity.packageName + ".sdcardFileProvider"
                val file = File(path)
                val uri = FileProvider.getUriForFile(context, authority, file)

                // Request code 9001 marks a video share and 9002 a URL share.
                ShareHelper.Builder(activity).setType("video/*")
                    .setStream(uri)
                    .setShowChooser(false)
                    .setTitle("Share Video")
                    .setRequestCode(9001)
                    .setFinishOnResult(true)
                    .setCallback(ShareVideoCallback())
                    .build().show()
            } else {
                ShareHelper.Builder(activity)
                    .setType("text/plain")
                    .setShowChooser(false)
                    .setTitle("Share Url")
                    .setText(path)
                    .setRequestCode(9002)
                    .setFinishOnResult(true)
                    .setCallback(ShareUrlCallback())
                    .build().show()
            }
        }

        binding.item4.setOnClickListener {
            fragment.dismiss()
            // Only local files can be deleted. A URL gets a toast.
            if (isLocalFile.element) {
                activity.deleteLocalFile(path)
            } else {
                activity.showToast("Unable to delete URL")
            }
        }

        binding.item5.setOnClickListener {
            fragment.dismiss()
            // Only local files can be renamed. A URL gets a toast.
            if (isLocalFile.element) {
                activity.openDialog("rename", activity.getViewModelOf().buildRenameParams(path))
            } else {
                activity.showToast("Unable to rename URL")
            }
        }
    }
}

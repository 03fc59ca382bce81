/*
 * Renames a downloaded file on disk, then brings its records in line: the collect store, the task
 * object and the download manager, and on the main thread the list row and a saved flag. Nothing
 * else is touched unless the disk rename succeeds; on failure only loading is hidden and an error
 * toast is shown. Both main-thread blocks return early if the fragment is no longer added.
 */
package com.quararo.core.presentation.activity.home

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.data.datastore.VideoCollectStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import unnamed.DownloadTaskInfo
import unnamed.DownloadTaskManager

suspend fun DownloadFragment.FileRenameTask(item: DownloadTaskInfo, name: String, dialog: BaseBottomSheetDialogFragment) {
    // For a.mp4 renamed to b, ext is ".mp4" and fullName is "b.mp4".
    val ext = "." + FileUtils.getFileExtension(item.filePath)
    val fullName = name + ext
    val success = FileUtils.rename(item.filePath, fullName)
    if (!success) {
        withContext(Dispatchers.Main) {
            if (!isAdded) {
                return@withContext
            }
            hideLoading()
            showErrorToast("Rename failed")
        }
    } else {
        // getDirName keeps the trailing separator, so plain concatenation gives the full new path.
        val filePath = FileUtils.getDirName(item.filePath) + fullName
        // Must run while item.filePath still holds the old path, which picks the entry to replace.
        // The file has its new name already, so the records follow it even if the tab is gone.
        withContext(NonCancellable) { VideoCollectStore.updateItem(Utils.getApp(), item.filePath, filePath) }
        item.setFilePath(filePath)
        item.name = name
        item.updateName(name)
        DownloadTaskManager.getInstance().updateTask(item)
        
        withContext(Dispatchers.Main) {
            if (!isAdded) {
                return@withContext
            }

            hideLoading()
            dialog.dismiss()
            showToast("Renaming successful")
            // The row is matched by fileHash; when no row matches, the list is left unchanged.
            getItems().indexOfFirst { it.fileHash == item.fileHash }.takeIf { it >= 0 }?.let { getItems()[it] = item; notifyItemUpdated(it) }
            this@FileRenameTask.saveString("TWO_VIDEO_FILE_RENAME_", "TWO_VIDEO_FILE_RENAME_")
        }
    }
}

/*
 * Suspend step that renames a video file on disk, keeping its extension, then pushes the new path
 * and name into the view model, VideoCollectStore, VideoFragment's shared list, the activity's
 * list and the entity. Both outcomes finish on the main dispatcher, through RenameFailedToast or
 * RenameSuccessUpdate.
 */
package com.quararo.core.presentation.activity.search

import com.blankj.utilcode.util.FileUtils
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.domain.entity.VideoFileEntity
import com.quararo.core.presentation.activity.home.VideoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * rename file
 */
internal class RenameVideoFile(
    private val entity: VideoFileEntity,
    private val newName: String,
    private val activity: SearchActivity,
    private val fragment: BaseBottomSheetDialogFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Example: for /sdcard/a/clip.mp4 and newName holiday, ex is .mp4 and the file is renamed
        // to holiday.mp4 in the same folder.
        val ex = "." + FileUtils.getFileExtension(entity.path)
        val success = FileUtils.rename(entity.path, "$newName$ex")

        // On failure nothing is updated, so the stores keep the old path.
        if (!success) {
            withContext(Dispatchers.Main) {
                RenameFailedToast(activity).invoke(this)
            }
            return
        }

        val parent = FileUtils.getDirName(entity.path)
        // getDirName ends with a separator, so the example above yields /sdcard/a/holiday.mp4.
        val newPath = parent + newName + ex

        // Update ViewModel
        val model = activity.viewModel
        model.renameVideoFile(newName, entity.path)

        // Update VideoCollectStore
        VideoCollectStore.updateItem(activity, entity.path, newPath)

        // Update the list held by VideoFragment
        val collections = VideoFragment.sharedVideos
        // Only the first entry with a matching path is changed; break ends the scan.
        for (video in collections) {
            if (video.path == entity.path) {
                video.path = newPath
                video.name = newName
                break
            }
        }

        // Update local mVideoList
        val mVideoList = activity.videoList
        // The activity's list is refilled with the shared list's entries.
        mVideoList.clear()
        mVideoList.addAll(VideoFragment.sharedVideos)

        // Update entity
        entity.path = newPath
        entity.name = newName

        withContext(Dispatchers.Main) {
            RenameSuccessUpdate(activity, fragment).invoke(this)
        }
    }

}

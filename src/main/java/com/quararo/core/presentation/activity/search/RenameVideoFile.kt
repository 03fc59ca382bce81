package com.quararo.core.presentation.activity.search

import com.blankj.utilcode.util.FileUtils
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.domain.entity.VideoFileEntity
import com.quararo.core.presentation.activity.home.VideoFragment
import unnamed.nl
import unnamed.ps
import unnamed.sc

/**
 * rename file
 */
internal class RenameVideoFile(
    private val entity: VideoFileEntity,
    private val newName: String,
    private val activity: SearchActivity,
    private val fragment: BaseBottomSheetDialogFragment
) : suspend (nl) -> Unit {
    override suspend fun invoke(scope: nl) {
        // Keeps the old extension, e.g. clip.mp4 renamed with newName "b" becomes b.mp4.
        val ex = "." + FileUtils.getFileExtension(entity.path)
        val success = FileUtils.rename(entity.path, "$newName$ex")

        // On failure no list, store or entity is changed.
        if (!success) {
            val context = ps.c()
            sc.g(context) {
                RenameFailedToast(activity).invoke(this)
            }
            return
        }

        val parent = FileUtils.getDirName(entity.path)
        // getDirName keeps the trailing separator, so /a/clip.mp4 gives /a/b.mp4.
        val newPath = parent + newName + ex

        // Update ViewModel
        val model = SearchActivity.getViewModel(activity)
        // Items are matched by the old path, so these updates must come before entity.path is
        // overwritten.
        model.renameVideo(newName, entity.path)

        // Update VideoCollectStore
        VideoCollectStore.updateItem(activity, entity.path, newPath)

        // Update the list held by VideoFragment
        val collections = VideoFragment.getVideoList()
        for (video in collections) {
            if (video.path == entity.path) {
                video.path = newPath
                video.name = newName
                break
            }
        }

        // Update local mVideoList
        val mVideoList = SearchActivity.getVideoList(activity)
        // Copied after the VideoFragment list was patched above, so both lists carry the new path.
        mVideoList.clear()
        mVideoList.addAll(VideoFragment.getVideoList())

        // Update entity
        entity.path = newPath
        entity.name = newName

        val context = ps.c()
        sc.g(context) {
            RenameSuccessUpdate(activity, fragment).invoke(this)
        }
    }

}

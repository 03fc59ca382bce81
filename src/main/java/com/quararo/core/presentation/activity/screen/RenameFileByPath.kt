/*
 * Renames a file in place on the filesystem and keeps its extension. It then moves the new path
 * into the view model, the collect store, the home list and the entity itself, and switches to
 * Main for the success UI. If the rename fails, it switches to Main for RenameFailure and none of
 * that state changes.
 */
package com.quararo.core.presentation.activity.screen

import com.blankj.utilcode.util.FileUtils
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.domain.entity.VideoFileEntity
import com.quararo.core.presentation.activity.home.VideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Do rename.
 */
internal suspend fun RenameFileByPath(
    itemVO: VideoFileEntity,
    returnName: String,
    activity: ScreenActivity,
    dialog: BaseBottomSheetDialogFragment
) {
    // For "/v/a.mp4" this gives ".mp4".
    val after = ".${FileUtils.getFileExtension(itemVO.path)}"
    if (!FileUtils.rename(itemVO.path, "$returnName$after")) {
        withContext(Dispatchers.Main) { RenameFailure(activity) }
        return
    }

    // For "/v/a.mp4" renamed to "b", this builds "/v/b.mp4", relying on getDirName to end with the
    // separator.
    val nowPath = "${FileUtils.getDirName(itemVO.path)}$returnName$after"
    val vm = activity.getViewModel()

    // These calls look items up by the old path, so they must run before itemVO.path is reassigned
    // below.
    vm.renameVideoFile(returnName, itemVO.path)
    VideoCollectStore.updateItem(activity, itemVO.path, nowPath)

    // also update home
    for (videoFile in VideoFragment.sharedVideos) {
        // Only the first home entry with a matching path is updated.
        if (videoFile.path == itemVO.path) {
            videoFile.path = nowPath
            videoFile.name = returnName
            break
        }
    }

    itemVO.path = nowPath
    itemVO.name = returnName

    // The full new path, not the bare name, is what RenameSuccess writes into the playlist.
    withContext(Dispatchers.Main) { RenameSuccess(activity, nowPath, dialog) }
}

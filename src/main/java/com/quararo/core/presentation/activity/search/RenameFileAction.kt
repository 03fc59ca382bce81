/*
 * Handles a positive move code by passing the new name, item, sheet, resolver and URI to the
 * activity's rename.
 */
package com.quararo.core.presentation.activity.search

import android.content.ContentResolver
import android.net.Uri
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.domain.entity.VideoFileEntity

suspend fun renameFileAction(
 activity: SearchActivity,
 trim: String,
 item: VideoFileEntity,
 fragment: BaseBottomSheetDialogFragment,
 resolver: ContentResolver,
 uri: Uri
) {
 activity.renameVideo(trim, item, fragment, resolver, uri)
}

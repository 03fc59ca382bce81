/*
 * Suspend step that forwards a video entity, a ContentResolver and a Uri to the activity's
 * deleteVideo.
 */
package com.quararo.core.presentation.activity.search

import android.content.ContentResolver
import android.net.Uri
import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Delete video with ContentResolver and Uri
 */
internal class DeleteVideoWithResolver(
    private val activity: SearchActivity,
    private val entity: VideoFileEntity,
    private val resolver: ContentResolver?,
    private val uri: Uri?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The resolver and uri fields are nullable, so a null in either one throws
        // NullPointerException here.
        activity.deleteVideo(entity, resolver!!, uri!!)
    }

}

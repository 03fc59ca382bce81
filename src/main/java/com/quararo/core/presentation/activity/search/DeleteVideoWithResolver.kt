package com.quararo.core.presentation.activity.search

import android.content.ContentResolver
import android.net.Uri
import com.quararo.core.domain.entity.VideoFileEntity
import unnamed.nl

/**
 * Delete video with ContentResolver and Uri
 */
internal class DeleteVideoWithResolver(
    private val activity: SearchActivity,
    private val entity: VideoFileEntity,
    private val resolver: ContentResolver?,
    private val uri: Uri?
) : suspend (nl) -> Unit {
    override suspend fun invoke(scope: nl) {
        // Both resolver and uri must be non-null here; the double-bang throws NullPointerException
        // otherwise.
        SearchActivity.deleteVideo(activity, entity, resolver!!, uri!!)
    }

}

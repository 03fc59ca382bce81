package com.quararo.core.presentation.activity.search

import com.quararo.core.domain.entity.VideoFileEntity
import unnamed.nl

/**
 * Remove video entry
 */
internal class RemoveVideoEntry(
    private val activity: SearchActivity,
    private val entity: VideoFileEntity
) : suspend (nl) -> Unit {
    override suspend fun invoke(scope: nl) {
        // Delegates removal of the captured entity to SearchActivity.removeVideo.
        SearchActivity.removeVideo(activity, entity)
    }

}

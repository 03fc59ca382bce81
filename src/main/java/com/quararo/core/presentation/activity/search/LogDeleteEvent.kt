package com.quararo.core.presentation.activity.search

import com.quararo.core.domain.entity.VideoFileEntity
import unnamed.nl

/**
 * Log delete event
 */
internal class LogDeleteEvent(
    private val activity: SearchActivity,
    private val entity: VideoFileEntity
) : suspend (nl) -> Unit {
    override suspend fun invoke(scope: nl) {
        // The event key is fixed; the file path varies per delete.
        activity.logEvent("TWO_VIDEO_FILE_DELETE_", entity.path)
    }

}

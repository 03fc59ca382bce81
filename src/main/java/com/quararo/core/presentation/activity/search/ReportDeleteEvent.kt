package com.quararo.core.presentation.activity.search

import com.quararo.core.domain.entity.VideoFileEntity
import unnamed.nl

/**
 * Log delete event
 */
internal class ReportDeleteEvent(
    private val activity: SearchActivity,
    private val entity: VideoFileEntity
) : suspend (nl) -> Unit {
    override suspend fun invoke(scope: nl) {
        // Same key and path as LogDeleteEvent, producing an identical event.
        activity.logEvent("TWO_VIDEO_FILE_DELETE_", entity.path)
    }

}

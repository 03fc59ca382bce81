/*
 * Suspend step that saves a deleted video's path through the activity's saveString, under the same
 * fixed key that LogDeleteEvent uses.
 */
package com.quararo.core.presentation.activity.search

import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Log delete event
 */
internal class ReportDeleteEvent(
    private val activity: SearchActivity,
    private val entity: VideoFileEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.saveString("TWO_VIDEO_FILE_DELETE_", entity.path)
    }

}

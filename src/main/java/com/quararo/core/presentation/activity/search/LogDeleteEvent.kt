/*
 * Suspend step that records a deleted video's path through the activity's saveString under a fixed
 * key.
 */
package com.quararo.core.presentation.activity.search

import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Log delete event
 */
internal class LogDeleteEvent(
    private val activity: SearchActivity,
    private val entity: VideoFileEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only entity.path is stored; the scope argument is unused.
        activity.saveString("TWO_VIDEO_FILE_DELETE_", entity.path)
    }

}

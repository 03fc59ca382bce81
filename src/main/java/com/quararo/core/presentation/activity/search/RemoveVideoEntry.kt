/*
 * Suspend step that passes one captured video entity to the activity's removeVideo; the scope
 * argument is ignored.
 */
package com.quararo.core.presentation.activity.search

import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Remove video entry
 */
internal class RemoveVideoEntry(
    private val activity: SearchActivity,
    private val entity: VideoFileEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.removeVideo(entity)
    }

}

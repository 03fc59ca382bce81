/*
 * Saves the deleted entity's path through the activity under a fixed deletion key.
 */
package com.quararo.core.presentation.activity.screen

import com.quararo.core.domain.entity.VideoFileEntity

/**
 * 记录视频删除
 */
suspend fun recordVideoDelete(
    activity: ScreenActivity,
    entity: VideoFileEntity,
) {
    activity.saveString("TWO_VIDEO_FILE_DELETE_", entity.path)
}

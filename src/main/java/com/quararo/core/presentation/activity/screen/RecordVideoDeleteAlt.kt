/*
 * Performs the same write as recordVideoDelete: the entity's path under the fixed deletion key.
 */
package com.quararo.core.presentation.activity.screen

import com.quararo.core.domain.entity.VideoFileEntity

/**
 * 记录视频删除
 */
suspend fun recordVideoDeleteAlt(
    activity: ScreenActivity,
    entity: VideoFileEntity,
) {
    activity.saveString("TWO_VIDEO_FILE_DELETE_", entity.path)
}

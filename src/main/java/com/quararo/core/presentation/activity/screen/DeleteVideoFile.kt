/*
 * Suspending wrapper that passes deletion of one video entity to the activity.
 */
package com.quararo.core.presentation.activity.screen

import com.quararo.core.domain.entity.VideoFileEntity

/**
 * 删除视频文件
 */
suspend fun deleteVideoFile(
    activity: ScreenActivity,
    entity: VideoFileEntity,
) {
    activity.deleteVideoFile(entity)
}

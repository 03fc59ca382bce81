/*
 * Pairs the id of the analysis request with a list of VideoInfo entries for a UI update.
 */
package com.quararo.core.domain.data

import com.quararo.core.domain.video.VideoInfo

data class UpdateVideoInfoUI(
    val requestId: Long,
    val newList: List<VideoInfo>
)

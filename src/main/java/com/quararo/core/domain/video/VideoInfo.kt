package com.quararo.core.domain.video

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A video detected on a web page, as the extraction server answers it (duration in seconds).
 * The fields after the constructor are the app's own: formatsCopy holds the formats kept for the
 * sheet, durationCopy stays -1.0 until the formats are normalised, selectInfo is the chosen
 * format and showPosition the row of the sheet that shows this video.
 */
@Serializable
data class VideoInfo(
    val title: String = "",
    val thumbnail: String? = null,
    @SerialName("webpage_url") val webpageUrl: String? = null,
    val duration: Double? = null,
    val cookies: String = "",
    val formats: List<VideoFormat>? = null,
) {
    @Transient
    val formatsCopy: MutableList<VideoFormat> = mutableListOf()

    @Transient
    val localFormats: MutableList<VideoFormat> = mutableListOf()

    @Transient
    var durationCopy: Double = -1.0

    @Transient
    var isHandle: Boolean = false

    @Transient
    var selectInfo: Int = 0

    @Transient
    var showPosition: Int = 0
}

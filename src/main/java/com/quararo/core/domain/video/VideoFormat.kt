package com.quararo.core.domain.video

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One downloadable format of a detected video, as the extraction server answers it. Sizes are in
 * bytes, bitrate in kbit/s. resolutionValue and calculatedSize are worked out by the app.
 */
@Serializable
data class VideoFormat(
    val url: String? = null,
    @SerialName("ext") val extension: String? = null,
    @SerialName("format_note") val quality: String? = null,
    val resolution: String? = null,
    val width: Double? = null,
    val height: Double? = null,
    @SerialName("filesize") val fileSize: Double? = null,
    @SerialName("filesize_approx") val fileSizeApprox: Double? = null,
    @SerialName("tbr") val bitrate: Double? = null,
) {
    @Transient
    var resolutionValue: Int = 0

    @Transient
    var calculatedSize: Double = 0.0
}

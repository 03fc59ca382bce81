/*
 * Holds one subtitle track's extension and URL, with optional name and protocol.
 */
package com.quararo.core.domain.video

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleFormat(
    val ext: String,
    val url: String,
    val name: String? = null,
    val protocol: String? = null,
)

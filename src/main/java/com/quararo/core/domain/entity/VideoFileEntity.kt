package com.quararo.core.domain.entity

/**
 * A local video: its file path, MediaStore id (-1 for files of the app's own folders), file name,
 * size in bytes, last-modified time, resolution label, formatted duration and the date text shown
 * in lists. A rename changes path and name in place.
 */
data class VideoFileEntity(
    var path: String,
    val id: Long,
    var name: String,
    val size: Long,
    val date: Long,
    val resolution: String,
    val duration: String,
    val dateFrom: String,
)

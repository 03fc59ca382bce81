/*
 * Passes a video entity with its content resolver and URI to the activity's store-removal method.
 */
package com.quararo.core.presentation.activity.screen

import android.content.ContentResolver
import android.net.Uri
import com.quararo.core.domain.entity.VideoFileEntity

suspend fun removeVideoFile(
    activity: ScreenActivity,
    entity: VideoFileEntity,
    resolver: ContentResolver,
    uri: Uri,
) {
    activity.removeVideoFromStore(entity, resolver, uri)
}

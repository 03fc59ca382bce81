/*
 * Runs one MediaStore query sorted by modification date and turns each cursor row into a
 * VideoFileEntity, formatting its resolution, duration and date with the shared helpers.
 */
package unnamed

import android.content.Context
import android.provider.MediaStore
import com.quararo.core.domain.entity.VideoFileEntity

/**
 * Lists the videos that MediaStore knows, newest first, with their MediaStore ids (the caller
 * checks READ_MEDIA_VIDEO first, or READ_EXTERNAL_STORAGE before Android 13).
 */
object MediaStoreQuery {

    fun queryVideos(context: Context): List<VideoFileEntity> {
        val list = ArrayList<VideoFileEntity>()
        // The loop reads columns by index: 0 is _ID, 1 DATA, 2 DISPLAY_NAME, 3 SIZE, 4
        // DATE_MODIFIED, 5 and 6 width and height, 7 DURATION. Reordering this array breaks that
        // mapping.
        val columns = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DURATION
        )
        // When query returns null, the empty list is returned.
        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
            MediaStore.Video.Media.DATE_MODIFIED + " DESC"
        ) ?: return list
        cursor.use {
            while (it.moveToNext()) {
                // Rows without a file path are skipped.
                val path = it.getString(1) ?: continue
                // DATE_MODIFIED is in seconds.
                val date = it.getLong(4) * 1000
                // The resolution label uses the shorter of width and height, so 1920x1080 gives
                // "1080P" and a 0 side gives "". A missing display name falls back to the last
                // segment of the path.
                list.add(
                    VideoFileEntity(
                        path,
                        it.getLong(0),
                        it.getString(2) ?: path.substringAfterLast('/'),
                        it.getLong(3),
                        date,
                        MediaMetadataUtils.resolutionLabel(minOf(it.getInt(5), it.getInt(6))),
                        MediaMetadataUtils.formatDuration(it.getLong(7)),
                        DateFormatter.format(date, DateFormatter.getFormat("yyyy-MM-dd"))
                    )
                )
            }
        }
        return list
    }
}

package unnamed

import android.media.MediaMetadataRetriever
import kotlin.math.min

/**
 * Reads a video file's duration and size from its own metadata; a file that cannot be read gives
 * 0, an empty resolution label and "00:00".
 */
object MediaMetadataUtils {

    val instance: MediaMetadataUtils get() = this

    fun getDurationMillis(path: String): Long =
        read(path) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() } ?: 0L

    /** The shorter side in pixels, e.g. 1080 for a 1920x1080 video. */
    fun getShortSideResolution(path: String): Int = read(path) {
        val width = it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
        val height = it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
        min(width, height)
    } ?: 0

    fun getResolutionLabel(path: String): String = resolutionLabel(getShortSideResolution(path))

    fun getFormattedDuration(path: String): String = formatDuration(getDurationMillis(path))

    /** "1080P" for 1080, "" when the size is unknown. */
    fun resolutionLabel(shortSide: Int): String = if (shortSide > 0) "${shortSide}P" else ""

    /** "mm:ss" under an hour, "h:mm:ss" from an hour on. */
    fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }

    private fun <T> read(path: String, block: (MediaMetadataRetriever) -> T?): T? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            block(retriever)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }
}

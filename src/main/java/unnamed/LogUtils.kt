/*
 * Writes an error-level message to the Android log under the given tag.
 */
package unnamed

import android.util.Log

object LogUtils {

    @JvmStatic
    fun logError(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}

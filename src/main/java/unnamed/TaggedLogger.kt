/*
 * Writes verbose, debug and error messages to Logcat under a tag built from a shared base and a
 * per-logger suffix, or writes nothing when the logger was created disabled.
 */
package unnamed

import android.util.Log

class TaggedLogger private constructor(
        private val enabled: Boolean,
        private val tag: String
) {

    companion object {
        private var baseTag = "Fx"

        fun create(enabled: Boolean, tag: String): TaggedLogger {
            // For example, the tag "Pay" becomes "Fx-Pay". The base is read at creation, so each
            // logger keeps its tag.
            return TaggedLogger(enabled, "$baseTag-$tag")
        }

    }

    fun verbose(message: String) {
        if (!enabled) return
        Log.v(tag, message)
    }

    fun debug(message: String) {
        if (!enabled) return
        Log.d(tag, message)
    }

    fun error(message: String) {
        if (!enabled) return
        Log.e(tag, message)
    }
}

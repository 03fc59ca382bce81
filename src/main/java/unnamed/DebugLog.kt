/*
 * Provides logging entry points whose bodies discard every message, so calls to them have no
 * effect.
 */
package unnamed

object DebugLog {

    private var enabled: Boolean = true

    private val prefix: String = "_:"

    fun log(info: String) {
        // 不输出日志
    }

    fun logTagged(usertag: String, info: String) {
        // 不输出日志
    }
}

package unnamed

import com.blankj.utilcode.util.Utils
import com.quararo.core.R

/**
 * Start-up settings: remote config is used, its fetch is waited for at most this long before the
 * start goes on with the bundled copies, and debug mode follows the debugDevelop string.
 */
object AppConfig {

    fun isRemoteConfigEnabled() = true

    fun remoteConfigTimeout() = 5_000L

    fun isDebugMode() = Utils.getApp().getString(R.string.debugDevelop).toBoolean()
}

package unnamed

import com.blankj.utilcode.util.CrashUtils

/**
 * In debug builds, writes each crash to the debug log.
 */
class DebugInitializer : CrashUtils.OnCrashListener {
    override fun onCrash(crashInfo: CrashUtils.CrashInfo) {
        DebugLog.log("crash: $crashInfo")
    }
}

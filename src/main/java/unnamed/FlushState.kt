package unnamed

import com.facebook.appevents.FlushResult

/**
 * Flush attempt result, including count & overall result
 */
internal class FlushState {
    /**
     * Starts at zero count and SUCCESS until a flush updates them.
     */
    var count: Int = 0
    var result: FlushResult = FlushResult.SUCCESS
}

package unnamed

import android.os.Bundle
import android.util.Log

/**
 * The app's analytics events. No analytics service is served here, so each event is written to
 * the log under the tag "EventLogger".
 */
object EventLogger {

    fun log(eventName: String, bundle: Bundle? = null) {
        Log.i("EventLogger", if (bundle == null) eventName else "$eventName $bundle")
    }
}

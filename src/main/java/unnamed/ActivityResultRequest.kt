/*
 * Holds a request code, a call id and an optional Intent for one activity-result round trip, and
 * keeps at most one such request as the process-wide current one. setAsCurrent installs this
 * object through the synchronized replaceCurrent, and takeMatching later hands it back and clears
 * the slot only when both call id and request code match. Every accessor and setAsCurrent is
 * guarded by CrashShieldHandler: once the object is flagged as crashing, or a throwable escapes,
 * they return defaults (null, 0 or false) instead of throwing.
 */
package unnamed

import android.content.Intent
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.UUID

class ActivityResultRequest @JvmOverloads constructor(
        requestCode: Int,
        callId: UUID = UUID.randomUUID()
) {
    private var requestCodeValue: Int = requestCode
    private val callIdValue: UUID = callId
    private var intentValue: Intent? = null

    // Each accessor falls back to a default value once this object is flagged as crashing
    val callId: UUID?
        get() {
            if (CrashShieldHandler.isObjectCrashing(this)) return null
            return try {
                callIdValue
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
                null
            }
        }

    val requestCode: Int
        get() {
            if (CrashShieldHandler.isObjectCrashing(this)) return 0
            return try {
                requestCodeValue
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
                0
            }
        }

    var intent: Intent?
        get() {
            if (CrashShieldHandler.isObjectCrashing(this)) return null
            return try {
                intentValue
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
                null
            }
        }
        set(value) {
            if (CrashShieldHandler.isObjectCrashing(this)) return
            try {
                intentValue = value
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
            }
        }

    /**
     * Returns true when another request was current and has now been displaced, and false when the
     * slot was empty or this object is flagged as crashing.
     */
    fun setAsCurrent(): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) return false
        return try {
            replaceCurrent(this)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            false
        }
    }

    companion object {

        var current: ActivityResultRequest? = null
            private set

        @Synchronized
        private fun replaceCurrent(s: ActivityResultRequest?): Boolean {
            val old = current
            current = s
            // For example, calling setAsCurrent on two new requests in turn returns false and then
            // true.
            return old != null
        }

        @Synchronized
        fun takeMatching(callId: UUID, requestCode: Int): ActivityResultRequest? {
            val egar = current
            // Both values must match; a current request with the right call id but a different
            // request code stays in place, and null is returned.
            if (
                    egar != null &&
                    egar.callId == callId &&
                    egar.requestCode == requestCode
            ) {
                // The slot is cleared before returning, so each stored request can be taken at
                // most once.
                replaceCurrent(null)
                return egar
            }
            return null
        }
    }
}

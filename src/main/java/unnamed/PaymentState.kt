/*
 * Process-wide purchase check backed by an integer preference read through PreferenceStore2.
 * isPurchased caches its verdict in paymentState, and resetPaymentState or updatePaymentState
 * clear that cache so the next check rereads the store.
 */
package unnamed

import androidx.datastore.preferences.core.intPreferencesKey
import com.blankj.utilcode.util.Utils
import com.quararo.core.CoreApplication
import com.quararo.core.R

object PaymentState {

    private var lastCode = 0
    private var retryCount = 0
    /**
     * 0 means not yet read, 1 purchased, -1 not purchased.
     */
    private var paymentState = 0
    private var checkStarted = 0
    /**
     * Resolved from app resources once, when the object is first accessed.
     */
    private val googleProduct = Utils.getApp().getString(R.string.googleProduct)
    private var label: String = ""

    fun getApplication(): CoreApplication {
        return Utils.getApp().applicationContext as CoreApplication
    }

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    fun setLastCode(code: Int) {
        lastCode = code
    }

    fun setLabel(str: String) {
        label = str
    }

    fun getGoogleProduct(): String {
        return googleProduct
    }

    fun resetPaymentState() {
        paymentState = 0
    }

    // The result is cached; a stored value of 1 through 3 counts as purchased.
    suspend fun isPurchased(): Boolean {
        if (paymentState == 0) {
            val intKey = intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_STATE_")
            paymentState =
                if (PreferenceStore2.getPreference(intKey, 0) in 1..3) 1 else -1
        }
        return paymentState > 0
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    // Bumps the stored state at most once per process, then re-evaluates it.
    suspend fun updatePaymentState(): Boolean {
        paymentState = 0

        // Later calls skip the increment and only reread the store.
        if (checkStarted != 0) {
            return isPurchased()
        }

        checkStarted = 1

        val intKey = intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_STATE_")

        var intValue = PreferenceStore2.getPreference(intKey, 0)

        // The cache stays 0 here, so the next isPurchased call reads the store again.
        if (intValue == 0) {
            return false
        }

        // Stored 1 becomes 2, still purchased; stored 3 becomes 4, which falls outside 1..3, so
        // isPurchased returns false.
        if (intValue <= 3) {
            PreferenceStore2.putPreference(intKey, ++intValue)
        }

        return isPurchased()
    }
}

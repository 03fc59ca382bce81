/*
 * Forwards acknowledgement results to an optional listener, silently dropping them when none was
 * given, so callers may pass null.
 */
package unnamed

import com.android.billingclient.api.BillingResult

class AcknowledgeListenerWrapper(private val wrapped: AcknowledgeListener?) : AcknowledgeListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (wrapped == null) return
        wrapped.onAcknowledgePurchaseResponse(billingResult)
    }
}

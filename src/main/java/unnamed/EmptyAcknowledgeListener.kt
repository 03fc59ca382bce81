/*
 * Acknowledgement listener that ignores every result; acknowledgeUnacknowledged uses it when no
 * follow-up is needed.
 */
package unnamed

import com.android.billingclient.api.BillingResult

class EmptyAcknowledgeListener : AcknowledgeListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {}
}

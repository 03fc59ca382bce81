/*
 * Forwards purchase query results to an optional listener; when none is held, the response is
 * dropped without error.
 */
package unnamed

import com.android.billingclient.api.BillingResult

class QueryListenerWrapper(private val wrapped: QueryListener?) : QueryListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<PurchaseRecord>) {
        if (wrapped == null) return
        wrapped.onQueryPurchasesResponse(billingResult, purchases)
    }
}

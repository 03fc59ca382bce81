package unnamed

import com.android.billingclient.api.BillingResult

class QueryListenerWrapper(private val wrapped: QueryListener?) : QueryListener {

    /**
     * A null wrapped listener turns the callback into a no-op.
     */
    override fun onQueryResult(billingResult: BillingResult, purchases: MutableList<*>) {
        if (wrapped == null) return
        wrapped.onQueryResult(billingResult, purchases)
    }
}

/*
 * Forwards billing setup results and service disconnects to an optional listener, so
 * startConnection can accept null; with no listener, both events are ignored.
 */
package unnamed

import com.android.billingclient.api.BillingResult

class ConnectionListenerWrapper(private val wrapped: ConnectionListener?) : ConnectionListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (wrapped == null) return
        wrapped.onBillingSetupFinished(billingResult)
    }

    override fun onBillingServiceDisconnected() {
        if (wrapped == null) return
        wrapped.onBillingServiceDisconnected()
    }
}

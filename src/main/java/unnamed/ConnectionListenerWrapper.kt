package unnamed

import com.android.billingclient.api.BillingResult

class ConnectionListenerWrapper(private val wrapped: ConnectionListener?) : ConnectionListener {

    /**
     * A null wrapped listener turns both callbacks into no-ops, so callers may pass null.
     */
    override fun onSetupFinished(billingResult: BillingResult) {
        if (wrapped == null) return
        wrapped.onSetupFinished(billingResult)
    }

    override fun onServiceDisconnected() {
        if (wrapped == null) return
        wrapped.onServiceDisconnected()
    }
}

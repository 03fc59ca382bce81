/*
 * Logs in-app purchases, but only when the billing library's Purchase class can be found.
 * initialize gets a BillingClientWrapper and, only if its service is connected, queries either
 * purchase history or current purchases. Both query callbacks flush the pending purchases to
 * PurchaseLoggingManager and then clear them. Each entry point first checks CrashGuard and reports
 * any Throwable to it instead of throwing.
 */
package unnamed

import android.content.Context

/**
 * 实际购买日志
 */
object InAppPurchaseLogger {

    @JvmStatic
    fun initialize(context: Context) {
        if (CrashGuard.isCrashing(InAppPurchaseLogger::class.java)) {
            return
        }
        try {
            // 内购类是否存在
            ClassLookup.findClass("com.android.billingclient.api.Purchase") ?: return

            // A null wrapper or a disconnected service means no query runs at all.
            BillingClientWrapper.getOrCreate(context)
                ?.takeIf { BillingClientWrapper.serviceConnected().get() }
                ?.let {
                    // PurchaseLoggingManager decides which query runs; both paths end in the same
                    // flush.
                    if (PurchaseLoggingManager.shouldQueryPurchaseHistory()) {
                        it.queryPurchaseHistory("inapp") { flushOnPurchaseSuccess() }
                    } else {
                        it.queryPurchases("inapp") { flushOnPurchaseError() }
                    }
                }
        } catch (ex: Throwable) {
            CrashGuard.handleThrowable(ex, InAppPurchaseLogger::class.java)
        }
    }

    private fun flushPendingPurchases() {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            PurchaseLoggingManager.logPurchases(
                BillingClientWrapper.pendingPurchases(),
                BillingClientWrapper.productDetails()
            )
            // Clearing after logging keeps the same purchases from being logged again on the next
            // flush; if logging throws, the list stays as it was.
            BillingClientWrapper.pendingPurchases().clear()
        } catch (ex: Throwable) {
            CrashGuard.handleThrowable(ex, this)
        }
    }

    private fun flushOnPurchaseSuccess() {
        if (CrashGuard.isCrashing(InAppPurchaseLogger::class.java)) {
            return
        }
        try {
            flushPendingPurchases()
        } catch (ex: Throwable) {
            CrashGuard.handleThrowable(ex, InAppPurchaseLogger::class.java)
        }
    }

    /**
     * Used as the queryPurchases callback; its body matches flushOnPurchaseSuccess.
     */
    private fun flushOnPurchaseError() {
        if (CrashGuard.isCrashing(InAppPurchaseLogger::class.java)) {
            return
        }
        try {
            flushPendingPurchases()
        } catch (ex: Throwable) {
            CrashGuard.handleThrowable(ex, InAppPurchaseLogger::class.java)
        }
    }
}

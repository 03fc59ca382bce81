/*
 * Wraps a Play Billing BillingClient for subscriptions: initialize builds the client,
 * startConnection opens the service link, and the query, purchase and acknowledge calls then go
 * through that client. initialize must run before any other call except setListener and
 * disconnect, because the other methods dereference billingClient with !! and throw
 * NullPointerException otherwise. Purchase updates reach whichever listener was last passed to
 * setListener, looked up when each update arrives. Connection and acknowledgement results pass
 * through wrappers that tolerate a null listener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList

class BillingManager {

    /**
     * 购买更新监听
     */
    private var listener: PurchaseListener? = null

    private var billingClient: BillingClient? = null

    /**
     * 标记是否已手动断开连接的字段。
     */
    private var disconnected = false

    /**
     * 初始化计费客户端。
     */
    fun initialize(context: Context) {
        billingClient = BillingClient
                .newBuilder(context)
                .setListener(object : PurchaseListener {
                    // The listener field is read on every update, so it can be swapped after
                    // initialize, and updates that arrive while it is null are dropped.
                    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
                        if (listener != null) {
                            listener!!.onPurchasesUpdated(billingResult, purchases)
                        }
                    }
                })
                .enablePendingPurchases()
                .build()
    }

    /**
     * 发起购买流程。
     * @param activity 发起购买的页面
     * @param userId 用户标识
     * @param productDetailsParamsList 要购买的商品参数列表
     */
    fun launchPurchaseFlow(activity: Activity, userId: String, productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams>): BillingResult {
        val billingFlowParams = BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(userId)
                .build()
        return billingClient!!.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * 查询商品详情。
     * @param immutableList 要查询的商品列表
     * @param productDetailsResponseListener 回调监听
     */
    fun queryProductDetails(immutableList: ImmutableList<QueryProductDetailsParams.Product?>, productDetailsResponseListener: ProductDetailsResponseListener?) {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(immutableList)
                .build()
        // The result arrives asynchronously; with a null productDetailsResponseListener the query
        // still runs, but its result is discarded.
        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            notifyResult(productDetailsResponseListener, billingResult, productDetailsList)
        }
    }

    /**
     * 回调商品详情查询结果。
     */
    private fun notifyResult(productDetailsResponseListener: ProductDetailsResponseListener?, billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        productDetailsResponseListener?.onProductDetailsResponse(billingResult, productDetailsList)
    }

    /**
     * 查询订阅类型的购买记录。
     * @param responseListener 查询回调
     */
    fun queryPurchases(responseListener: QueryListener) {
        // Only subscription purchases are requested, so in-app product purchases are not returned
        // through this method.
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        val queryListenerWrapper = QueryListenerWrapper(responseListener)
        billingClient!!.queryPurchasesAsync(queryPurchasesParams, queryListenerWrapper)
    }

    /**
     * 设置购买更新监听。
     */
    fun setListener(purchaseListener: PurchaseListener?) {
        listener = purchaseListener
    }

    /**
     * 手动断开连接。
     */
    fun disconnect() {
        try {
            // The flag is set before endConnection, so it is already true even if that call
            // throws; any exception is printed and swallowed.
            disconnected = true
            billingClient?.endConnection()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始连接并设置连接回调。
     * @param connectionListener 连接监听
     */
    fun startConnection(connectionListener: ConnectionListener?) {
        // Clears the manual-disconnect flag before reconnecting, undoing what disconnect set.
        disconnected = false
        val connectionListenerWrapper = ConnectionListenerWrapper(connectionListener)
        billingClient!!.startConnection(connectionListenerWrapper)
    }

    /**
     * 确认所有已购买但未确认的订单。
     */
    fun acknowledgeUnacknowledged(purchaseList: MutableList<Purchase>?) {
        if (purchaseList == null || purchaseList.isEmpty()) {
            return
        }
        // Each qualifying purchase is acknowledged with a listener that ignores the result, so the
        // caller gets no per-purchase outcome. acknowledgePurchase repeats the same state check.
        for (i in purchaseList) {
            // 购买状态 1 表示已购买
            if (i.purchaseState == 1 && !i.isAcknowledged) {
                acknowledgePurchase(i, EmptyAcknowledgeListener())
            }
        }
    }

    /**
     * 确认购买。仅当订单已购买且未确认时发起确认，返回是否已发起。
     */
    fun acknowledgePurchase(purchase: Purchase, acknowledgeListener: AcknowledgeListener?): Boolean {
        // Pending or already acknowledged purchases return false without any client call. A true
        // return only means the request was sent; the outcome arrives later through
        // acknowledgeListener.
        if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
            val params = acknowledgeParams.build()
            val aknWrapper = AcknowledgeListenerWrapper(acknowledgeListener)
            billingClient!!.acknowledgePurchase(params, aknWrapper)
            return true
        }
        return false
    }
}

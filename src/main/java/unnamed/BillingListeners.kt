/*
 * Because these are typealiases, each app name is the very same type as its billing library
 * counterpart, so values pass between code using either name without conversion.
 */
package unnamed

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

/*
 * The billing library's listener types and purchase record, under the names the app uses.
 */
typealias PurchaseListener = PurchasesUpdatedListener
/**
 * Receives the result of a product details query.
 */
typealias ProductDetailsListener = ProductDetailsResponseListener
typealias QueryListener = PurchasesResponseListener
/**
 * Receives the connection outcome and any later disconnection of the billing client.
 */
typealias ConnectionListener = BillingClientStateListener
typealias AcknowledgeListener = AcknowledgePurchaseResponseListener
typealias PurchaseRecord = Purchase

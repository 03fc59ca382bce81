package com.quararo.core.domain.entity

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * What the app stores of a subscription: the purchase made on the member page (its time, plan,
 * chosen product, offer and price phase, and Play's purchases), or a restore (the account and
 * the purchases Play answered with, and when).
 */
data class PaymentInfoData(
    val paymentTime: Long?,
    val isSubscribed: Boolean?,
    val planType: Int?,
    val selectedIndex: Int?,
    val productDetails: ProductDetails?,
    val offerToken: String?,
    val pricingPhase: ProductDetails.PricingPhase?,
    val purchases: List<Purchase?>?,
    val accountId: String?,
    val responseCode: Int?,
    val responseMessage: String?,
    var responseTime: Long?,
    var purchasesResponse: List<Purchase>?,
)

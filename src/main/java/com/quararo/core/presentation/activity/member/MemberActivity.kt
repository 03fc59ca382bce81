/*
 * Runs a subscription paywall: it shows either a free-trial panel or a weekly/monthly plan picker,
 * loads subscription offers through a billing manager, lets the user buy or restore, and records
 * the outcome in preference storage. Control starts when the observed payment-state result is
 * positive, which triggers loadProductDetails, then parseProductDetails sorts offers into weekly
 * and monthly slots, and setupPrices copies the chosen slots into the selected arrays and sets
 * priceReady. The buy and restore buttons both depend on priceReady. A registered purchase
 * listener turns a finished purchase into a stored PaymentInfoData record. Leaving the screen,
 * whether by back or by cancelling an error dialog, goes through an optional ad and then Home or
 * intro navigation.
 */
package com.quararo.core.presentation.activity.member

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.util.Consumer
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils as JsonHelper
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseDialogFragment
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.R
import com.quararo.core.databinding.OneDialogGeneralContentBinding
import com.quararo.core.databinding.TwoPageMemberBinding
import com.quararo.core.domain.entity.PaymentInfoData
import com.quararo.core.presentation.activity.home.HomeActivity
import com.quararo.core.presentation.activity.start.IntroduceActivity
import com.google.common.collect.ImmutableList
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.drawable.DrawableCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdManager
import unnamed.BillingManager
import unnamed.BaseDialog
import unnamed.DialogFactory
import unnamed.InitWaiter
import unnamed.OnAdDismissCallback
import unnamed.PaymentState
import unnamed.PreferenceStore2
import unnamed.ProductDetailsListener
import unnamed.PurchaseListener
import unnamed.PurchaseRecord
import unnamed.QueryListener
import unnamed.RemoteConfigManager
import unnamed.AppUtils
import unnamed.ActivityViews

class MemberActivity : CommonActivity(R.layout.two_page_member) {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MemberActivity::class.java)
        }
    }

    /**
     * The binding is bound lazily to the root view found by ActivityViews, so it can only be read
     * once the layout has been set.
     */
    private val binding: TwoPageMemberBinding by viewBinding { activity: MemberActivity ->
        TwoPageMemberBinding.bind(ActivityViews.findRootView(activity))
    }

    /**
     * Assigned in initViews; registerPurchaseListener, loadProductDetails, checkPurchases and
     * launchPurchase all read it, so any of them running before initViews would throw for an
     * uninitialised lateinit.
     */
    private lateinit var googlePayHelper: BillingManager
    private var productDetailsList: List<ProductDetails>? = null
    /**
     * Latched: parseProductDetails sets it only while it is still false, so once it is true it
     * stays true for the life of the activity.
     */
    private var hasTrialOffer = false
    private var isSubscribed = false
    /**
     * True only when parseProductDetails ran over a non-empty list without throwing;
     * loadProductDetails shows the error dialog otherwise.
     */
    private var productsLoaded = false
    /**
     * Set only by setupPrices once the needed formatted prices exist; it gates both the buy button
     * and the restore button.
     */
    private var priceReady = false
    private var selectedPhase: ProductDetails.PricingPhase? = null
    private var selectedProduct: ProductDetails? = null
    private var selectedOfferToken: String? = null
    /**
     * Snapshot of the purchased state taken before a restore query, compared afterwards to decide
     * whether the refresh flag must be written.
     */
    private var purchased = false

    /**
     * The six slot arrays share one layout: index 0 holds the weekly ("P1W") offer and index 1 the
     * monthly ("P1M") offer, with the base-plan and trial variants kept apart.
     */
    private val basePhases = arrayOfNulls<ProductDetails.PricingPhase>(2)
    private val trialPhases = arrayOfNulls<ProductDetails.PricingPhase>(2)
    private val baseProducts = arrayOfNulls<ProductDetails>(2)
    private val trialProducts = arrayOfNulls<ProductDetails>(2)
    private val baseTokens = arrayOfNulls<String>(2)
    private val trialTokens = arrayOfNulls<String>(2)

    /**
     * Filled by setupPrices from the base or trial slots and indexed by selectedIndex in
     * launchPurchase; slot 0 is only filled for plan type 2.
     */
    private val selectedPhases = arrayOfNulls<ProductDetails.PricingPhase>(2)
    private val selectedProducts = arrayOfNulls<ProductDetails>(2)
    private val selectedTokens = arrayOfNulls<String>(2)

    /**
     * 0 selects the weekly card and 1 the monthly card; it starts on monthly, and launchPurchase
     * forces it back to 1 for every plan type other than 2.
     */
    private var selectedIndex = 1
    /**
     * Nothing in this class assigns it after the initializer; it is passed unchanged to the
     * purchase flow and stored in both kinds of payment record.
     */
    private var accountId = ""

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.two_statusbar_color)
            .navigationBarColor(R.color.two_navigation_color2)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .init()
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
    }

    /**
     * Returns false after starting its own exit path: the actual leaving happens asynchronously in
     * finishWithNavigation once checkAdThen has either shown and dismissed an ad or skipped it.
     */
    override fun allowBackPress(): Boolean {
        logEvent("sub_page_back")
        checkAdThen { finishWithNavigation() }
        return false
    }

    override fun onDestroyHook() {
        super.onDestroyHook()
    }

    override fun initListeners() {
        binding.back.setOnClickListener {
            allowBackPress()
        }
        binding.item1.setOnClickListener {
            selectedIndex = 0
            updatePlanBackgrounds()
        }
        binding.item2.setOnClickListener {
            selectedIndex = 1
            updatePlanBackgrounds()
        }
        // Both the buy and restore handlers fall back to the connection-error dialog until
        // setupPrices has set priceReady.
        binding.btn.setOnClickListener {
            launchPurchase()
        }
        binding.restore.setOnClickListener {
            if (priceReady) {
                checkPurchases()
            } else {
                showConnectionError()
            }
        }
    }

    override fun initData() {
        // The purchase listener is registered before the payment-state observer so that a purchase
        // completing after products load is already handled.
        logEvent("sub_page")
        registerPurchaseListener()
        observePaymentState()
    }

    override fun initViews() {
        // The start type read here drives planType, which every layout, pricing and navigation
        // branch below depends on; a missing extra gives 0, which takes the weekly/monthly panel
        // branch in refreshUi.
        setStartType(intent.getIntExtra("START_TYPE", 0))
        refreshUi()
        googlePayHelper = PaymentState.getApplication().billingManager()
        lifecycleScope.launch {
            InitWaiter.waitForInit()
        }
    }

    override fun onCreateLayout() {
        super.onCreateLayout()
    }

    /** Type 1 or 3 shows the free-trial panel, type 2 the weekly and monthly plans. */
    private fun planType() = getStartType()

    /**
     * Any type other than 1 or 3, including 0 and 2, falls into the second branch and shows the
     * two-plan panel.
     */
    private fun refreshUi() {
        if (planType() == 1 || planType() == 3) {
            binding.show1.visibility = View.VISIBLE
            binding.show2.visibility = View.GONE
            binding.btn.text = "Free trial for three days"
        } else {
            binding.show1.visibility = View.GONE
            binding.show2.visibility = View.VISIBLE
            binding.btn.text = "Upgrade to Pro"
        }
        updatePlanBackgrounds()
    }

    override fun onResumeHook() {
        super.onResumeHook()
    }

    override fun onStartHook() {
        super.onStartHook()
    }

    /**
     * Queries a single subscription product; the callback hops to the main thread because it
     * updates views and may open the dialog, and it dismisses the loading indicator on every path.
     */
    private fun loadProductDetails() {
        lifecycleScope.launch {
            val products = ImmutableList.builder<QueryProductDetailsParams.Product>().apply {
                add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PaymentState.getGoogleProduct())
                        .setProductType("subs")
                        .build()
                )
            }.build()
            googlePayHelper.queryProductDetails(products, ProductDetailsListener { result, detailsList ->
                lifecycleScope.launch(Dispatchers.Main) {
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        productDetailsList = detailsList
                        parseProductDetails()
                        // An OK response can still carry an empty or unparsable list, in which
                        // case productsLoaded stays false and the error dialog is shown instead of
                        // prices.
                        if (productsLoaded) {
                            setupPrices()
                        } else {
                            showConnectionError()
                        }
                    } else {
                        productDetailsList = null
                        showConnectionError()
                    }
                    dismissLoading()
                }
            })
        }
    }

    /**
     * Restore: stored purchases found means they are saved and merged into the payment record;
     * none found means the stored state is set to -1 and the payment state is reset.
     */
    private fun checkPurchases() {
        showLoading()
        lifecycleScope.launch {
            // Captured before the query so that the comparison after resetPaymentState can tell
            // whether this restore changed the purchased state.
            purchased = PaymentState.isPurchased()
            googlePayHelper.queryPurchases(QueryListener { result, purchases ->
                lifecycleScope.launch(Dispatchers.Main) {
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                        showConnectionError()
                        dismissLoading()
                        return@launch
                    }
                    if (!purchases.isNullOrEmpty()) {
                        PaymentState.getApplication().saveProducts(ArrayList(purchases))
                        // Saving runs in a separate coroutine, so dismissLoading below fires
                        // without waiting for the preference writes to finish.
                        lifecycleScope.launch {
                            saveRestoredPurchases(purchases)
                        }
                        dismissLoading()
                    } else {
                        PreferenceStore2.putPreference(intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_STATE_"), -1)
                        PaymentState.resetPaymentState()
                        val wasPurchased = purchased
                        // The refresh flag is written only when the reset flips the purchased
                        // state, for example from purchased to not purchased after all
                        // subscriptions lapse.
                        if (wasPurchased != PaymentState.isPurchased()) {
                            saveString("TWO_GOOGLE_PLAY_PAYMENT_REFRESH_", "TWO_GOOGLE_PLAY_PAYMENT_REFRESH_")
                        }
                        dismissLoading()
                    }
                }
            })
        }
    }

    /**
     * When a payment type is already stored, the existing JSON record is updated in place with the
     * new time and purchases, keeping its earlier fields; otherwise a new record with only
     * account, time and purchases is written and the type is set to 3.
     */
    private suspend fun saveRestoredPurchases(purchases: List<PurchaseRecord>) {
        PreferenceStore2.putPreference(intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_STATE_"), 1)
        // The non-null assertion relies on the default value 0 being returned when the key is
        // absent.
        val infoType = PreferenceStore2.getPreference(intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_TYPE_"), 0)!!
        if (infoType != 0) {
            val json = PreferenceStore2.getPreference(stringPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_DATA_"), "")!!
            val paymentInfo = JsonHelper.fromJson(json, PaymentInfoData::class.java)
            paymentInfo.responseTime = System.currentTimeMillis()
            paymentInfo.purchasesResponse = purchases
            PreferenceStore2.putPreference(
                stringPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_DATA_"),
                JsonHelper.toJson(paymentInfo)
            )
        } else {
            val paymentInfo = PaymentInfoData(
                null, null, null, null, null, null, null, null,
                accountId, null, null, System.currentTimeMillis(), purchases
            )
            PreferenceStore2.putPreference(intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_TYPE_"), 3)
            PreferenceStore2.putPreference(
                stringPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_DATA_"),
                JsonHelper.toJson(paymentInfo)
            )
        }
        PaymentState.resetPaymentState()
        val wasPurchased = purchased
        if (wasPurchased != PaymentState.isPurchased()) {
            saveString("TWO_GOOGLE_PLAY_PAYMENT_REFRESH_", "TWO_GOOGLE_PLAY_PAYMENT_REFRESH_")
        }
    }

    /**
     * Rebuilds the weekly and monthly slots from scratch on every call, so data from an earlier
     * query never mixes with the current one.
     */
    private fun parseProductDetails() {
        productsLoaded = false
        val details = productDetailsList
        if (details.isNullOrEmpty()) {
            return
        }
        try {
            basePhases.fill(null)
            trialPhases.fill(null)
            baseProducts.fill(null)
            trialProducts.fill(null)
            baseTokens.fill(null)
            trialTokens.fill(null)
            // When several products, offers or phases match the same period, the later one
            // overwrites the slot, so the last match wins.
            for (product in details) {
                val contains = product.subscriptionOfferDetails
                if (!contains.isNullOrEmpty()) {
                    var hasBaseOffer = false
                    var index = 0
                    while (index < contains.size) {
                        val offer = contains[index]
                        val phases = offer.pricingPhases.pricingPhaseList
                        if (!phases.isNullOrEmpty()) {
                            // An offer with a non-empty offerId is filed as a trial offer; one
                            // with a null or empty offerId is filed as a base offer.
                            val isTrial = !offer.offerId.isNullOrEmpty()
                            for (phase in phases) {
                                if (isTrial) {
                                    // A trial offer usually has several phases, for example a free
                                    // three-day phase followed by "P1M"; only the phase whose
                                    // billing period is exactly one week or one month is stored,
                                    // so here the monthly recurring phase lands in trialPhases[1].
                                    if (phase.billingPeriod == "P1W") {
                                        trialProducts[0] = product
                                        trialTokens[0] = offer.offerToken
                                        trialPhases[0] = phase
                                        hasBaseOffer = true
                                    } else if (phase.billingPeriod == "P1M") {
                                        trialProducts[1] = product
                                        trialTokens[1] = offer.offerToken
                                        trialPhases[1] = phase
                                        hasBaseOffer = true
                                    }
                                    continue
                                }
                                if (phase.billingPeriod == "P1W") {
                                    baseProducts[0] = product
                                    baseTokens[0] = offer.offerToken
                                    basePhases[0] = phase
                                    hasBaseOffer = true
                                } else if (phase.billingPeriod == "P1M") {
                                    baseProducts[1] = product
                                    baseTokens[1] = offer.offerToken
                                    basePhases[1] = phase
                                    hasBaseOffer = true
                                }
                            }
                            // Despite its name, hasBaseOffer is set by any matching weekly or
                            // monthly phase, trial or not, so the first offer that fills a slot
                            // decides hasTrialOffer unless a later trial offer sets it to true.
                            if (!hasTrialOffer && hasBaseOffer) {
                                hasTrialOffer = isTrial
                            }
                        }
                        index++
                    }
                }
            }
            productsLoaded = true
        } catch (exception: Exception) {
            exception.printStackTrace()
            showConnectionError()
        }
    }

    private fun setupPrices() {
        // Plan type 2 needs both a weekly and a monthly price; the weekly slot always uses the
        // base offer, while monthly prefers the trial offer whenever a trial token exists.
        if (planType() == 2) {
            selectedPhases[0] = basePhases[0]
            selectedProducts[0] = baseProducts[0]
            selectedTokens[0] = baseTokens[0]
            if (trialTokens[1].isNullOrEmpty()) {
                selectedPhases[1] = basePhases[1]
                selectedProducts[1] = baseProducts[1]
                selectedTokens[1] = baseTokens[1]
            } else {
                selectedPhases[1] = trialPhases[1]
                selectedProducts[1] = trialProducts[1]
                selectedTokens[1] = trialTokens[1]
            }
            val weeklyPrice = selectedPhases[0]?.formattedPrice
            val monthlyPrice = selectedPhases[1]?.formattedPrice
            if (weeklyPrice.isNullOrEmpty() || monthlyPrice.isNullOrEmpty()) {
                showConnectionError()
                return
            }
            // Both prices must match parsePrice's pattern; a price without two decimals such as
            // "¥500" returns null and shows the error dialog.
            val weekly = parsePrice(weeklyPrice)
            val monthly = parsePrice(monthlyPrice)
            if (weekly == null || monthly == null) {
                showConnectionError()
                return
            }
            // The struck-through price is derived from the monthly amount: 6.20 / 0.62 = 10.00,
            // displayed as "$10.00" next to the "62% OFF" label, always with a dollar sign
            // whatever currency parsePrice found.
            val originalPrice = monthly.second / 0.62f
            binding.pay13.text = weeklyPrice
            binding.pay23.text = monthlyPrice
            AppUtils.setStrikethroughText(binding.pay24, String.format("$%.2f", originalPrice))
            binding.pay22.text = "62% OFF"
            priceReady = true
            return
        }
        // Other plan types use only the monthly slot, again preferring the trial offer, and need
        // no price parsing; just a non-empty formatted price.
        if (trialTokens[1].isNullOrEmpty()) {
            selectedPhases[1] = basePhases[1]
            selectedProducts[1] = baseProducts[1]
            selectedTokens[1] = baseTokens[1]
        } else {
            selectedPhases[1] = trialPhases[1]
            selectedProducts[1] = trialProducts[1]
            selectedTokens[1] = trialTokens[1]
        }
        val monthlyPrice = selectedPhases[1]?.formattedPrice
        if (monthlyPrice.isNullOrEmpty()) {
            showConnectionError()
            return
        }
        priceReady = true
    }

    private fun launchPurchase() {
        if (!priceReady) {
            showConnectionError()
            return
        }
        try {
            // The chosen product, token and phase are stored in fields because the purchase
            // listener copies them into the payment record when the result arrives later.
            if (planType() == 2) {
                selectedProduct = selectedProducts[selectedIndex]
                selectedOfferToken = selectedTokens[selectedIndex]
                selectedPhase = selectedPhases[selectedIndex]
            } else {
                selectedIndex = 1
                selectedProduct = selectedProducts[selectedIndex]
                selectedOfferToken = selectedTokens[selectedIndex]
                selectedPhase = selectedPhases[selectedIndex]
            }
            val product = selectedProduct
            val offerToken = selectedOfferToken
            if (product == null || offerToken == null) {
                showConnectionError()
                return
            }
            val productParam = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(product)
                .setOfferToken(offerToken)
                .build()
            // The result does not come back here; it arrives in the listener set by
            // registerPurchaseListener.
            googlePayHelper.launchPurchaseFlow(this, accountId, listOf(productParam))
        } catch (exception: Exception) {
            exception.printStackTrace()
            showConnectionError()
        }
    }

    /**
     * Every outcome ends in a toast; only an OK response whose first purchase has a non-empty
     * token counts as a success and is saved.
     */
    private fun registerPurchaseListener() {
        googlePayHelper.setListener(PurchaseListener { result, purchases ->
            lifecycleScope.launch(Dispatchers.Main) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (!purchases.isNullOrEmpty() && !purchases[0]?.purchaseToken.isNullOrEmpty()) {
                        PaymentState.getApplication().saveProducts(ArrayList(purchases))
                        // The record captures the selection at the moment the result arrives, so
                        // changing selectedIndex between launch and result would change what is
                        // stored.
                        val paymentInfo = PaymentInfoData(
                            System.currentTimeMillis(),
                            isSubscribed,
                            planType(),
                            selectedIndex,
                            selectedProduct,
                            selectedOfferToken,
                            selectedPhase,
                            purchases,
                            accountId,
                            null,
                            null,
                            null,
                            null
                        )
                        lifecycleScope.launch {
                            savePaymentInfo(paymentInfo)
                        }
                    } else {
                        showToastSuccess("Payment failed")
                    }
                } else if (result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    showToastSuccess("Already purchased")
                } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    showToastSuccess("Payment cancelled")
                } else {
                    showToastSuccess("Payment failed")
                }
            }
        })
    }

    /**
     * Writes state 1, type 1 and the JSON record first, then switches to the main thread for the
     * state reset, refresh flag, toast and navigation, which touch views and start activities.
     */
    private suspend fun savePaymentInfo(paymentInfo: PaymentInfoData) {
        PreferenceStore2.putPreference(intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_STATE_"), 1)
        PreferenceStore2.putPreference(intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_TYPE_"), 1)
        PreferenceStore2.putPreference(
            stringPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_DATA_"),
            JsonHelper.toJson(paymentInfo)
        )
        withContext(Dispatchers.Main) {
            PaymentState.resetPaymentState()
            saveString("TWO_GOOGLE_PLAY_PAYMENT_REFRESH_", "TWO_GOOGLE_PLAY_PAYMENT_REFRESH_")
            showToastSuccess("Payment successful")
            // After a type 1 purchase, Home opens only when shouldShowIntro did not already start
            // the intro screen; every other type just closes.
            if (planType() == 1) {
                val shouldIntro = shouldShowIntro()
                if (!shouldIntro) {
                    startIntent(HomeActivity.createIntent(this@MemberActivity))
                }
                finish()
            } else {
                finish()
            }
        }
    }

    /**
     * The consumer receives 1 when an ad was shown and dismissed and 0 when no ad was shown;
     * callers ignore the value and only use the callback as a continuation.
     */
    private fun checkAdThen(onDone: Consumer<Int>) {
        lifecycleScope.launch {
            // The remote flag decides whether an ad may show, and a purchased user never sees one;
            // the double assertion throws if either config value is missing.
            var shouldShow = RemoteConfigManager.adConfig.ad_chance!!.in10!!
            if (PaymentState.isPurchased()) {
                shouldShow = false
            }
            withContext(Dispatchers.Main) {
                if (shouldShow) {
                    logEvent("sub_page_back_time")
                    AdManager.getInstance(this@MemberActivity).show(this@MemberActivity, object : OnAdDismissCallback() {
                        override fun onAdDismissed() {
                            onDone.accept(1)
                        }
                    })
                } else {
                    onDone.accept(0)
                }
            }
        }
    }

    private fun observePaymentState() {
        PaymentState.getApplication().observe { result ->
            handlePaymentResult(result)
        }
    }

    /**
     * Zero means still connecting and keeps the loader up, a positive value means billing is ready
     * and starts the product query, and a negative value means the connection failed.
     */
    private fun handlePaymentResult(result: Int) {
        if (result == 0) {
            showLoading()
        } else if (result > 0) {
            showLoading()
            loadProductDetails()
        } else if (result < 0) {
            dismissLoading()
            showConnectionError()
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: Cancel leaves the screen through
     * the same ad-then-navigate path as back, and Retry subscribes to the payment-state result
     * again, which leads back through handlePaymentResult to a new product query.
     */
    private fun showConnectionError() {
        val binding = OneDialogGeneralContentBinding.inflate(layoutInflater)
        createDialog(binding, null, object : DialogFactory.DialogBuilderCallback<OneDialogGeneralContentBinding> {
            override fun onCreated(
                bindDialog: OneDialogGeneralContentBinding,
                params: BaseParams?,
                dialog: BaseDialog,
                fragment: BaseDialogFragment
            ) {
                dialog.setCancelable(false)
                bindDialog.title.text = "Wrong"
                bindDialog.subTitle.text = "Google Play connection failed!"
                bindDialog.btn1.text = "Cancel"
                bindDialog.btn2.text = "Retry"
                bindDialog.line2.visibility = View.VISIBLE
                bindDialog.btn2.visibility = View.VISIBLE
                bindDialog.btn1.setOnClickListener {
                    fragment.dismiss()
                    logEvent("sub_page_back")
                    checkAdThen { finishWithNavigation() }
                }
                bindDialog.btn2.setOnClickListener {
                    fragment.dismiss()
                    observePaymentState()
                }
            }
        }).showByBindingName(getSupportFM())
    }

    /**
     * Mirrors the navigation in savePaymentInfo: type 1 goes to Home unless the intro was started,
     * every other type just closes.
     */
    private fun finishWithNavigation() {
        lifecycleScope.launch {
            if (planType() == 1) {
                val shouldIntro = shouldShowIntro()
                if (!shouldIntro) {
                    startIntent(HomeActivity.createIntent(this@MemberActivity))
                }
                finish()
            } else {
                finish()
            }
        }
    }

    /**
     * Returns true only when it has started IntroduceActivity itself, which tells callers not to
     * open Home as well.
     */
    private suspend fun shouldShowIntro(): Boolean {
        val showMode = RemoteConfigManager.ydConfig.yd_chance?.yd_show
        if ("close" == showMode) {
            return false
        }
        val subTimes = RemoteConfigManager.ydConfig.yd_chance?.sub_times
        // When sub_times is not "1" the intro depends on AppUtils.state being at most 1; when it
        // is "1", a stored boolean decides, defaulting to true when the key is absent.
        return if ("1" != subTimes) {
            if (AppUtils.state <= 1) {
                startIntent(IntroduceActivity.createIntent(this))
                true
            } else {
                false
            }
        } else {
            val shouldShow = getPreference(booleanPreferencesKey("TWO_START_INTRODUCE_"), true)!!
            if (shouldShow) {
                startIntent(IntroduceActivity.createIntent(this))
                true
            } else {
                false
            }
        }
    }

    /**
     * Both drawables are rebuilt on each call; the selected card differs only by a four-unit
     * stroke in its own colour instead of a one-unit grey stroke, and a selectedIndex other than 0
     * or 1 leaves the backgrounds unchanged.
     */
    private fun updatePlanBackgrounds() {
        val unselected = DrawableCreator.Builder()
            .setCornersRadius(ConvertUtils.dp2px(dpToPx(16f)).toFloat())
            .setSolidColor(Color.parseColor("#FFFFFFFF"))
            .setStrokeWidth(ConvertUtils.dp2px(dpToPx(1f)).toFloat())
            .setStrokeColor(Color.parseColor("#FFE6E6E6"))
            .build()
        val selected = DrawableCreator.Builder()
            .setCornersRadius(ConvertUtils.dp2px(dpToPx(16f)).toFloat())
            .setSolidColor(Color.parseColor("#FFFFFFFF"))
            .setStrokeWidth(ConvertUtils.dp2px(dpToPx(4f)).toFloat())
            .setStrokeColor(Color.parseColor("#FF9CEF00"))
            .build()
        if (selectedIndex == 0) {
            binding.item1.background = selected
            binding.item2.background = unselected
        } else if (selectedIndex == 1) {
            binding.item1.background = unselected
            binding.item2.background = selected
        }
    }

    /**
     * Splits a formatted price into its prefix and amount, for example "$4.99" gives ("$", 4.99)
     * and "US$12.50" gives ("US$", 12.5); the amount must have exactly two decimals, and a missing
     * match or a conversion error gives null.
     */
    private fun parsePrice(price: String): Pair<String, Float>? {
        return try {
            val regex = Regex("([^\\d.-]+)(\\d+\\.\\d{2})")
            val matchResult = regex.find(price)
            if (matchResult != null) {
                val currency = matchResult.groupValues[1]
                val amount = convertDigits(matchResult.groupValues[2]).toFloat()
                currency to amount
            } else {
                null
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Maps each Bengali digit to the ASCII digit at the same position and leaves other characters
     * unchanged, so "১২.৫০" becomes "12.50".
     */
    private fun convertDigits(text: String): String {
        val bangla = "০১২৩৪৫৬৭৮৯"
        val english = "0123456789"
        return text.map { char ->
            val index = bangla.indexOf(char)
            if (index >= 0) english[index] else char
        }.joinToString("")
    }
}

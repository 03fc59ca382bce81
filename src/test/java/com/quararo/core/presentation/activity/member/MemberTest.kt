package com.quararo.core.presentation.activity.member

import android.os.Looper
import androidx.datastore.preferences.core.intPreferencesKey
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quararo.base.presentation.dialog.BaseDialogFragment
import com.quararo.core.databinding.OneDialogGeneralContentBinding
import com.quararo.core.presentation.activity.start.IntroduceActivity
import com.quararo.core.presentation.activity.start.freshInstall
import com.quararo.core.presentation.activity.start.nextStarted
import com.quararo.core.presentation.activity.start.open
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PaymentState
import unnamed.PreferenceStore2
import unnamed.PurchaseListener

@RunWith(RobolectricTestRunner::class)
class MemberTest {

    private val app = RuntimeEnvironment.getApplication()
    private val stateKey = intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_STATE_")

    @Before
    fun setUp() = freshInstall()

    @After
    fun tearDown() {
        freshInstall()
        stopKoin()
    }

    private fun errorDialog(page: MemberActivity): OneDialogGeneralContentBinding? {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("OneDialogGeneralContentBinding")
        return (dialog as BaseDialogFragment?)?.getBinding() as OneDialogGeneralContentBinding?
    }

    @Test
    fun withoutPlayStoreThePlansPageReportsTheFailedConnectionAndTheUserStaysUnpaid() {
        // The VIP buttons open the page with plan type 2.
        val page = open(MemberActivity::class.java, MemberActivity.createIntent(app).putExtra("START_TYPE", 2))
        val dialog = errorDialog(page)!!
        assertEquals("Google Play connection failed!", dialog.subTitle.text.toString())
        dialog.btn2.performClick()
        assertEquals("Google Play connection failed!", errorDialog(page)!!.subTitle.text.toString())
        assertFalse(runBlocking { PaymentState.isPurchased() })
    }

    @Test
    fun aPurchaseFromPlayMakesTheUserPaidAndTellsTheScreens() {
        val refreshes = mutableListOf<String>()
        LiveEventBus.get<String>("TWO_GOOGLE_PLAY_PAYMENT_REFRESH_").observeForever { refreshes.add(it) }
        val page = open(MemberActivity::class.java, MemberActivity.createIntent(app).putExtra("START_TYPE", 1))
        // What Play would hand the app after a purchase: test code alone writes it.
        val manager = PaymentState.getApplication().billingManager()
        val listener = manager.javaClass.getDeclaredField("listener").apply { isAccessible = true }.get(manager) as PurchaseListener
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"quararo_vip",
            "purchaseTime":1,"purchaseState":0,"purchaseToken":"token","acknowledged":true}""", "")
        listener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
        // Plan type 1 goes on to the intro, which this user has not seen yet.
        assertEquals(IntroduceActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(page.isFinishing)
        assertTrue(runBlocking { PaymentState.isPurchased() })
        assertEquals(listOf("TWO_GOOGLE_PLAY_PAYMENT_REFRESH_"), refreshes)
    }

    @Test
    fun aStoredPurchaseStopsCountingAsPaidOnItsThirdColdStart() = runBlocking {
        PreferenceStore2.putPreference(stateKey, 1)
        val paid = (1..4).map {
            freshStartOfTheProcess()
            PaymentState.updatePaymentState()
        }
        assertEquals(listOf(true, true, false, false), paid)
        assertEquals(4, PreferenceStore2.getPreference(stateKey, 0))
    }

    private fun freshStartOfTheProcess() {
        PaymentState::class.java.getDeclaredField("checkStarted").apply { isAccessible = true }.setInt(PaymentState, 0)
    }
}

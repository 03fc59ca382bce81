/*
 * Checks the plans page and the stored paid state using helpers shared with the start tests:
 * freshInstall, open, nextStarted, pumping, waitUntil and closeAll. A test opens Home and clicks a
 * VIP button to reach MemberActivity. It then either reads the error dialog shown when billing
 * cannot connect, or pushes a purchase into the billing manager's private listener by reflection
 * and checks the refresh event and the hidden VIP buttons. The last test drives PaymentState's
 * cold-start counting by zeroing its private checkStarted field between calls. Each test begins
 * and ends with freshInstall, and teardown also closes activities and stops Koin.
 */
package com.quararo.core.presentation.activity.member

import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.intPreferencesKey
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quararo.base.presentation.dialog.BaseDialogFragment
import com.quararo.core.R
import com.quararo.core.databinding.OneDialogGeneralContentBinding
import com.quararo.core.presentation.activity.home.HomeActivity
import com.quararo.core.presentation.activity.start.closeAll
import com.quararo.core.presentation.activity.start.freshInstall
import com.quararo.core.presentation.activity.start.nextStarted
import com.quararo.core.presentation.activity.start.open
import com.quararo.core.presentation.activity.start.pumping
import com.quararo.core.presentation.activity.start.waitUntil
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MemberTest {

    /**
     * The stored payment-state key: the last test seeds it with 1 and reads its final value.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val stateKey = intPreferencesKey("TWO_GOOGLE_PLAY_PAYMENT_INFO_STATE_")

    @Before
    fun setUp() = freshInstall()

    @After
    fun tearDown() {
        closeAll()
        freshInstall()
        stopKoin()
    }

    /**
     * Idles the main looper so a pending dialog transaction commits, then returns that dialog's
     * binding, or null when no fragment has the tag.
     */
    private fun errorDialog(page: MemberActivity): OneDialogGeneralContentBinding? {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("OneDialogGeneralContentBinding")
        return (dialog as BaseDialogFragment?)?.getBinding() as OneDialogGeneralContentBinding?
    }

    /** The VIP buttons of Home's Web, Web home and Videos screens, by screen. */
    private fun vipButtons(home: HomeActivity): Map<String, View> {
        // Two seconds of fake time let Home's fragments create their views before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Depth-first walk listing each fragment followed by every fragment nested in its child
        // manager.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // Only fragments that have a view containing a vip view are kept. The map is keyed by
        // class simple name, so a later fragment of the same class replaces an earlier one.
        return all(home.supportFragmentManager)
            .filter { it.javaClass.simpleName in listOf("WebFragment", "WebsiteFragment", "VideoFragment") }
            .mapNotNull { f -> f.view?.findViewById<View>(R.id.vip)?.let { f.javaClass.simpleName to it } }.toMap()
    }

    /** Opens Home and the plans page from its VIP button. */
    private fun openFromVipButton(): Pair<HomeActivity, MemberActivity> {
        val home = open(HomeActivity::class.java, HomeActivity.createIntent(app))
        // getValue throws if the WebsiteFragment has no vip view, which fails the test early.
        vipButtons(home).getValue("WebsiteFragment").performClick()
        val intent = nextStarted()!!
        // The default 0 makes a missing START_TYPE extra fail this check as well as a wrong value.
        assertEquals(2, intent.getIntExtra("START_TYPE", 0))
        return home to open(MemberActivity::class.java, intent)
    }

    @Test
    fun withoutPlayStoreThePlansPageReportsTheFailedConnectionAndTheUserStaysUnpaid() {
        val page = openFromVipButton().second
        val dialog = errorDialog(page)!!
        // Robolectric provides no Play Store, so the billing connection fails and the page shows
        // this error.
        assertEquals("Google Play connection failed!", dialog.subTitle.text.toString())
        // Pressing btn2 leads to the same message again, so the failure persists.
        dialog.btn2.performClick()
        assertEquals("Google Play connection failed!", errorDialog(page)!!.subTitle.text.toString())
        assertFalse(pumping { PaymentState.isPurchased() })
    }

    @Test
    fun aPurchaseFromPlayMakesTheUserPaidAndTellsTheScreens() {
        val refreshes = mutableListOf<String>()
        // observeForever has no lifecycle owner, so every refresh event sent during the test is
        // recorded.
        LiveEventBus.get<String>("TWO_GOOGLE_PLAY_PAYMENT_REFRESH_").observeForever { refreshes.add(it) }
        val (home, page) = openFromVipButton()
        // What Play would hand the app after a purchase: test code alone writes it.
        val manager = PaymentState.getApplication().billingManager()
        // The listener is a private field, so it is read by reflection; calling it is the path a
        // Play purchase result takes into the app.
        val listener = manager.javaClass.getDeclaredField("listener").apply { isAccessible = true }.get(manager) as PurchaseListener
        // Built from the JSON form that Purchase parses, for the app's own package; the signature
        // argument is left empty.
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"quararo_vip",
            "purchaseTime":1,"purchaseState":0,"purchaseToken":"token","acknowledged":true}""", "")
        listener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
        // A successful purchase closes the plans page.
        assertTrue(waitUntil { page.isFinishing })
        assertTrue(pumping { PaymentState.isPurchased() })
        // Exactly one refresh event, whose payload is the event key itself.
        assertEquals(listOf("TWO_GOOGLE_PLAY_PAYMENT_REFRESH_"), refreshes)
        val shown = vipButtons(home).filterValues { it.visibility == View.VISIBLE }
        // Once the user is paid, no VIP button stays visible on any of the screens.
        assertEquals(emptyMap<String, View>(), shown)
    }

    @Test
    fun aStoredPurchaseStopsCountingAsPaidOnItsThirdColdStart() = pumping {
        PreferenceStore2.putPreference(stateKey, 1)
        val paid = (1..4).map {
            freshStartOfTheProcess()
            PaymentState.updatePaymentState()
        }
        assertEquals(listOf(true, true, false, false), paid)
        assertEquals(4, PreferenceStore2.getPreference(stateKey, 0))
    }

    private fun freshStartOfTheProcess() {
        // Zeroing the private Int checkStarted makes PaymentState behave as in a newly started
        // process, so the next updatePaymentState call counts as a cold start.
        PaymentState::class.java.getDeclaredField("checkStarted").apply { isAccessible = true }.setInt(PaymentState, 0)
    }
}

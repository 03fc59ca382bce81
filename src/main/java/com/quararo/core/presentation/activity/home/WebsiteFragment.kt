/*
 * Drives the browser's home page: it fills eight shortcut tiles, keeps the tab counter in step
 * with the stored tabs, and routes taps either straight to a screen or through an interstitial ad
 * first. Shortcut taps end in loadUrl, which writes the shared currentUrl and asks the parent
 * BrowserFragment to switch to page 1. Every ad here is gated by a remote-config flag and by
 * PaymentState.isPurchased, so purchasers see no ads and no VIP button. Named events trigger VIP
 * refreshes, the menu sheet and a one-time notification permission check. The nullable binding is
 * set in initViews and cleared in onDestroyHook, so later callbacks touch no view.
 */
package com.quararo.core.presentation.activity.home

import android.view.View
import androidx.core.util.Consumer
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonFragment
import com.quararo.core.R
import com.quararo.core.ServiceApplication
import com.quararo.core.data.datastore.WebTabStore
import com.quararo.core.databinding.TwoBsdialogTabClearAllBinding
import com.quararo.core.databinding.TwoBsdialogWebMoreBinding
import com.quararo.core.databinding.TwoPageWebsiteBinding
import com.quararo.core.domain.data.WebTabData
import com.quararo.core.presentation.activity.history.SearchUrlActivity
import com.quararo.core.presentation.activity.history.TabActivity
import com.quararo.core.presentation.activity.member.MemberActivity
import com.quararo.core.presentation.activity.start.IntroduceActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdManager
import unnamed.DialogFactory
import unnamed.NativeAd
import unnamed.NotifyPermissionHelper
import unnamed.OnAdDismissCallback
import unnamed.PaymentState
import unnamed.RemoteConfigManager

/**
 * Home tab of BrowserFragment; several paths cast parentFragment to BrowserFragment to read or
 * change its page.
 */
class WebsiteFragment : CommonFragment(R.layout.two_page_website) {

    /**
     * View-binding delegate; it is read only once, in initViews, and copied into binding.
     */
    private val _binding: TwoPageWebsiteBinding by viewBinding(TwoPageWebsiteBinding::bind)
    /**
     * Nullable copy of the delegate so that onDestroyHook can drop it. Every later `binding?.`
     * access then does nothing instead of touching a destroyed view.
     */
    private var binding: TwoPageWebsiteBinding? = null

    /**
     * The home-page native ad owned by this fragment: showNativeAd replaces it and onDestroyHook
     * destroys it.
     */
    private var nativeAd: NativeAd? = null

    private val viewModel: HomeViewModel by viewModel()

    override fun onViewsReady() {
    }

    override fun initViews() {
        // Must run before the helpers below, which all go through binding and would silently do
        // nothing while it is still null.
        this.binding = _binding

        bindSites()
        observeTabs()
        // Decides between hiding the VIP button and showing the native ad, based on purchase
        // state.
        refreshVipState()
    }

    override fun setupListeners() {
        binding?.vip?.setOnClickListener {
            val intent = MemberActivity.createIntent(requireContext())
            startIntent(intent, 2)
        }

        binding?.tabGroup?.setOnClickListener {
            logEvent("click_browser_tab")
            // The new tab opens only after the interstitial is dismissed, or at once when
            // showBrowserTabAd decides no ad is due.
            showBrowserTabAd { addNewTab() }
        }

        binding?.menu?.setOnClickListener {
            showBsDialogFrom("menu")
        }

        binding?.guide?.setOnClickListener {
            logEvent("click_use")
            lifecycleScope.launch {
                // The in3 flag and purchase state decide together: with in3 true and no purchase
                // the interstitial plays and IntroduceActivity opens from its dismiss callback;
                // otherwise it opens directly.
                val isClick = RemoteConfigManager.adConfig.ad_chance!!.in3!!
                val isVip = PaymentState.isPurchased()
                withContext(Dispatchers.Main) {
                    if (isClick && !isVip) {
                        logEvent("use_time")
                        AdManager.getInstance(requireActivity()).show(requireActivity(), object : OnAdDismissCallback() {
                                override fun onAdDismissed() {
                                    startIntent(IntroduceActivity.createIntent(requireContext()), 2)
                                }
                        })
                    } else {
                        startIntent(IntroduceActivity.createIntent(requireContext()), 2)
                    }
                }
            }
        }

        // Each tile logs the shared click_go_web event, some also a per-site event, then hands a
        // fixed address to loadUrl.
        binding?.urlGroup1?.setOnClickListener {
            logEvent("click_go_web")
            logEvent("click_x")
            loadUrl("https://www.x.com")
        }
        binding?.urlGroup2?.setOnClickListener {
            logEvent("click_go_web")
            logEvent("click_tt")
            loadUrl("https://www.tiktok.com")
        }
        binding?.urlGroup3?.setOnClickListener {
            logEvent("click_go_web")
            loadUrl("https://www.plex.tv")
        }
        binding?.urlGroup4?.setOnClickListener {
            logEvent("click_go_web")
            loadUrl("https://www.bitchute.com")
        }
        binding?.urlGroup5?.setOnClickListener {
            logEvent("click_go_web")
            logEvent("click_dailymotion")
            loadUrl("https://www.dailymotion.com")
        }
        binding?.urlGroup6?.setOnClickListener {
            logEvent("click_go_web")
            loadUrl("https://9gag.com")
        }
        binding?.urlGroup7?.setOnClickListener {
            logEvent("click_go_web")
            logEvent("click_ins")
            loadUrl("https://instagram.com")
        }
        binding?.urlGroup8?.setOnClickListener {
            logEvent("click_go_web")
            logEvent("click_bili")
            loadUrl("https://www.bilibili.com")
        }
        // Opens the search screen rather than loading anything on this page.
        binding?.item2?.setOnClickListener {
            logEvent("click_go")
            startIntent(SearchUrlActivity.createIntent(requireContext()), 1)
        }
    }

    override fun onCreateHook() {
        super.onCreateHook()
        // A payment refresh re-runs refreshVipState, so the VIP button and ads follow a new
        // purchase.
        observeEvent("TWO_GOOGLE_PLAY_PAYMENT_REFRESH_", Observer<String> {
            refreshVipState()
        })
        // The event payload is already the counter text, for example "1" after the menu clears all
        // tabs.
        observeEvent("TWO_ADD_NEW_TAB_", Observer<String> { count ->
            binding?.tabText?.let { it.text = count }
        })
        observeEvent("TWO_SELECT_TAB_DATA_", Observer<String> {
            val tab = TabActivity.getSelectedTab()
            // The address field is cleared only when no tab is selected or its status is 0.
            if (tab == null || tab.status == 0) {
                binding?.editText?.setText("")
            }
        })
        // Back on the parent's page 0 opens the menu sheet instead of leaving; the hard cast
        // requires this fragment to sit inside a BrowserFragment.
        observeEvent("TWO_HOME_BACK_", Observer<String> {
            val f = parentFragment as BrowserFragment
            if (f.getCurrentPage() == 0) {
                showBsDialogFrom("menu")
            }
        })
        // checkPermission guards itself with permissionRequested, so repeated events do not
        // request permission twice.
        observeStickyEvent("TWO_HOME_NOTIFY_PERMISSION_", Observer<String> { checkPermission() })
    }

    override fun showBsDialogFrom(type: String, item: Any?) {
        super.showBsDialogFrom(type, item)
        when (type) {
            "menu" -> createBsDialog(TwoBsdialogWebMoreBinding.inflate(layoutInflater), null, object : DialogFactory.BottomSheetBuilderCallback<TwoBsdialogWebMoreBinding> {
                override fun onCreated(bding: TwoBsdialogWebMoreBinding, params: BaseParams?, dialog: BaseBottomSheetDialog, fragment: BaseBottomSheetDialogFragment) {
                    // Local to this sheet, so each opening of the menu owns and frees its own ad,
                    // separate from nativeAd.
                    var ad: NativeAd? = null
                    fragment.setDismissListener {
                        ad?.destroy()
                    }
                    lifecycleScope.launch {
                        // The sheet's native ad needs the na3 flag on and no purchase.
                        val isStatus = RemoteConfigManager.adConfig.ad_chance!!.na3!!
                        if (isStatus && !PaymentState.isPurchased()) {
                            withContext(Dispatchers.Main) {
                                // A sheet closed meanwhile gets no ad: its dismiss listener has run.
                                bding.adNativeFrame?.takeIf { dialog.isShowing }?.let { frame ->
                                    ad = NativeAd()
                                    ad!!.show(requireActivity(), frame, object : OnAdDismissCallback() {
                                        override fun onAdDismissed() {}
                                    })
                                }
                            }
                        }
                    }
                    bding.item1.setOnClickListener {
                        // Only publishes "all" under the history-change key and closes the sheet;
                        // no clearing happens in this class.
                        saveString("TWO_WEB_HISTORY_CHANGE_", "all")
                        fragment.dismiss()
                    }
                    bding.item2.setOnClickListener {
                        fragment.dismiss()
                        // Tabs are removed on the IO dispatcher, then "1" is published on Main so
                        // the counter resets to one, matching observeTabs' stored count plus one
                        // for zero tabs.
                        lifecycleScope.launch(Dispatchers.IO) {
                            WebTabStore.removeAll(requireContext())
                            withContext(Dispatchers.Main) {
                                saveString("TWO_ADD_NEW_TAB_", "1")
                            }
                        }
                    }
                    // Closes the menu first, then opens the exit confirmation sheet.
                    bding.exit.setOnClickListener {
                        fragment.dismiss()
                        showBsDialogFrom("exit")
                    }
                }
            }).showByBindingName(getChildFM())
            "exit" -> {
                createBsDialog(TwoBsdialogTabClearAllBinding.inflate(layoutInflater), null, object : DialogFactory.BottomSheetBuilderCallback<TwoBsdialogTabClearAllBinding> {
                    override fun onCreated(bding: TwoBsdialogTabClearAllBinding, params: BaseParams?, dialog: BaseBottomSheetDialog, fragment: BaseBottomSheetDialogFragment) {
                        bding.title.setText("Exit")
                        bding.subTitle.setText("Are you sure to exit the app?")
                        bding.cancel.setText("Cancel")
                        bding.clear.setText("Sure")
                        bding.cancel.setOnClickListener {
                            fragment.dismiss()
                        }
                        bding.clear.setOnClickListener {
                            fragment.dismiss()
                            // Sends the whole task to the background rather than finishing the
                            // activity, so the process stays alive.
                            requireActivity().moveTaskToBack(true)
                        }
                    }
                }).showByBindingName(getChildFM())
            }
        }
    }

    override fun onStartHook() {
        super.onStartHook()
    }

    override fun onResumeHook() {
        super.onResumeHook()
    }

    override fun onPauseHook() {
        super.onPauseHook()
    }

    override fun onStopHook() {
        super.onStopHook()
    }

    override fun onDestroyHook() {
        super.onDestroyHook()
        // Frees the home native ad before the binding is dropped.
        nativeAd?.destroy()
        binding = null
    }

    /**
     * Tile indexes 1 to 8 each pair a label with the icon iconForIndex returns for the same index
     * string.
     */
    private fun bindSites() {
        binding?.text1?.let { it.text = "x" }
        binding?.img1?.let { it.setImageResource(iconForIndex("1")) }
        binding?.text2?.let { it.text = "TikTok" }
        binding?.img2?.let { it.setImageResource(iconForIndex("2")) }
        binding?.text3?.let { it.text = "Plex" }
        binding?.img3?.let { it.setImageResource(iconForIndex("3")) }
        binding?.text4?.let { it.text = "Bitchute" }
        binding?.img4?.let { it.setImageResource(iconForIndex("4")) }
        binding?.text5?.let { it.text = "Dailymotion" }
        binding?.img5?.let { it.setImageResource(iconForIndex("5")) }
        binding?.text6?.let { it.text = "9gag" }
        binding?.img6?.let { it.setImageResource(iconForIndex("6")) }
        binding?.text7?.let { it.text = "Instagram" }
        binding?.img7?.let { it.setImageResource(iconForIndex("7")) }
        binding?.text8?.let { it.text = "BillBill" }
        binding?.img8?.let { it.setImageResource(iconForIndex("8")) }
    }

    /**
     * Maps a tile index string to its drawable; any other string, for example "9", falls back to
     * the default URL icon.
     */
    private fun iconForIndex(s: String): Int {
        return when(s) {
            "1" -> R.drawable.two_icon_x
            "2" -> R.drawable.two_icon_tiktook
            "3" -> R.drawable.two_icon_plex
            "4" -> R.drawable.two_icon_bitchute
            "5" -> R.drawable.two_icon_dailymotion
            "6" -> R.drawable.two_icon_9gag
            "7" -> R.drawable.two_icon_instagram
            "8" -> R.drawable.two_icon_bilibili
            else -> R.drawable.two_icon_url_default
        }
    }

    private fun loadUrl(url: String) {
        var text = url
        // Rejected input returns before currentUrl or the address field change.
        if (!viewModel.isValidInput(text)) return
        // Input that is not a URL is turned into a Google search
        if (!viewModel.isUrl(text)) {
            text = "https://www.google.com.hk/search?q=$text"
        }
        // currentUrl lives in the companion, so every instance shares it and it outlives this
        // view.
        currentUrl = text
        binding?.editText?.setText(text)
        binding?.editText?.let { KeyboardUtils.hideSoftInput(it) }
        val f = parentFragment as? BrowserFragment
        // With the as? cast, outside a BrowserFragment the text is still set but no page switch
        // happens.
        f?.selectPage(1, false)
    }

    private fun observeTabs() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Collects for as long as lifecycleScope lives, updating the counter on every
            // emission.
            WebTabStore.getAllItem(requireContext()).collect { items ->
                withContext(Dispatchers.Main) {
                    // The counter shows stored tabs plus one, for example two stored tabs show
                    // "3".
                    binding?.tabText?.let { it.text = (items.size + 1).toString() }
                }
            }
        }
    }

    private fun onHomeShown() {
    }

    private fun checkPermission() {
        // permissionRequested sits in the companion, so the check runs at most once per process,
        // across all instances.
        if (permissionRequested) return
        permissionRequested = true
        NotifyPermissionHelper.check(requireContext()) { result ->
            when (result) {
                // Result 0 binds the notification service at once; 1 and 3 request permission
                // first; any other result does nothing.
                0 -> ServiceApplication.bindNotifyService()
                1, 3 -> {
                    val st = System.currentTimeMillis()
                    NotifyPermissionHelper.request(requireContext()) { code ->
                        val en = System.currentTimeMillis()
                        val t = en - st
                        // Only a reply arriving more than 500 ms after the request is logged: a
                        // 1200 ms reply logs end_np and stores the preference, an 80 ms reply does
                        // neither.
                        val isOne = t > 500L
                        if (isOne) {
                            logEvent("end_np")
                            lifecycleScope.launch {
                                putPreference(booleanPreferencesKey("TWO_REPORT_NOTIFY_STATE_"), true)
                            }
                        }
                        // Code 2 binds the service whatever the delay; end_np_true is logged only
                        // when the delay also exceeded 500 ms.
                        if (code == 2) {
                            if (isOne) {
                                logEvent("end_np_true")
                            }
                            ServiceApplication.bindNotifyService()
                        }
                    }
                }
            }
        }
    }

    private fun refreshVipState() {
        lifecycleScope.launch {
            // Purchase state is read inside the coroutine; the view changes below are made on
            // Main.
            val isVip = PaymentState.isPurchased()
            withContext(Dispatchers.Main) {
                if (isVip) {
                    binding?.vip?.visibility = View.GONE
                    // Purchasers get both ad frames emptied along with the hidden VIP button.
                    binding!!.adBannerFrame?.removeAllViews()
                    binding!!.adNativeFrame?.removeAllViews()
                } else {
                    binding?.vip?.visibility = View.VISIBLE
                    onHomeShown()
                    // Non-purchasers still only get an ad if showNativeAd finds na1 switched on.
                    showNativeAd()
                }
            }
        }
    }

    private fun showNativeAd() {
        // The home native ad appears only when the na1 flag is on. A new NativeAd replaces the one
        // held in nativeAd, which is destroyed first.
        val isStatus = RemoteConfigManager.adConfig.ad_chance!!.na1!!
        if (isStatus) {
            binding?.adNativeFrame?.let { frame ->
                nativeAd?.destroy()
                nativeAd = NativeAd()
                nativeAd!!.show(requireActivity(), frame, object : OnAdDismissCallback() {
                    override fun onAdDismissed() {}
                })
            }
        }
    }

    private fun addNewTab() {
        lifecycleScope.launch(Dispatchers.IO) {
            // A fresh "Home" tab stamped with the current time; the empty strings, 0 and empty
            // list go to WebTabData as they are.
            val data = WebTabData("Home", "", "", "", "", System.currentTimeMillis(), 0, mutableListOf())
            withContext(Dispatchers.Main) {
                // The fragment may have been detached while the coroutine ran, and requireContext
                // would throw then.
                if (isAdded) {
                    val intent = TabActivity.createIntent(requireContext()).putExtra("DATA1", data)
                    startIntent(intent, 1)
                }
            }
        }
    }

    private fun showBrowserTabAd(onDone: Consumer<Int>) {
        lifecycleScope.launch {
            // An ad shows only when in10 is on and nothing is purchased; onDone gets 1 after the
            // ad is dismissed and 0 when none was shown.
            val isStatus = RemoteConfigManager.adConfig.ad_chance!!.in10!!
            val isPu = PaymentState.isPurchased()
            withContext(Dispatchers.Main) {
                var isAd = isStatus
                if (isPu) {
                    isAd = false
                }
                if (isAd) {
                    logEvent("browser_tab_time")
                    AdManager.getInstance(requireActivity()).show(requireActivity(), object : OnAdDismissCallback() {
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

    companion object {
        /**
         * Shared by every instance; written by loadUrl.
         */
        var currentUrl = ""
        val TAG: String = WebsiteFragment::class.java.simpleName
        /**
         * Process-wide flag that this class sets once and never resets.
         */
        private var permissionRequested = false
    }
}

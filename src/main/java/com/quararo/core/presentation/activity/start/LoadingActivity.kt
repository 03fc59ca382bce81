/*
 * Runs a loading screen that animates a progress bar, may load an open ad, asks for notification
 * permission and then routes to a member, introduction or home screen. The START_TYPE extra
 * decides the start: loading begins in initData, or later when a sticky TWO_START_REQUEST_AD_
 * event arrives. startProgressAnimation then starts the 18-second bar and loadAdChance together.
 * Readiness comes either from onDataLoaded, after the ad loads or a fixed delay passes, or from
 * the bar finishing. proceedIfReady turns it into one permission flow once the screen is resumed.
 * Each permission path then shows the loaded ad, whose dismissal or failure calls
 * proceedAfterPermission, or calls proceedAfterPermission directly, which stops the bar and picks
 * the next screen from remote config, purchase state and AppUtils.state.
 */
package com.quararo.core.presentation.activity.start

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.CoreApplication
import com.quararo.core.R
import com.quararo.core.ServiceApplication
import com.quararo.core.databinding.TwoBsdialogNotifyPermissionBinding
import com.quararo.core.databinding.TwoPageLoadingBinding
import com.quararo.core.presentation.activity.home.HomeActivity
import com.quararo.core.presentation.activity.member.MemberActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppUtils
import unnamed.DialogFactory
import unnamed.NotifyPermissionHelper
import unnamed.OnAdDismissCallback
import unnamed.OpenAdManager
import unnamed.PaymentState
import unnamed.RemoteConfigManager
import unnamed.SplashDelay

class LoadingActivity : CommonActivity(R.layout.two_page_loading) {
    private val viewModel: StartViewModel by viewModel()

    private val _binding by viewBinding(TwoPageLoadingBinding::bind)

    /**
     * Nullable copy of the delegate binding, so that animator updates and other late callbacks do
     * nothing once onDestroyHook sets it to null.
     */
    private var binding: TwoPageLoadingBinding? = null

    override fun initBinding() {
        binding = _binding
        viewModel.attach(this)
    }

    override fun initViews() {
        super.initViews()
    }

    override fun initComponents() {
        super.initComponents()
        // Start type 0 waits for an outside signal before loading; any other type starts loading
        // straight from initData.
        if (getStartType() == 0) {
            // Sticky: StartActivity may post before this screen exists (its reload path always
            // does); getChangedValue drops a post that was already handled.
            observeStickyEvent("TWO_START_REQUEST_AD_", Observer<String> {
                onAdRequestResult(it)
            })
        }
    }

    override fun onResumeHook() {
        super.onResumeHook()
        // Clearing paused before calling proceedIfReady lets it act on readiness that was reached
        // while the screen was paused.
        paused = false
        proceedIfReady()
    }

    /**
     * Runs once the ad result and the animation are both settled. It is entered from onResumeHook,
     * from the natural animation end and from onDataLoaded. Once navigationState is 1 it is never
     * reset, so later calls do nothing and the permission flow starts at most once.
     */
    @Synchronized
    private fun proceedIfReady() {
        // While paused, readiness is only remembered. onResumeHook calls this again, so the flow
        // never starts behind another screen.
        if (paused) return
        if (navigationState.get() == 1) return
        // onDataLoaded and the animator's natural end both set both flags, so either source alone
        // is enough to go on.
        if (animationEnded && loadReady) {
            navigationState.set(1)
            requestNotificationPermission()
        }
    }

    override fun onPauseHook() {
        super.onPauseHook()
        paused = true
    }

    override fun onAppForeground() {
        super.onAppForeground()
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    /**
     * This screen runs its own open ad through loadAdChance and OpenAdCallback, and answers false
     * here.
     */
    override fun showsOpenAdOnResume(): Boolean = false

    override fun onCreateExtra() {
        // A missing extra gives 0, the type that waits for the sticky event.
        val startType = intent.getIntExtra("START_TYPE", 0)
        setStartType(startType)
    }

    override fun initData() {
        // AppUtils.state at most 1 selects the le_ event names and above 1 the re_ names; the same
        // split appears in onDestroyHook, loadAdChance and the routing checks.
        if (AppUtils.state <= 1) {
            logEvent("le_start")
        } else {
            logEvent("re_start")
        }
        if (getStartType() != 0) {
            startProgressAnimation()
        }
    }

    override fun initListeners() {}

    override fun onDestroyHook() {
        super.onDestroyHook()
        if (AppUtils.state <= 1) {
            logEvent("le_end")
        } else {
            logEvent("re_end")
        }
        binding = null // 释放 binding 对象
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, LoadingActivity::class.java)
        }
    }

    private fun startProgressAnimation() {
        // initData and the sticky event both come through here, so this guard keeps each instance
        // to one ad request and one animator.
        if (loadingStarted) return
        loadingStarted = true
        // loadAdChance starts before the animator, so the ad request and the 18-second cap begin
        // together.
        loadAdChance(); binding?.progressBar?.setProgress(0)
        binding?.progressBar?.visibility = View.VISIBLE
        // 0 to 1000 over 18 s moves the bar about 55.6 units per second; 1000 is also the value
        // stopProgressAnimation jumps to.
        val anim = ValueAnimator.ofInt(0, 1000).apply {
            duration = 18_000L
            addUpdateListener { binding?.progressBar?.setProgress(it.animatedValue as Int) }
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationCancel(a: android.animation.Animator) {
                    // 被 stopProgressAnimation() 主动取消时走这里
                    animationCancelled = true
                }

                override fun onAnimationEnd(a: android.animation.Animator) {
                    if (animationCancelled) return          // 被手动取消，什么都不做
                    // 自然走完
                    loadReady = true
                    animationEnded = true
                    proceedIfReady()
                }

                override fun onAnimationRepeat(a: android.animation.Animator) {}
                override fun onAnimationStart(a: android.animation.Animator) {}
            })
        }
        anim.start()
        progressAnimator = anim
    }

    private var loadingStarted = false
    private var animationCancelled = false

    private var progressAnimator: ValueAnimator? = null

    private fun onAdRequestResult(it: String) {
        if (getChangedValue("TWO_START_REQUEST_AD_", it) != null) {
            startProgressAnimation()
        }
    }

    private fun loadAdChance() {
        // Runs in lifecycleScope, so the whole request is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            var requestAd = true
            // 1. 获取ad配置
            val adData = RemoteConfigManager.adConfig.ad_chance
            // op1 applies when AppUtils.state is at most 1 and op2 otherwise; both the ad_chance
            // block and the chosen flag are asserted non-null with !!.
            if (AppUtils.state <= 1) {
                val op1 = adData!!.op1!!
                requestAd = op1
            } else {
                val op2 = adData!!.op2!!
                requestAd = op2
            }
            // 2. 判断订阅状态
            val sub = PaymentState.isPurchased()
            if (sub) {
                requestAd = false
            }
            withContext(Dispatchers.Main) {
                if (requestAd) {
                    // 打点请求广告
                    if (AppUtils.state <= 1) {
                        logEvent("le_end_time")
                    } else {
                        logEvent("re_end_time")
                    }
                    // The request start goes to OpenAdCallback, so onAdLoaded can pad the wait up
                    // to SplashDelay.duration().
                    val reqTimeMillis  = System.currentTimeMillis()
                    openAdManager = OpenAdManager.getOrCreate(this@LoadingActivity)   // ① 广告管理器
                    openAdManager!!.loadAd(OpenAdCallback(reqTimeMillis))      // ② 广告回调
                } else {
                    // 不请求广告，延迟后继续
                    lifecycleScope.launch {
                        delay(SplashDelay.duration())
                        withContext(Dispatchers.Main) {
                            onDataLoaded(false)
                        }
                    }
                }
            }
        }
    }

    /* 监听广告事件，再回去调用函数 */
    private inner class OpenAdCallback(private val startTime: Long) : OnAdDismissCallback() {
        override fun onAdShown() {
            super.onAdShown()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // adLoaded makes the permission paths show the ad later instead of navigating at once.
            adLoaded = true
            // Example: if duration() gives 3000 and the load took 1200 ms, extraDelay is 1800 and
            // readiness waits; after 2500 ms it is 500, under the 1000 ms threshold, so readiness
            // is reported at once.
            val minGap = SplashDelay.duration()
            val realGap = System.currentTimeMillis() - startTime
            val extraDelay = minGap - realGap
            if (extraDelay >= 1_000L) {
                // 需要补延时
                lifecycleScope.launch {
                    delay(extraDelay)
                    withContext(Dispatchers.Main) {
                        onDataLoaded(true)
                    }
                }
            } else {
                // 已加载足够久，直接完成
                onDataLoaded(true)
            }
        }

        override fun onAdDismissed() {
            // The open ad has closed (or could not show): the flow goes on.
            proceedAfterPermission()
        }

        /**
         * Goes to navigation directly, whether or not the permission flow has already run.
         */
        override fun onAdFailed() {
            proceedAfterPermission()
        }
    }

    private var loadSuccess = false
    private var loadReady = false
    private var animationEnded = false
    /**
     * Sets both readiness flags together, so readiness does not wait for the 18-second bar; the
     * animator keeps running until stopProgressAnimation cancels it, and if it ends first,
     * proceedIfReady finds navigationState already 1.
     */
    private fun onDataLoaded(isSuccess: Boolean) {
        loadSuccess = isSuccess
        loadReady = true
        animationEnded = true
        proceedIfReady()
    }

    private var openAdManager: OpenAdManager? = null
    private var adLoaded = false

    /* helpers */
    private fun proceedAfterPermission() {
        // Cancelling the bar before routing keeps the animator's end callback from reporting
        // readiness again.
        stopProgressAnimation()
        navigateNext()
    }

    override fun initImmersionBar() {
        // 初始化沉浸式

        ImmersionBar.with(this)
            .statusBarColor(R.color.two_statusbar_color)   // 状态栏颜色
            .navigationBarColor(R.color.two_navigation_color)
            .statusBarDarkFont(true)     // 深色字体（白底黑字）
            .navigationBarDarkIcon(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .init()
    }

    private fun navigateNext() {
        // The member check runs first; each check starts its own target activity when it returns
        // true, so HomeActivity starts only when neither did, and this screen finishes in every
        // case.
        lifecycleScope.launch {
            // 判断是否需要引导去订阅
            val shouldShowMember = checkMemberNeeded()
            if (shouldShowMember) {
                finish();return@launch
            }

            // 判断是否需要引导页
            val shouldShowIntroduce = checkIntroduceNeeded()

            if (!shouldShowIntroduce) {
                startIntent(HomeActivity.createIntent(this@LoadingActivity))
            }
            finish()
        }
    }

    private fun stopProgressAnimation() {
        // Skipped when loading never began, since progressAnimator is still null then.
        if (!loadingStarted) return
        // cancel() calls onAnimationCancel before onAnimationEnd, so animationCancelled is already
        // set when the end callback checks it.
        progressAnimator?.cancel()
        // Jumps the bar to full before the screen changes.
        binding?.progressBar?.setProgress(1000)
    }

    // 检查是否需要显示引导页
    private suspend fun checkIntroduceNeeded(): Boolean {
        // 如果配置状态为close，直接返回false
        val ydData = RemoteConfigManager.ydConfig.yd_chance
        // yd_show "close" skips the introduction whatever sub_times and AppUtils.state are.
        if (ydData?.yd_show == "close") {
            return false
        }

        // 第1步：先检查配置
        val ydTimes = RemoteConfigManager.ydConfig.yd_chance?.sub_times
        // sub_times "1" ignores AppUtils.state and shows the introduction whenever the stored flag
        // is true, which it is by default when unset.
        if (ydTimes == "1") {
            val key = booleanPreferencesKey("TWO_START_INTRODUCE_")
            val showed = getPreference(key, true)!!
            if (showed) {
                startIntent(IntroduceActivity.createIntent(this))
                return true
            }
            return false
        }

        // 启动状态不大于 1 时才显示
        val appState = AppUtils.state
        // Any other sub_times shows the introduction only when AppUtils.state is at most 1.
        if (appState > 1) {
            return false
        }

        startIntent(IntroduceActivity.createIntent(this))
        return true
    }

    // 检查是否需要显示会员页
    private suspend fun checkMemberNeeded(): Boolean {
        // 读取订阅配置
        val firebaseData = RemoteConfigManager.subConfig

        // 判断是否需要显示
        if (firebaseData.sub_chance?.sub_show != "open") return false
        // 再检查用户是否开通会员
        if (firebaseData.sub_chance?.sub_times == "1") {
            // sub_times "1" targets AppUtils.state at most 1 and "2" targets state above 1; in
            // both, only users without a purchase go to MemberActivity. Example: sub_show "open",
            // sub_times "2", state 3 and no purchase give MemberActivity and true.
            if (AppUtils.state > 1) {
                return false
            }
            val isVip = PaymentState.isPurchased()
            if (!isVip) {
                // 判断用户是否开通了会员，如果没有，则跳出到subscripe页面
                startIntent(MemberActivity.createIntent(this), 1)
                return true
            } else {
                return false
            }
        } else if (firebaseData.sub_chance?.sub_times == "2") {
            if (AppUtils.state > 1) {
                val isVip = PaymentState.isPurchased()
                if (!isVip) {
                    // 判断用户是否开通了会员，如果没有，则跳出到subscripe页面
                    startIntent(MemberActivity.createIntent(this), 1)
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        }

        // Reached only when sub_times is neither "1" nor "2".
        return false
    }

    /* 按类型弹窗 */
    override fun showBsDialogFrom(type: String, item: Any?) {
        super.showBsDialogFrom(type, item)
        when (type) {
            "notifyPermission" -> {
                logEvent("tc_times")
                val dialogBinding = TwoBsdialogNotifyPermissionBinding.inflate(layoutInflater)
                createBsDialog(dialogBinding, null, object : DialogFactory.BottomSheetBuilderCallback<TwoBsdialogNotifyPermissionBinding> {
                    override fun onCreated(
                        bding: TwoBsdialogNotifyPermissionBinding,
                        params: BaseParams?,
                        dialog: BaseBottomSheetDialog,
                        fragment: BaseBottomSheetDialogFragment
                    ) {
                        // Not cancelable, so the button is the only way past this dialog.
                        dialog.setCancelable(false)
                        bding.button.setOnClickListener {
                            fragment.dismiss()
                            // Timing the request lets the callback tell a real system prompt from
                            // an immediate answer.
                            val before = System.currentTimeMillis()
                            NotifyPermissionHelper.request(this@LoadingActivity) { state ->
                                val elapsed = System.currentTimeMillis() - before
                                var notSay = true
                                // 回调过快说明系统未弹出授权框
                                if (elapsed <= 500) {
                                    // If settings open, the CoreApplication flag makes the next
                                    // requestNotificationPermission check the grant directly
                                    // instead of asking, and this screen finishes without showing
                                    // an ad or navigating.
                                    if (NotifyPermissionHelper.openSettings(this@LoadingActivity)) {
                                        CoreApplication.setBackFromSettings(true)
                                        finish()
                                        return@request
                                    }
                                    // Settings could not be opened: notSay false skips the end_np
                                    // report and the stored report flag, but the flow still goes
                                    // on below.
                                    notSay = false

                                }
                                if (notSay) {
                                    logEvent("end_np")
                                    lifecycleScope.launch {
                                        putPreference(
                                            booleanPreferencesKey("TWO_REPORT_NOTIFY_STATE_"),
                                            true
                                        )
                                    }

                                }
                                // State 2 binds the notification service; end_np_true is logged
                                // only when a real prompt was shown.
                                if (state == 2) {
                                    if (notSay) {
                                        logEvent("end_np_true")
                                    }
                                    ServiceApplication.bindNotifyService()
                                }
                                // A loaded ad is shown and its dismissal navigates; without one,
                                // navigation happens now.
                                if (adLoaded) {
                                    openAdManager?.showAd()   // 继续广告流程
                                } else {
                                    proceedAfterPermission()                     // 兜底
                                }
                            }
                        }
                    }
                }).showByBindingName(getSupportFM())
            }
        }
    }

    /* 通知权限检查回调 */
    private fun onPermissionResult(value: Int) {
        // Only 0, 1 and 3 are handled: 0 goes on at once, while 1 and 3 show the dialog whose
        // button requests the permission.
        when (value) {
            0 -> { // 已生效
                lifecycleScope.launch {
                    val key = booleanPreferencesKey("TWO_REPORT_NOTIFY_STATE_")
                    // The stored flag keeps end_np and end_np_true to one report; the dialog and
                    // back-from-settings paths set the same key.
                    val report = getPreference(key, false)!!
                    if (!report) {
                        logEvent("end_np")
                        logEvent("end_np_true")
                        putPreference(key, true)
                    }
                }
                // Bound on every grant, whether or not the report was already sent.
                ServiceApplication.bindNotifyService()
                if (adLoaded) {
                    openAdManager?.showAd()
                } else {
                    proceedAfterPermission()
                }
            } // granted
            1,
            3 -> {
                showBsDialogFrom("notifyPermission")
            }
        }
    }

    private fun requestNotificationPermission() {
        // Guards the flow separately from the navigationState check in proceedIfReady.
        if (permissionFlowStarted) return
        permissionFlowStarted = true

        // ---- Pre-dialog（仅一次） ----
        val appApp = CoreApplication
        // The normal path hands the decision to onPermissionResult; the rest of this method runs
        // only after a dialog flow has left for system settings.
        if (!appApp.isBackFromSettings()) {
            NotifyPermissionHelper.check(this) { state -> onPermissionResult(state) }
            return
        }
        // Cleared first, so the settings shortcut applies to one return only.
        appApp.setBackFromSettings(false)
        // After a return from settings, POST_NOTIFICATIONS is checked directly and the dialog is
        // not shown again; if it is still not granted, nothing is logged and the flow goes on.
        if (XXPermissions.isGranted(
                this,
                "android.permission.POST_NOTIFICATIONS"
            )
        ) {           // 官方已生效
            logEvent("end_np_true")
            lifecycleScope.launch {
                putPreference(booleanPreferencesKey("TWO_REPORT_NOTIFY_STATE_"), true)
            }
            ServiceApplication.bindNotifyService()
        }
        if (adLoaded) {
            openAdManager?.showAd()                     // 继续广告流程
        } else {
            proceedAfterPermission()                               // 兜底
        }
    }

    /* ────────────────── permission callback 跟踪 ─────────────────── */
    private var permissionFlowStarted = false          // 防重入

    /**
     * Set in onPauseHook and cleared in onResumeHook; proceedIfReady defers while it is true.
     */
    private var paused = false
    private val navigationState = AtomicInteger(0)     // 0:未决  1:已开始
}

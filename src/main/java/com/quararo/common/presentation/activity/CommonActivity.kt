/*
 * Abstract activity base that turns the lifecycle into a fixed chain of overridable hooks, each
 * run after the matching super call. onCreate builds the binding and components, then runs exactly
 * one start path chosen from private flags, falling back to runInitSequence. It also offers
 * event-bus observation, dialog creation and dismissal, toasts, intents and timestamped sticky
 * strings that getChangedValue checks against SessionCache.store so each saved value is reported
 * once.
 */
package com.quararo.common.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.activity.BaseActivity
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.base.presentation.dialog.BaseDialogFragment
import com.google.android.gms.ads.FullScreenContentCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import unnamed.AdLaunchLoader
import unnamed.AppUtils
import unnamed.BasePopup
import unnamed.DialogFactory
import unnamed.DialogFactory.BottomSheetBuilderCallback
import unnamed.DialogFactory.DialogBuilderCallback
import unnamed.DialogFactory.PopupBuilderCallback
import unnamed.EventLogger
import unnamed.MessageHelper
import unnamed.PaymentState
import unnamed.RemoteConfigManager
import unnamed.SessionCache

abstract class CommonActivity(@LayoutRes layoutId: Int) : BaseActivity(layoutId) {

    /**
     * Start-mode flags read once in onCreate to choose a single start path; all begin false.
     */
    private var fastStart = false
    private var delayedStart = false
    private var cachedStart = false
    private var restoredStart = false
    /**
     * The screen's START_TYPE, read and written only through getStartType and setStartType; begins at 0.
     */
    private var startType = 0
    /**
     * When true, onKeyDown swallows the back key; toggled by setBackBlocked.
     */
    private var backBlocked = false

    private val messageHelper = MessageHelper()
    /**
     * Marker that saveStickyString puts between stamp and payload and that getChangedValue splits
     * on; a payload that itself contains the marker splits into more than two parts and is
     * ignored.
     */
    private val stickyPrefix = "<Sticky>"

    // ============ 生命周期 ============

    protected open fun onStartHook() {}
    protected open fun onStopHook() {}
    protected open fun onPauseHook() {}
    protected open fun onResumeHook() {}
    protected open fun onRestartHook() {}
    protected open fun onDestroyHook() {}
    protected open fun onDestroyExtra() {}
    open fun onPreCreateHook() {}
    open fun onCreateExtra() {}
    protected open fun onCreateLayout() {}
    open fun onFastStart() {}
    open fun onCachedStart() {}
    open fun onDelayedStart() {}
    open fun onRestoredStart() {}

    // ============ 前后台 ============

    /**
     * CoreApplication calls this when the app comes to the foreground on this screen. On a return
     * (not the launch, whose open ad LoadingActivity shows) the open ad is shown, unless the screen
     * shows its own, the op2 switch is off or the user has purchased.
     */
    open fun onAppForeground() {
        if (AppUtils.state <= 1 || !showsOpenAdOnResume()) return
        lifecycleScope.launch {
            if (RemoteConfigManager.adConfig.ad_chance?.op2 != true || PaymentState.isPurchased()) return@launch
            AdLaunchLoader.loadAd(this@CommonActivity) { ad ->
                ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = AdLaunchLoader.clearCache()
                }
                ad?.show(this@CommonActivity)
            }
        }
    }

    /** CoreApplication calls this when the app leaves the foreground from this screen. */
    open fun onAppBackground() {}

    open fun showsOpenAdOnResume() = true

    // ============ 视图初始化 ============

    open fun initComponents() {}
    open fun initViews() {}
    open fun initData() {}
    open fun initListeners() {}
    open fun initBinding() {}
    open fun onAfterCreate() {}

    // ============ 事件中心 ============

    fun <T> observeEvent(key: String, observer: Observer<T>) {
        LiveEventBus.get<T>(key).observe(this, observer)
    }

    fun <T> observeStickyEvent(key: String, observer: Observer<T>) {
        LiveEventBus.get<T>(key).observeSticky(this, observer)
    }

    // ============ Dialog 集合 ============

    fun runInitSequence() {
        // Default start path: views, then data, then listeners.
        initViews()
        initData()
        initListeners()
    }

    fun logEvent(eventName: String, bundle: Bundle? = null) {
        EventLogger.log(eventName, bundle)
    }

    protected open fun onBeforeFinish() {
    }

    protected open fun onAfterFinish() {
    }

    open fun showBsDialogFrom(type: String, item: Any? = null) {
        // Closes every DialogFragment in the support manager first, so an override that calls
        // super starts with no dialogs open.
        dismissDialogs(getSupportFM())
    }

    fun <T : ViewBinding> createBsDialog(binding: T, params: BaseParams?, iBuilderBSDialog: BottomSheetBuilderCallback<T>): BaseBottomSheetDialogFragment {
        // A new DialogFactory is made on each call, with this activity as the context.
        return DialogFactory().createBottomSheet(this, binding, params, iBuilderBSDialog)
    }

    fun <T : ViewBinding> createDialog(binding: T, params: BaseParams?, iBuilderDialog: DialogBuilderCallback<T>): BaseDialogFragment {
        return DialogFactory().createDialog(this, binding, params, iBuilderDialog)
    }

    fun <T : ViewBinding> createPopup(binding: T, params: BaseParams?, iBuilderPopup: PopupBuilderCallback<T>): BasePopup {
        return DialogFactory().createPopup(this, binding, params, iBuilderPopup)
    }

    open fun showPopuFrom(type: String, view: View, item: Any? = null) {
    }

    /** 关闭当前所有 DialogFragment */
    fun dismissDialogs(fragmentManager: FragmentManager) {
        // dismissAllowingStateLoss lets this run after the activity has saved its state, where a
        // plain dismiss would throw; an empty fragment list does nothing.
        fragmentManager.fragments.forEach { fragment ->
            if (fragment is DialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    fun getSupportFM(): FragmentManager = supportFragmentManager

    // ============ 生命周期实现 ============

    protected open fun allowBackPress() = true

    /**
     * Both hooks run only after super.finish() has been called, onBeforeFinish first.
     */
    override fun finish() {
        super.finish()
        onBeforeFinish()
        onAfterFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is made before every other step, so initComponents and the start path can
        // already use it; CommonBindingActivity fills it here.
        initBinding()
        initComponents()
        onCreateExtra()
        onCreateLayout()
        onAfterCreate()
        onPreCreateHook()

        // Only the first true flag, in this order, fires; with none set runInitSequence runs,
        // always after onPreCreateHook.
        when {
            fastStart -> onFastStart()
            delayedStart -> onDelayedStart()
            cachedStart -> onCachedStart()
            restoredStart -> onRestoredStart()
            else -> runInitSequence()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key so the superclass never sees it while backBlocked
        // is set; other keys pass through.
        return if (keyCode == KeyEvent.KEYCODE_BACK && backBlocked) true
        else super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        if (allowBackPress()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroyHook()
        onDestroyExtra()
    }

    override fun onPause() {
        super.onPause()
        onPauseHook()
    }

    override fun onRestart() {
        super.onRestart()
        onRestartHook()
    }

    override fun onResume() {
        super.onResume()
        onResumeHook()
    }

    override fun onStart() {
        super.onStart()
        onStartHook()
    }

    override fun onStop() {
        super.onStop()
        onStopHook()
    }

    // ============ Toast ============

    fun startIntent(intent: Intent, startType: Int = 0) {
        intent.putExtra("START_TYPE", startType)
        startActivity(intent)
    }

    protected fun showToastSuccess(msg: String, duration: Int = 1, gravity: Int = Gravity.BOTTOM) {
        messageHelper.showSuccess(this, msg, duration, gravity)
    }

    protected fun getStartType(): Int = startType

    protected fun setStartType(type: Int) {
        startType = type
    }

    protected fun showToastFail(msg: String, duration: Int = 1, gravity: Int = Gravity.BOTTOM) {
        messageHelper.showFail(this, msg, duration, gravity)
    }

    protected fun setBackBlocked(blocked: Boolean) {
        backBlocked = blocked
    }

    // ============ SessionCache + Sticky ============

    fun saveString(key: String, value: String) {
        messageHelper.save(key, value)
    }

    fun saveStickyString(key: String, value: String) {
        val now = System.currentTimeMillis().toString()
        // Stored as stamp, marker, value, e.g. 1000<Sticky>hi, so each save carries a new stamp
        // for getChangedValue to compare.
        messageHelper.save(key, "$now$stickyPrefix$value")
    }

    fun getChangedValue(key: String, value: String): String? {
        // Example: 1000<Sticky>hi splits to [1000, hi]; with no stamp stored for key, 1000 is
        // stored and hi returned; the same value again finds 1000 and gives null; 2000<Sticky>hi
        // later returns hi. Values without exactly one marker give null and leave the store
        // unchanged.
        return value.split(stickyPrefix).takeIf { it.size == 2 }?.let {
            val timestamp = it[0]
            val current = SessionCache.store[key]
            if (current.isNullOrEmpty()) {
                SessionCache.store[key] = timestamp
                it[1]
            } else if (current != timestamp) {
                SessionCache.store[key] = timestamp
                it[1]
            } else {
                null
            }
        }
    }

}

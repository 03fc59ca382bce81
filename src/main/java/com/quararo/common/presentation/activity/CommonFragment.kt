/*
 * Abstract fragment base mirroring CommonActivity: it records a numeric lifecycle stage in each
 * callback, runs overridable hooks after the framework call, and picks one start path in
 * onViewCreated before registering a back-press callback. It also provides event-bus observation,
 * child-manager dialog dismissal, dialog and popup creation, toasts, intents and the same
 * timestamped sticky-string scheme checked against SessionCache.store.
 */
package com.quararo.common.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.activity.BaseFragment
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.BasePopup
import unnamed.DialogFactory
import unnamed.DialogFactory.BottomSheetBuilderCallback
import unnamed.DialogFactory.PopupBuilderCallback
import unnamed.EventLogger
import unnamed.MessageHelper
import unnamed.SessionCache

abstract class CommonFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    private var contentLayout = 0
    private var restoredStart = false
    private var fastStart = false
    private var delayedStart = false
    private var cachedStart = false
    /**
     * Stage numbers: 0 before onCreate, then 1 onCreate, 2 onCreateView, 3 onViewCreated, 4
     * onViewStateRestored, 5 onStart, 6 onResume, 7 onPause, 8 onStop, 9 onDestroyView, 10
     * onDestroy; read through getLifecycleStage.
     */
    private var lifecycleStageHolder = 0
    /**
     * Last value passed to setUserVisibleHint.
     */
    private var userVisible = false

    private val messageHelper = MessageHelper()
    /**
     * When false, registerBackPress does nothing; it has to be set before the end of
     * onViewCreated, since an added callback is never removed here.
     */
    private var backPressEnabled = true
    private val stickyPrefix = "<Sticky>"

    // ============ 生命周期 ============

    open fun onFastStart() {}
    open fun onCachedStart() {}
    open fun onDelayedStart() {}
    open fun onRestoredStart() {}

    /**
     * Runs from onCreate, before any view exists.
     */
    open fun setupOnCreate() {}
    protected open fun onCreateHook() {}
    protected open fun onPostCreate() {}
    open fun onViewCreatedHook() {}

    open fun initViews() {}
    open fun onViewsReady() {}

    open fun setupData() {}

    open fun setupListeners() {}

    // ============ 生命周期回调 ============

    protected fun getLifecycleStage(): Int = lifecycleStageHolder

    protected open fun onStartHook() {}
    protected open fun onStopHook() {}
    protected open fun onPauseHook() {}
    protected open fun onResumeHook() {}
    protected open fun onDestroyHook() {}
    protected open fun onDestroyViewHook() {}
    
    protected open fun onDestroyExtra() {}
    protected open fun onDestroyViewExtra() {}

    // ============ 初始化入口 ============

    fun runInitSequence() {
        // Default start path: views, a ready hook, data, listeners, then onPostCreate last.
        initViews()
        onViewsReady()
        setupData()
        setupListeners()
        onPostCreate()
    }

    // ============ 事件中心 ============

    fun <T> observeEvent(key: String, observer: Observer<T>) {
        LiveEventBus.get<T>(key).observe(this, observer)
    }

    fun <T> observeStickyEvent(key: String, observer: Observer<T>) {
        LiveEventBus.get<T>(key).observeSticky(this, observer)
    }

    // ============ Dialog 集合 ============

    open fun showBsDialogFrom(type: String, item: Any? = null) {
        // Only dialogs held by the child manager are closed, not those shown from the activity's
        // manager.
        dismissDialogs(getChildFM())
    }

    open fun showPopuFrom(type: String, view: View, item: Any? = null) {
    }

    /** 关闭当前所有 DialogFragment */
    fun dismissDialogs(fragmentManager: FragmentManager) {
        fragmentManager.fragments.forEach { fragment ->
            if (fragment is DialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // onViewStateRestored follows onViewCreated, so the stage moves from 3 to 4 here before
        // onStart sets 5.
        lifecycleStageHolder = 4
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before super, unlike the other callbacks, so the stage is already 2 while the view
        // is being created.
        lifecycleStageHolder = 2
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // ============ 生命周期实现 ============

    open fun onBackPressedHook() {}

    fun registerBackPress() {
        if (!backPressEnabled) return

        // requireActivity throws when detached, so the callback is added only while attached.
        if (isAdded) {
            // Registered with enabled set to false and this fragment as lifecycle owner; the
            // dispatcher removes it when the fragment is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(this, false) {
                onBackPressedHook()
            }
        }
    }

    fun logEvent(eventName: String, bundle: Bundle? = null) {
        EventLogger.log(eventName, bundle)
    }

    fun <T : ViewBinding> createBsDialog(binding: T, params: BaseParams?, iBuilderBSDialog: BottomSheetBuilderCallback<T>): BaseBottomSheetDialogFragment {
        // requireContext throws if the fragment is not attached; a new DialogFactory is made on
        // each call.
        return DialogFactory().createBottomSheet(requireContext(), binding, params, iBuilderBSDialog)
    }

    fun <T : ViewBinding> createPopup(binding: T, params: BaseParams?, iBuilderPopup: PopupBuilderCallback<T>): BasePopup {
        return DialogFactory().createPopup(requireContext(), binding, params, iBuilderPopup)
    }

    fun getChildFM(): FragmentManager = childFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleStageHolder = 1
        setupOnCreate()
        onCreateHook()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleStageHolder = 10
        onDestroyHook()
        onDestroyExtra()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleStageHolder = 9
        // Hooks run after the view is torn down; CommonBindingFragment clears its binding only
        // after they return.
        onDestroyViewHook()
        onDestroyViewExtra()
    }

    override fun onPause() {
        super.onPause()
        lifecycleStageHolder = 7
        onPauseHook()
    }

    override fun onResume() {
        super.onResume()
        lifecycleStageHolder = 6
        onResumeHook()
    }

    override fun onStart() {
        super.onStart()
        lifecycleStageHolder = 5
        onStartHook()
    }

    override fun onStop() {
        super.onStop()
        lifecycleStageHolder = 8
        onStopHook()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleStageHolder = 3
        onViewCreatedHook()

        // The first true flag wins; with none set runInitSequence runs.
        when {
            fastStart -> onFastStart()
            delayedStart -> onDelayedStart()
            cachedStart -> onCachedStart()
            restoredStart -> onRestoredStart()
            else -> runInitSequence()
        }

        // Placed after the start path, so a setBackPressEnabled(false) call made during
        // initialization prevents registration.
        registerBackPress()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
    }

    // ============ Utils ============

    fun startIntent(intent: Intent, startType: Int = 0) {
        // START_TYPE defaults to 0, as in CommonActivity.
        intent.putExtra("START_TYPE", startType)
        startActivity(intent)
    }

    protected fun showToastSuccess(msg: String, duration: Int = 1, gravity: Int = Gravity.BOTTOM) {
        // requireContext makes this throw once the fragment is detached.
        messageHelper.showSuccess(requireContext(), msg, duration, gravity)
    }

    protected fun setContentLayout(resId: Int) {
        contentLayout = resId
    }

    protected fun showToastFail(msg: String, duration: Int = 1, gravity: Int = Gravity.BOTTOM) {
        messageHelper.showFail(requireContext(), msg, duration, gravity)
    }

    protected fun setBackPressEnabled(enabled: Boolean) {
        backPressEnabled = enabled
    }

    // ============ SessionCache + Sticky 管理 ============

    fun saveString(key: String, value: String) {
        messageHelper.save(key, value)
    }

    fun saveStickyString(key: String, value: String) {
        val now = System.currentTimeMillis().toString()
        // Same format as CommonActivity: stamp, marker, value.
        messageHelper.save(key, "$now$stickyPrefix$value")
    }

    fun getChangedValue(key: String, value: String): String? {
        // With 1000<Sticky>hi, hi is returned the first time and whenever the stored stamp for key
        // differs, and null once 1000 is stored; a value without exactly one marker gives null.
        return value.split(stickyPrefix).takeIf { it.size == 2 }?.let {
            val timestamp = it[0]
            val current = SessionCache.store[key]
            if (current.isNullOrEmpty()) {
                SessionCache.store[key] = timestamp
                it[1]
            } else if (current != timestamp) {
                SessionCache.store[key] = timestamp
                it[1]
            } else null
        }
    }
}

/*
 * Start screen that reads push and click data from its launch intents, records it in companion
 * fields, and opens LoadingActivity. In initData it attaches the view model, records the start
 * type, refreshes the payment state and starts the ad and config flow. When remote config is
 * enabled, three paths race to save the request-ad sticky string: a timeout job, the activation
 * callback and the config update listener. The adRequested flag lets only the first of them save
 * it. onResumeHook can save it again whenever CoreApplication asks for a reload.
 */
package com.quararo.core.presentation.activity.start

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.CoreApplication
import com.quararo.core.R
import com.quararo.core.databinding.TwoPageStartBinding
import com.blankj.utilcode.util.GsonUtils
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.AppUtils
import unnamed.DebugLog
import unnamed.NotificationHelper
import unnamed.PaymentState
import unnamed.RemoteConfigManager
import unnamed.ResultCall

class StartActivity : CommonActivity(R.layout.two_page_start) {

    companion object {
        /**
         * Companion fields live for the whole process and are shared by every instance, so each
         * new intent overwrites them. startType stays -1 only until the first initData runs.
         */
        private var startType: Int = -1
        private var clickType: Int = 0
        private var pushData: String = ""
        /**
         * Notification ID from the DATA7 extra, used to cancel the notification that was tapped.
         */
        private var pushId: Int = 0

        fun createIntent(context: Context) = Intent(context, StartActivity::class.java)

        fun getStartType() = startType
        fun getClickType() = clickType
        fun getPushData() = pushData
        fun getPushId() = pushId

        fun setStartType(value: Int) {
            startType = value
        }
        fun setClickType(value: Int) {
            clickType = value
        }
    }

    // 绑定视图
    private val _binding: TwoPageStartBinding by viewBinding(BindingFactory())
    /**
     * Nullable copy of the delegate binding, set in initBinding and cleared in onDestroyHook.
     */
    private var binding: TwoPageStartBinding? = null
    // ViewModel 延时加载
    private val viewModel: StartViewModel by lazy(LazyThreadSafetyMode.NONE, StartViewModelFactory(this, null, null, null))
    /**
     * Fallback timer that requests the ad if neither remote config callback answers in time. Both
     * callbacks cancel it.
     */
    private var adJob: Job? = null
    /**
     * Set by whichever ad-request path runs first, so the request-ad string is saved at most once
     * per instance.
     */
    private var adRequested: Boolean = false
    /**
     * Lets onAfterCreate and onNewIntent open LoadingActivity at most once. onResumeHook does not
     * check it.
     */
    private var loadingShown: Boolean = false
    /**
     * Registration of the config update listener, removed in onDestroyHook.
     */
    private var configListener: ConfigUpdateListenerRegistration? = null

    override fun allowBackPress() = false

    override fun initBinding() {
        binding = _binding
    }

    override fun onStartHook() {
        super.onStartHook()
    }

    override fun initViews() {

    }

    override fun onAfterCreate() {
        if (!loadingShown) {
            startIntent(LoadingActivity.newIntent(this), 0)
        }
        loadingShown = true
    }

    override fun initData() {
        // Runs before the view model is attached, so the push fields in the companion already hold
        // this intent's values.
        handleIntent(intent)
        viewModel.attach(this)

        // A missing START_TYPE extra gives 0, not -1.
        StartActivity.setStartType(intent.getIntExtra("START_TYPE", 0))

        // The payment refresh runs in lifecycleScope and is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            PaymentState.updatePaymentState()
        }

        initAdsAndConfig()
    }

    override fun onRestartHook() {
        super.onRestartHook()
    }

    override fun onPauseHook() {
        super.onPauseHook()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)

        if (!loadingShown) {
            startIntent(LoadingActivity.newIntent(this), 0)
        }
        loadingShown = true
    }

    override fun initListeners() {
        super.initListeners()
    }

    override fun initComponents() {
        super.initComponents()
    }

    override fun onResumeHook() {
        super.onResumeHook()
        // This opens LoadingActivity whenever shouldReload() is true, and it saves the request-ad
        // string without checking adRequested.
        if (CoreApplication.shouldReload()) {
            startIntent(LoadingActivity.newIntent(this), 0)
            saveStickyString("TWO_START_REQUEST_AD_", "TWO_START_REQUEST_AD_")
        }
    }

    override fun onDestroyHook() {
        super.onDestroyHook()
        binding = null
        // The update listener holds this screen, so it goes with it.
        configListener?.remove()
        // When the app is not kept alive, the launch state is reset to -1 and AppUtils.state to 0.
        with (CoreApplication) {
            if (!isKeepAlive()) {
                setLaunchState(-1)
                AppUtils.state = 0
            }
        }
    }

    /**
     * With remote config disabled, the ad is requested at once. Otherwise the ad request waits for
     * the first of timeout, activation or update.
     */
    private fun initAdsAndConfig() {
        if (!AppConfig.isRemoteConfigEnabled()) {
            if (!adRequested) {
                saveStickyString("TWO_START_REQUEST_AD_", "TWO_START_REQUEST_AD_")
            }
            adRequested = true
        } else {
            // Requests the ad anyway once the remote config wait time is over
            adJob = lifecycleScope.launch {
                // If either callback arrives before remoteConfigTimeout() elapses, cancel() stops
                // this job during the delay.
                delay(AppConfig.remoteConfigTimeout())
                if (!adRequested) {
                    saveStickyString("TWO_START_REQUEST_AD_", "TWO_START_REQUEST_AD_")
                }
                adRequested = true
            }


            // Must run before activation and listener registration below.
            RemoteConfigManager.init()
            logEvent("fire_times")

            RemoteConfigManager.activateRemoteConfig(ResultCall { flag, result, str ->
                logEvent("fire_true")
                // Cancels the fallback on any answer, success or failure, because the ad is
                // requested further down either way.
                adJob?.cancel()

                // Only flag 0 with result 0 counts as success. For example, flag 0 with result 1
                // skips the refresh but still reaches the ad request.
                if (flag == 0 && result == 0) {
                    // The setting is checked again after activation instead of reusing the result
                    // of the earlier check.
                    if (AppConfig.isRemoteConfigEnabled()) {
                        RemoteConfigManager.refreshCopies()
                        saveStickyString("TWO_CONFIG_SERVER_UPDATE_", "TWO_CONFIG_SERVER_UPDATE_")

                        if (AppConfig.isDebugMode()) {
                            DebugLog.log("firebase update (fetchAndActivate): monster_fire=${GsonUtils.toJson(RemoteConfigManager.adConfig)}")

                            // Posted to the main dispatcher so the toast is shown on the UI
                            // thread, whichever thread runs the callback.
                            lifecycleScope.launch(Dispatchers.Main) {
                                showToastSuccess("firebase update (fetchAndActivate)")
                            }
                        }
                    }
                }

                // If the timer or the update listener already saved the string, this only sets the
                // flag again.
                if (!adRequested) {
                    saveStickyString("TWO_START_REQUEST_AD_", "TWO_START_REQUEST_AD_")
                }
                adRequested = true
            })

            // This callback can fire many times while the screen lives. Each success refreshes the
            // copies and saves the update string again, but the ad request is still guarded by
            // adRequested.
            configListener = RemoteConfigManager.addConfigUpdateListener(ResultCall { flag, result, str ->
                adJob?.cancel()

                if (flag == 0 && result == 0) {
                    if (AppConfig.isRemoteConfigEnabled()) {
                        RemoteConfigManager.refreshCopies()
                        saveStickyString("TWO_CONFIG_SERVER_UPDATE_", "TWO_CONFIG_SERVER_UPDATE_")

                        if (AppConfig.isDebugMode()) {
                            DebugLog.log("firebase update (addOnConfigUpdateListener): monster_fire=${GsonUtils.toJson(RemoteConfigManager.adConfig)}")

                            lifecycleScope.launch(Dispatchers.Main) {
                                showToastSuccess("firebase update (addOnConfigUpdateListener)")
                            }
                        }
                    }
                }

                if (!adRequested) {
                    saveStickyString("TWO_START_REQUEST_AD_", "TWO_START_REQUEST_AD_")
                }
                adRequested = true
            })
        }

    }

    private fun handleIntent(intent: Intent) {
        // Missing extras give clickType 0, pushData "" and pushId 0.
        clickType = intent.getIntExtra("DATA9", 0)
        pushData = intent.getStringExtra("DATA8") ?: ""
        pushId = intent.getIntExtra("DATA7", 0)

        // For example, DATA9=51 logs click_push, stores clickType 5 and cancels notification
        // pushId. A value of 5 does the same without remapping. Values 2, 4 and 6 log click_tc,
        // and any other value logs nothing.
        when (clickType) {
            51 -> {
                logEvent("click_push")
                clickType = 5
                NotificationHelper.cancelNotification(this, pushId)
            }

            5 -> {
                logEvent("click_push")
                NotificationHelper.cancelNotification(this, pushId)
            }

            2 -> {
                logEvent("click_tc")
            }

            6 -> {
                logEvent("click_tc")
            }

            4 -> {
                logEvent("click_tc")
            }
        }
    }



}

package com.quararo.core.presentation.activity.start

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.CoreApplication
import com.quararo.core.R
import com.quararo.core.databinding.TwoPageStartBinding
import unnamed.ActivityScopeHolder
import unnamed.AppConfig
import unnamed.AppUtils
import unnamed.BackgroundJob
import unnamed.ConfigCallback
import unnamed.ConfigFormatter
import unnamed.DebugLog
import unnamed.Delays
import unnamed.DispatcherProvider
import unnamed.NotificationHelper
import unnamed.PaymentState
import unnamed.RemoteConfigManager
import unnamed.ViewBindingFactory
import unnamed.launchTask

class StartActivity : CommonActivity(R.layout.two_page_start) {

    /**
     * These values live in the companion, so every instance shares them and they outlast this
     * activity. handleIntent overwrites the click and push values on each incoming intent.
     */
    companion object {
        /**
         * Stays -1 until a start type is set.
         */
        private var startType: Int = -1
        private var clickType: Int = 0
        private var pushData: String = ""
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
    private val _binding: TwoPageStartBinding by ViewBindingFactory.create(this, BindingFactory())
    private var binding: TwoPageStartBinding? = null
    // ViewModel 延时加载
    private val viewModel: StartViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelFactory(this, null, null, null))
    private var adJob: BackgroundJob? = null
    /**
     * Set by whichever path requests the ad first, so the timer, the fetch callback and the update
     * listener trigger at most one request between them.
     */
    private var adRequested: Boolean = false
    /**
     * Lets goNext and onNewIntent open LoadingActivity at most once. onPageResume does not check
     * it.
     */
    private var loadingShown: Boolean = false

    override fun isBackEnabled() = false

    override fun initBinding() {
        binding = _binding
    }

    override fun onPageStart() {
        super.onPageStart()
    }

    override fun initView() {

    }

    override fun goNext() {
        if (!loadingShown) {
            openActivity(LoadingActivity.createIntent(this), 0)
        }
        loadingShown = true
    }

    override fun initData() {
        // The push and click extras are stored first, so the getters return this launch's values.
        handleIntent(intent)
        viewModel.attach(this)

        // A missing START_TYPE extra counts as 0.
        applyStartType(intent.getIntExtra("START_TYPE", 0))

        lifecycleScope.launchTask {
            PaymentState.updatePaymentState()
        }

        initAdsAndConfig()
    }

    override fun onPageShow() {
        super.onPageShow()
    }

    override fun onPageHide() {
        super.onPageHide()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)

        if (!loadingShown) {
            openActivity(LoadingActivity.createIntent(this), 0)
        }
        loadingShown = true
    }

    override fun initListener() {
        super.initListener()
    }

    override fun onPrepare() {
        super.onPrepare()
    }

    override fun onPageResume() {
        super.onPageResume()
        // The reload path ignores loadingShown and adRequested, so every resume that needs a
        // reload opens LoadingActivity and requests an ad again.
        if (CoreApplication.shouldReload()) {
            openActivity(LoadingActivity.createIntent(this), 0)
            requestAd("TWO_START_REQUEST_AD_", "TWO_START_REQUEST_AD_")
        }
    }

    override fun onRelease() {
        super.onRelease()
        binding = null
        with (CoreApplication) {
            // Launch and app state are reset only when the application is not kept alive.
            if (!isKeepAlive()) {
                setLaunchState(-1)
                AppUtils.setState(0)
            }
        }
    }

    private fun initAdsAndConfig() {
        // Without remote config, the ad is requested at once.
        if (!AppConfig.isRemoteConfigEnabled()) {
            if (!adRequested) {
                requestAd("TWO_START_REQUEST_AD_", "TWO_START_REQUEST_AD_")
            }
            adRequested = true
        } else {
            // Requests the ad anyway once the remote config wait time is over
            adJob = lifecycleScope.launchTask {
                // Both config callbacks cancel this timer, so it only requests the ad when neither
                // answers within the timeout.
                Delays.pause(AppConfig.remoteConfigTimeout())
                if (!adRequested) {
                    requestAd("TWO_START_REQUEST_AD_", "TWO_START_REQUEST_AD_")
                }
                adRequested = true
            }


            RemoteConfigManager.init()
            logEvent("fire_times")

            // This callback runs when fetch-and-activate completes. It cancels the fallback timer
            // before doing anything else.
            RemoteConfigManager.activateRemoteConfig(ConfigCallback { flag, result, str ->
                logEvent("fire_true")
                adJob?.cancel()

                // Only flag 0 with result 0 refreshes the copies. Any other outcome still falls
                // through to the ad request.
                if (flag == 0 && result == 0) {
                    if (AppConfig.isRemoteConfigEnabled()) {
                        RemoteConfigManager.refreshCopies()
                        notifyConfigUpdate("TWO_CONFIG_SERVER_UPDATE_", "TWO_CONFIG_SERVER_UPDATE_")

                        if (AppConfig.isDebugMode()) {
                            DebugLog.log("firebase update (fetchAndActivate): monster_fire=${ConfigFormatter.format(RemoteConfigManager.getAdConfig())}")

                            // The message is shown through the UI dispatcher rather than on the
                            // callback's thread.
                            lifecycleScope.launchTask(DispatcherProvider.ui()) {
                                showMessage("firebase update (fetchAndActivate)")
                            }
                        }
                    }
                }

                if (!adRequested) {
                    requestAd("TWO_START_REQUEST_AD_", "TWO_START_REQUEST_AD_")
                }
                adRequested = true
                0
            })

            // This listener handles real-time updates the same way as the fetch callback, without
            // the fire_true event. It may fire many times, but adRequested keeps the ad request to
            // one.
            RemoteConfigManager.addConfigUpdateListener(ConfigCallback { flag, result, str ->
                adJob?.cancel()

                if (flag == 0 && result == 0) {
                    if (AppConfig.isRemoteConfigEnabled()) {
                        RemoteConfigManager.refreshCopies()
                        notifyConfigUpdate("TWO_CONFIG_SERVER_UPDATE_", "TWO_CONFIG_SERVER_UPDATE_")

                        if (AppConfig.isDebugMode()) {
                            DebugLog.log("firebase update (addOnConfigUpdateListener): monster_fire=${ConfigFormatter.format(RemoteConfigManager.getAdConfig())}")

                            lifecycleScope.launchTask(DispatcherProvider.ui()) {
                                showMessage("firebase update (addOnConfigUpdateListener)")
                            }
                        }
                    }
                }

                if (!adRequested) {
                    requestAd("TWO_START_REQUEST_AD_", "TWO_START_REQUEST_AD_")
                }
                adRequested = true
                0
            })
        }

    }

    private fun handleIntent(intent: Intent) {
        // A missing extra defaults to 0 or to the empty string.
        clickType = intent.getIntExtra("DATA9", 0)
        pushData = intent.getStringExtra("DATA8") ?: ""
        pushId = intent.getIntExtra("DATA7", 0)

        when (clickType) {
            // Click type 51 is stored as 5, so getClickType returns 5 for both. Both cases cancel
            // the notification with pushId.
            51 -> {
                logEvent("click_push")
                clickType = 5
                NotificationHelper.cancelNotification(this, pushId)
            }

            5 -> {
                logEvent("click_push")
                NotificationHelper.cancelNotification(this, pushId)
            }

            // Types 2, 6 and 4 only log an event. Any other value logs nothing.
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

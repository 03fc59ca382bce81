/*
 * Hosts the settings-style help page, where each row opens history, clears the cache, shares the
 * app, shows the privacy page or opens disclaimers. Click handlers are wired in initListeners, and
 * the page-open event is logged in initData. initComponents subscribes to the key that
 * HistoryActivity writes the chosen URL to, so picking a history entry also finishes this page.
 * The cache clear runs on the IO dispatcher and returns to the main thread only to show its toast.
 */
package com.quararo.core.presentation.activity.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.FileUtils
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.R
import com.quararo.core.databinding.TwoPageHelpBinding
import com.quararo.core.presentation.activity.history.HistoryActivity
import com.quararo.core.presentation.activity.webview.WebViewActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityViews
import unnamed.AppUtils

class HelpActivity : CommonActivity(R.layout.two_page_help) {

    companion object {
        fun createIntent(context: Context) = Intent(context, HelpActivity::class.java)
    }

    /**
     * The binding is attached to the root view that ActivityViews.findRootView locates, not
     * inflated here, because the layout is already passed to the CommonActivity constructor.
     */
    private val binding by viewBinding { activity: Activity ->
        TwoPageHelpBinding.bind(ActivityViews.findRootView(activity))
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.two_statusbar_color)
            .navigationBarColor(R.color.two_navigation_color).statusBarDarkFont(true)
            .navigationBarDarkIcon(true).hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(true)
            .init()
    }

    override fun onResumeHook() {
        super.onResumeHook()
    }

    override fun onPauseHook() {
        super.onPauseHook()
    }

    override fun initListeners() {
        binding.item11.setOnClickListener { openHistory() }
        binding.back.setOnClickListener { onBackClick() }
        binding.item3.setOnClickListener { onClearCacheClick() }
        binding.item4.setOnClickListener { onShareClick() }
        binding.item5.setOnClickListener { onPrivacyClick() }
        binding.item7.setOnClickListener { openDisclaimers() }
    }

    override fun initData() {
        logEvent("set_page")
    }

    override fun onCreateExtra() {
        // A missing START_TYPE extra falls back to 0.
        setStartType(intent.getIntExtra("START_TYPE", 0))
    }

    /**
     * This logs the same event as the on-screen back button, so system back and the toolbar button
     * are counted alike before the base class decides whether to allow the press.
     */
    override fun allowBackPress(): Boolean {
        logEvent("set_page_back")
        return super.allowBackPress()
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
    }

    override fun onStartHook() {}

    override fun onAppForeground() {
        super.onAppForeground()
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    override fun initComponents() {
        super.initComponents()
        // Any value saved under this key by HistoryActivity closes this page as well; the URL
        // itself is ignored here.
        observeEvent("TWO_WEB_HISTORY_SELECT_", Observer<String> {
            finish()
        })
    }

    private fun openHistory() {
        startIntent(HistoryActivity.createIntent(this), 1)
    }

    private fun onBackClick() {
        logEvent("set_page_back")
        finish()
    }

    private fun onClearCacheClick() {
        // Deletion runs on the IO dispatcher so the UI thread is not blocked. The launch is tied
        // to lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            FileUtils.deleteAllInDir(with(AppUtils) { getCacheDirectory() })
            // The toast has to be shown on the main thread, so control switches back after the
            // delete.
            withContext(Dispatchers.Main) {
                showToastSuccess("Clear the cache success")
            }
        }
    }

    private fun onShareClick() {
        AppUtils.shareApp(this)
    }

    private fun onPrivacyClick() {
        // The bundled privacy page is passed as a file URL under DATA1, along with the text under
        // DATA2.
        val intent = WebViewActivity.createIntent(this)
            .putExtra("DATA1", "file:///android_asset/PrivacyPolicy.html")
            .putExtra("DATA2", "Loading")
        startIntent(intent, 2)
    }

    private fun openDisclaimers() = startIntent(DisclaimersActivity.createIntent(
            this), 1)
}

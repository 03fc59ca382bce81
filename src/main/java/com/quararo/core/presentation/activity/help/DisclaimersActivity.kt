/*
 * Shows a disclaimers screen whose controls depend on a start type taken from the launching
 * intent. onCreateExtra stores that START_TYPE value first, and initViews and initListeners then
 * read it through getStartType. Type 1 shows only a back button, which closes the screen. Any
 * other type shows a start button that logs events and may show an ad, depending on remote config
 * and purchase state. After the ad is dismissed, or straight away when no ad is shown, type 3
 * opens the home screen and the activity then finishes.
 */
package com.quararo.core.presentation.activity.help

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.R
import com.quararo.core.databinding.TwoPageDisclaimersBinding
import com.quararo.core.presentation.activity.home.HomeActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdManager
import unnamed.OnAdDismissCallback
import unnamed.PaymentState
import unnamed.RemoteConfigManager

class DisclaimersActivity: CommonActivity(R.layout.two_page_disclaimers) {

    companion object {
        /**
         * The intent carries no START_TYPE extra, so the activity reads start type 0 and shows the
         * start button.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DisclaimersActivity::class.java)
        }
    }

    private val binding by viewBinding(TwoPageDisclaimersBinding::bind)

    override fun showsOpenAdOnResume() = false

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.two_statusbar_color)
            .navigationBarColor(R.color.two_navigation_color)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .init()
    }

    override fun onCreateExtra() {
        // A missing extra falls back to 0, which takes the start-button branch in initViews.
        setStartType(intent.getIntExtra("START_TYPE", 0))
    }

    override fun initViews() {
        if (getStartType() == 1) {
            binding.back.visibility = View.VISIBLE
            binding.button.visibility = View.GONE

        } else {
            logEvent("yd_2_page")
            binding.back.visibility = View.GONE
            binding.button.visibility = View.VISIBLE
        }
    }

    override fun initListeners() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.button.setOnClickListener {
            // Type 1 hides this button in initViews, and this check also makes the handler do
            // nothing for that type.
            if (getStartType() == 1) {
                return@setOnClickListener
            }
            logEvent("click_yd_start")
            lifecycleScope.launch {
                // `and` keeps the purchase check running even when the ad is disabled remotely
                val showAd = RemoteConfigManager.adConfig.ad_chance!!.in2!! and
                        !PaymentState.isPurchased()
                withContext(Dispatchers.Main) {
                    if (showAd) {
                        logEvent("yd_start_time")
                        AdManager.getInstance(this@DisclaimersActivity)
                            .show(this@DisclaimersActivity, object : OnAdDismissCallback() {
                                override fun onAdDismissed() {
                                    // Only type 3 goes on to HomeActivity. For example, type 0
                                    // just finishes and returns to the previous screen.
                                    if (getStartType() == 3) {
                                        startIntent(HomeActivity.createIntent(this@DisclaimersActivity))
                                    }
                                    finish()
                                }
                            })
                    } else {
                        // This is the same finishing path as onAdDismissed, taken at once when no
                        // ad is shown.
                        if (getStartType() == 3) {
                            startIntent(HomeActivity.createIntent(this@DisclaimersActivity))
                        }
                        finish()
                    }
                }
            }
        }
    }

    override fun initData() {}

}

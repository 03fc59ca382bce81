/*
 * Runs the introduction screen: it reads a start type from the launching intent, shows a pager fed
 * with one drawable, and offers skip and next buttons. The type stored in onCreateExtra is read
 * back through getStartType in both click handlers and decides where each one leads. Skip may
 * first show an ad, then opens home unless the type is 2. Next always opens the disclaimers
 * screen, passing 2 or 3. Both handlers finish this activity, skip only after any ad is dismissed.
 */
package com.quararo.core.presentation.activity.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.R
import com.quararo.core.databinding.TwoPageIntroduceBinding
import com.quararo.core.presentation.activity.help.DisclaimersActivity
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
import unnamed.ActivityViews

class IntroduceActivity : CommonActivity(R.layout.two_page_introduce) {
    companion object IntentFactory {
        /**
         * This intent carries no START_TYPE, so onCreateExtra stores 0. Both buttons then take
         * their non-2 paths: skip opens home and next passes 3.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, IntroduceActivity::class.java)
    }

    /**
     * Index of the page last selected; the page-change callback in initListeners updates it.
     */
    private var currentPage: Int = 0
    /**
     * The delegate builds the binding through IntroduceBindingFactory, which binds the activity's
     * existing root view instead of inflating.
     */
    private val binding: TwoPageIntroduceBinding by viewBinding(IntroduceBindingFactory())

    // 内部类
    private class IntroduceBindingFactory : (Activity) -> TwoPageIntroduceBinding {
        override fun invoke(activity: Activity): TwoPageIntroduceBinding {
            return inflateBinding(activity)
        }

        fun inflateBinding(activity: Activity): TwoPageIntroduceBinding {
            return TwoPageIntroduceBinding.bind(ActivityViews.findRootView(activity))
        }
    }

    // 重写方法

    override fun onCreateExtra() {
        // A missing extra reads as 0.
        val startType = intent.getIntExtra("START_TYPE", 0)
        setStartType(startType)
    }

    override fun initViews() {
        logEvent("yd_1_page")
        // The pager adapter is given a list holding a single drawable resource.
        val paths = listOf(R.drawable.two_img_introduce)
        val adapter = ViewPager2Adapter(paths)
        binding.viewPager2.adapter = adapter
    }

    override fun onAppForeground() {
        super.onAppForeground()
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    override fun initListeners() {
        binding.skip.setOnClickListener {
            logEvent("click_yd_skip")
            this@IntroduceActivity.lifecycleScope.launch {
                // The ad shows only when the remote flag in1 is true and nothing has been
                // purchased. For example, in1 false skips the ad even for a non-paying user.
                var isShowIntroduceAd = true
                // Both !! operators require adConfig.ad_chance and in1 to be non-null.
                if (!RemoteConfigManager.adConfig.ad_chance!!.in1!!) {
                    isShowIntroduceAd = false
                }
                if (PaymentState.isPurchased()) {
                    isShowIntroduceAd = false
                }
                // lifecycleScope already dispatches on the main thread, so this block keeps the ad
                // and the navigation there.
                withContext(Dispatchers.Main) {
                    if (isShowIntroduceAd) {
                        logEvent("yd_skip_time")
                        val ad = AdManager.getInstance(this@IntroduceActivity)
                        // Navigation and finish wait for onAdDismissed, so this screen stays until
                        // the ad closes.
                        ad.show(this@IntroduceActivity, object : OnAdDismissCallback() {
                            override fun onAdDismissed() {
                                // With start type 2, home is not started and the activity only
                                // finishes.
                                if (getStartType() != 2) {
                                    startIntent(HomeActivity.createIntent(this@IntroduceActivity))
                                }
                                this@IntroduceActivity.finish()
                            }
                        })
                    } else {
                        if (getStartType() != 2) {
                            startIntent(HomeActivity.createIntent(this@IntroduceActivity))
                        }
                        this@IntroduceActivity.finish()
                    }
                }
            }
        }
        binding.next.setOnClickListener {
            logEvent("click_yd_next")
            this@IntroduceActivity.lifecycleScope.launch {
                var isShowIntroduceAd = false
                withContext(Dispatchers.Main) {
                    if (!isShowIntroduceAd) {
                        // Start type 2 passes 2 with the disclaimers intent; any other type passes
                        // 3.
                        if (getStartType() == 2) {
                            startIntent(
                                DisclaimersActivity.createIntent(this@IntroduceActivity),
                                2
                            )
                        } else {
                            startIntent(
                                DisclaimersActivity.createIntent(this@IntroduceActivity),
                                3
                            )
                        }
                        this@IntroduceActivity.finish()
                    }
                }
            }
        }
        // Only onPageSelected does work, recording the position; the other overrides just call
        // super.
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * Sets colored status and navigation bars with dark icons, keeps both bars shown, and fits
     * content to the system windows.
     */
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

    override fun initData() {
        // Writes false under the TWO_START_INTRODUCE_ key each time initData runs.
        putPreference(booleanPreferencesKey("TWO_START_INTRODUCE_"), false)
    }

    override fun initComponents() {
        super.initComponents()
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
    }

    override fun onDestroyHook() {
        super.onDestroyHook()
    }

    override fun showBsDialogFrom(type: String, item: Any?) {
        super.showBsDialogFrom(type, item)
    }
}

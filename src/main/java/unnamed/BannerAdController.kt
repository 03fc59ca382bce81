/*
 * Builds an AdMob banner sized to the window width, loads it and adds it to a container. load()
 * creates the AdView with an adaptive size, stores it in adView, attaches a paid-event listener
 * and a listener that logs failures and impressions, then requests the ad and adds the view to the
 * container at once. destroy() releases whichever view adView holds; it is also called from the
 * load-failure callback, so a failed load leaves no view referenced.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * 管理横幅 [AdView] 的加载与销毁。
 */
internal class BannerAdController(
    private val context: Context,
) {
    /**
     * Null before the first load, after destroy(), and after a failed load.
     */
    private var adView: AdView? = null

    fun destroy() {
        adView?.destroy()
        adView = null
    }

    fun load(
        container: ViewGroup,
        posId: String,
        activity: Activity

    ) {
        val newAdView = AdView(context).apply {
            val density = resources.displayMetrics.density
            // On API 30 and later the width comes from the activity window's current bounds; older
            // versions fall back to the display width from the resources.
            val adWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.window.windowManager.currentWindowMetrics
                windowMetrics.bounds.width()
            } else {
                resources.displayMetrics.widthPixels
            }
            // The adaptive size takes a width in dp, so pixels are divided by density: 1080 px at
            // density 2.75 gives 392.7, truncated to 392.
            val adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (adWidth / density).toInt())
            setAdSize(adaptiveSize)
            setAdUnitId(AdConfig.getBannerId())
            adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    DebugLog.log("Banner ad failed to load: ${loadAdError.message}")
                    // The failed view is destroyed at once, then its reference is dropped.
                    this@BannerAdController.destroy()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    DebugLog.log("Banner onAdImpression==>>")

                }
            }
        }


        // Stored before loadAd so that destroy() in the failure callback finds and releases this
        // view.
        adView = newAdView

        val adRequest = AdRequest.Builder().build()
        adView?.setOnPaidEventListener(PaidEventListener(posId))

        adView?.loadAd(adRequest)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Replaces MATCH_PARENT with the screen width in pixels, so the layout width is fixed
        // rather than following the container.
        layoutParams.width = ScreenUtils.getScreenWidth()
        container.addView(adView, layoutParams)
    }
}

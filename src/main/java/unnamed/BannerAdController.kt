package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView

/**
 * 管理横幅 [AdView] 的加载与销毁。
 */
internal class BannerAdController(
    private val context: Context,
) {
    private var adView: AdView? = null

    fun destroy() {
        adView?.a()
        adView = null
    }

    fun load(
        container: ViewGroup,
        posId: String,
        activity: Activity

    ) {
        val newAdView = AdView(context).apply {
            val density = resources.displayMetrics.density
            // On API 30 and above the width comes from the activity window bounds. Older versions
            // use the display width.
            val adWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.window.windowManager.currentWindowMetrics
                windowMetrics.bounds.width()
            } else {
                resources.displayMetrics.widthPixels
            }
            // The adaptive size takes dp, so pixels are divided by density: 1080 px at 2.75 gives
            // 392 dp.
            val adaptiveSize = AdSizeUtils.getAdSize(context, (adWidth / density).toInt())
            setAdSize(adaptiveSize)
            setAdUnitId(AdConfig.getBannerId())
            adListener = object : AdListenerAdapter() {
                override fun g(loadAdError: LoadAdError) {
                    DebugLog.log("Banner ad failed to load: ${loadAdError.c()}")
                    // Only the reference is dropped. The view stays in the container, and
                    // destroy() no longer reaches it.
                    adView = null
                }

                override fun j() {
                    super.j()
                    DebugLog.log("Banner onAdImpression==>>")

                }
            }
        }


        adView = newAdView

        val adRequest = com.google.android.gms.ads.c.a().g()
        adView?.setOnPaidEventListener(PaidEventListener(posId))

        adView?.b(adRequest)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Forces screen width, overriding the MATCH_PARENT passed above.
        layoutParams.width = LayoutUtils.getScreenWidth()
        container.addView(adView, layoutParams)
    }
}

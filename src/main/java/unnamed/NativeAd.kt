/*
 * Each show prepares the ad environment and builds an AdLoader for the native unit id. On load, it
 * puts a NativeAdView holding only a headline into the container. Load failures and ad closes go
 * to the callback. The destroyed flag set by destroy makes any ad that arrives later be released
 * instead of shown.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd as LoadedNativeAd

/**
 * A native ad shown in a container of a screen. show loads one and puts it in the container;
 * destroy releases it with the screen or sheet that holds it.
 */
class NativeAd {
    private var ad: LoadedNativeAd? = null
    private var destroyed = false

    fun show(activity: Activity, container: ViewGroup, callback: OnAdDismissCallback) {
        AdEnvironment.instanceFor(activity).prepare()
        AdLoader.Builder(activity, AdConfig.getNativeId())
            .forNativeAd { loaded ->
                if (destroyed || activity.isFinishing) {
                    loaded.destroy()
                    return@forNativeAd
                }
                // Keeping the reference lets destroy release the ad later.
                ad = loaded
                val adView = NativeAdView(activity)
                val headline = TextView(activity).apply { text = loaded.headline }
                adView.addView(headline)
                adView.headlineView = headline
                adView.setNativeAd(loaded)
                // Clearing the container first replaces any earlier ad view.
                container.removeAllViews()
                container.addView(adView)
                callback.onAdShown()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    DebugLog.log("native ad failed to load: ${error.message}")
                    callback.onAdFailed()
                }

                override fun onAdClosed() {
                    callback.onAdDismissed()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * destroyed is never reset, so this instance releases every ad that loads afterwards.
     */
    fun destroy() {
        destroyed = true
        ad?.destroy()
        ad = null
    }
}

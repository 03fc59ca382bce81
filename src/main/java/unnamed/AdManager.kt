/*
 * Manages one cached interstitial ad per process. loadAd fetches an ad into interstitialAd. show
 * either displays the cached ad or loads one behind a loading dialog. Full-screen callbacks clear
 * the cache when the ad closes or fails to show. A dismissal calls scheduleReload, which posts a
 * delayed reload on the main thread so the next show usually finds a cached ad.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdManager private constructor(private val context: Context) {
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Reloads with no completion callback; scheduleReload posts this same Runnable instance so a
     * pending run can be removed by identity.
     */
    private val preloadTask = Runnable {
        loadAd(null)
    }

    private var interstitialAd: InterstitialAd? = null
    private var callback: OnAdDismissCallback? = null
    private var posId = ""

    companion object {
        @Volatile
        private var instance: AdManager? = null

        fun getInstance(context: Context): AdManager {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside synchronized stops two threads from each creating one.
            // Only the application context is kept, so the singleton holds no Activity.
            return instance ?: synchronized(this) {
                instance ?: AdManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    private fun hasCachedAd(): Boolean {
        return interstitialAd != null
    }

    // Attaches the paid-event listener and full-screen callbacks to the cached ad
    private fun attachCallbacks() {
        interstitialAd?.setOnPaidEventListener(PaidEventListener(AdConfig.getInsType()))
        // Callbacks are attached when an ad finishes loading, not when it is displayed, and they
        // read the callback field at event time. The show call that last set that field therefore
        // receives the events.
        interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                DebugLog.logTagged("AdManager", "Ad dismissed, preloading next ad")
                // Clearing the reference before notifying makes hasCachedAd false, so a load
                // started from the caller's callback fetches a fresh ad instead of reusing the
                // dismissed one.
                interstitialAd = null
                callback?.onAdDismissed()
                scheduleReload()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                DebugLog.logTagged("AdManager", "Failed to show ad: ${adError.message}")
                val params = Bundle()
                params.putString("msg", adError.message)
                EventLogger.log(AdEventNames.showFailedEvent(), params)

                // The failed ad is dropped and the caller is told it was dismissed so its flow
                // continues; unlike a dismissal, no reload is scheduled here.
                interstitialAd = null
                callback?.onAdDismissed()
            }

            override fun onAdShowedFullScreenContent() {
                callback?.onAdShown()
                EventLogger.log(AdEventNames.showSucceededEvent())
                DebugLog.logTagged("AdManager","Ad showed successfully")
                AdImpressionTracker.recordShown()
            }
        })
    }

    fun loadAd(onLoaded: ((Boolean) -> Unit)?) {
        // With a cached ad no request is made and onLoaded receives true at once.
        if (hasCachedAd()){
            DebugLog.logTagged("AdManager","Interstitial [插屏==缓存已经存在] loaded successfully")
            onLoaded?.invoke(true)
            return
        }
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context,
            AdConfig.getInsId(),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    DebugLog.logTagged("AdManager","Failed to load interstitial ad: ${loadAdError.message}")
                    val params = Bundle()
                    params.putString("msg", loadAdError.message)
                    EventLogger.log(AdEventNames.loadFailedEvent(), params)

                    onLoaded?.invoke(false)
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    DebugLog.logTagged("AdManager","Interstitial [插屏==实时存入]ad loaded successfully")

                    EventLogger.log(AdEventNames.loadSucceededEvent())
                    // The ad is stored and its callbacks attached before onLoaded runs, because
                    // show's completion checks hasCachedAd and displays the ad immediately.
                    interstitialAd = ad
                    attachCallbacks()
                    onLoaded?.invoke(true)
                }
            })
    }

    fun scheduleReload() {
        // Removing first keeps at most one pending reload: two calls one second apart leave a
        // single reload three seconds after the second call.
        mainHandler.removeCallbacks(preloadTask)
        mainHandler.postDelayed(preloadTask, 3000L)
    }

    fun show(activity: Activity, callback: OnAdDismissCallback, posId: String = "") {
        // Each call replaces the stored callback, so only the latest caller hears later ad events.
        this.callback = callback
        this.posId = posId

        if (hasCachedAd() ) {
            EventLogger.log(AdEventNames.cacheShowEvent())
            DebugLog.logTagged("AdManager","【展示插屏==使用缓存数据】 interstitial ad")
            interstitialAd?.show(activity)
        } else {
            val loadingDialog = LoadingDialog(activity)
            loadingDialog.show()
            DebugLog.log("AdManager插屏无缓存--实时加载")
            loadAd { success ->
                loadingDialog.dismiss()
                // Both checks are needed because the ad must still be present to display. On any
                // failure the caller gets onAdDismissed directly, so it never waits for an ad that
                // will not appear.
                if (success && hasCachedAd()) {
                    EventLogger.log(AdEventNames.cacheShowSucceededEvent())
                    interstitialAd?.show(activity)
                } else {
                    EventLogger.log(AdEventNames.skipShowEvent())
                    callback.onAdDismissed()
                }
            }
        }
    }
}

/*
 * Manages the app-open ad through one shared instance, built again whenever getOrCreate is given
 * another Activity. loadAd resets state, stores the callback and asks AdLaunchLoader for an
 * open ad. If none comes back, it falls back to loading AdManager's ad. showAd then takes one of
 * three paths: show the open ad, show the fallback through AdManager, or report dismissal at once.
 * Call loadAd before showAd, because showAd relies on the stored callback.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * 应用开屏广告管理器
 */
class OpenAdManager private constructor(private val activity: Activity) {
    companion object {
        private var instance: OpenAdManager? = null

        /**
         * Double-checked creation: the unlocked read skips the lock once an instance exists for
         * this Activity, and the second check under the lock stops two threads from each building
         * one. A call with another Activity replaces the instance, so an earlier (destroyed)
         * Activity is never used to load or show an ad.
         */
        fun getOrCreate(context: Activity): OpenAdManager {
            return instance?.takeIf { it.activity === context } ?: synchronized(this) {
                instance?.takeIf { it.activity === context } ?: OpenAdManager(context).also {
                    instance = it
                }
            }
        }
    }

    private var ad: AppOpenAd? = null
    @Volatile
    private var fallbackLoaded: Boolean = false
    private var callback: OnAdDismissCallback? = null


    fun loadAd(callBack: OnAdDismissCallback) {
        // Cleared on every load so that an ad or a fallback result from an earlier load cannot be
        // shown by showAd.
        fallbackLoaded = false
        ad = null
        callback = callBack
        AdEnvironment.instanceFor(activity).prepare()
        AdLaunchLoader.loadAd(activity) { adRes ->
            ad = adRes
            if (ad != null) {
                callback?.onAdLoaded()
            } else {
                // Only a successful fallback load sets fallbackLoaded and reports onAdLoaded. If
                // the fallback fails too, onAdFailed is called.
                AdManager.getInstance(activity).loadAd {
                    if (it) {
                        fallbackLoaded = true
                        callback?.onAdLoaded()
                    } else {
                        callback?.onAdFailed()
                    }
                }
            }
        }
    }

    /**
     * 展示开屏广告
     */

    fun showAd() {
        if (ad == null) {
            if (fallbackLoaded) {
                EventLogger.log(AdEventNames.openAdFallback())
                callback?.let {
                    AdManager.getInstance(activity).show(activity, it)
                }
            } else {
                callback?.onAdDismissed()
            }
            return
        }
        // Listeners are attached right before show so that this call's callback receives the ad's
        // paid and full-screen events.
        ad?.onPaidEventListener = PaidEventListener(
            AdConfig.getOpenType()
        )
        ad?.fullScreenContentCallback = object : FullScreenContentCallback() {

            override fun onAdDismissedFullScreenContent() {
                callback?.onAdDismissed()
                AdLaunchLoader.clearCache()
                DebugLog.log("open ad onAdDismissedFullScreenContent==>")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                EventLogger.log(AdEventNames.openAdShowFailed(), Bundle().apply {
                    putString("msg", adError.message)
                })
                // Show failure ends like a dismissal: the caller gets onAdDismissed and the loader
                // cache is cleared.
                callback?.onAdDismissed()
                AdLaunchLoader.clearCache()
                DebugLog.log("open ad onAdFailedToShowFullScreenContent==>")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                DebugLog.log("open ad onAdImpression==>")
            }

            override fun onAdShowedFullScreenContent() {
                EventLogger.log(AdEventNames.openAdShown())
                DebugLog.log("open ad onAdShowedFullScreenContent==>")
                callback?.onAdShown()
            }


        }
        ad?.show(activity)
    }


}

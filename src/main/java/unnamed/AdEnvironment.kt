package unnamed

import android.content.Context
import com.facebook.FacebookSdk
import com.google.android.gms.ads.MobileAds

/**
 * Readies the ads once per process before the first load: the ads SDK, the ad unit IDs that
 * remote config hands on, and the revenue tracker, which needs the Facebook SDK to be set up with
 * an app ID (none is configured here, so revenue is logged and dropped).
 */
class AdEnvironment private constructor(private val context: Context) {
    companion object {
        private var instance: AdEnvironment? = null

        fun instanceFor(context: Context): AdEnvironment =
            instance ?: AdEnvironment(context.applicationContext).also { instance = it }
    }

    private var prepared = false

    fun prepare() {
        if (prepared) return
        prepared = true
        MobileAds.initialize(context)
        val ids = RemoteConfigManager.adConfig
        val tracker = AdPurchaseTracker.withOpenAdId(ids.openid.orEmpty())
            .withInterstitialId(ids.intid.orEmpty())
            .withNativeId(ids.nativeid.orEmpty())
            .withBannerId(ids.bannerid.orEmpty())
        if (FacebookSdk.isInitialized()) tracker.init(context)
    }
}

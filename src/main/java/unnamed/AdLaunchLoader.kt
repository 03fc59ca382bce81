/*
 * Keeps one app-open ad in memory so later launches can reuse it instead of requesting again.
 * preloadAd and loadAd both check isCacheValid first, and only start a network load when there is
 * no ad or it is over an hour old. A successful load callback stores the ad and its load time in
 * seconds, and clearCache wipes both. Results go to the caller through the optional loadCall,
 * which gets null on failure.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * 开屏广告(AdLaunchLoader)统一预加载&复用
 */
object AdLaunchLoader {
    /**
     * Only written when a load succeeds and cleared by clearCache; it is kept after a failed
     * reload, but an expired ad is no longer treated as valid.
     */
    private var cachedAd: AppOpenAd? = null

    /**
     * Seconds since the epoch when cachedAd was stored; 0 means nothing has been loaded since the
     * last reset.
     */
    private var loadTimeSeconds: Long = 0 // 缓存时间戳

    private var isLoading = false

    private fun resetLoadTime() {
        loadTimeSeconds = 0  // 缓存时间戳
        DebugLog.log("AdLaunchLoader reset Time:$loadTimeSeconds")
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        cachedAd = null
        resetLoadTime()  // 缓存时间戳
        finishLoading() // 解除请求锁
    }

    /**
     * 检查缓存是否有效
     */
    fun isCacheValid(): Boolean {
        // Both timestamps are in whole seconds. For an ad loaded at 1000, a check at 4600 gives an
        // age of 3600 and is still valid, but a check at 4601 is not.
        val nowSeconds = System.currentTimeMillis()/1000
        // 秒级
        return if (loadTimeSeconds < 1 || cachedAd == null)
            false
        else
            nowSeconds - loadTimeSeconds <= 3600  // 1小时有效
    }

    /**
     * 预加载开屏广告
     */
    fun preloadAd(ctx: Context) {
        // A valid cache makes this do nothing, so calling it repeatedly does not start repeat
        // requests.
        if (!isCacheValid()) {
            loadAd(ctx)
        }
    }

    /**
     * 加载开屏广告
     * @param ctx Context
     */
    fun loadAd(ctx: Context, loadCall: (AppOpenAd?) -> Unit = {}) {
        // 检查缓存
        if (isCacheValid()) {
            // The cached ad is handed back synchronously, before loadAd returns, while a fresh
            // load reports later from the SDK callback.
            loadCall(cachedAd)
            DebugLog.log("kaiping_【开屏缓存已经存在】 ==success loadTime:$loadTimeSeconds")
            return
        }

        val adRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            ctx,
            AdConfig.getOpenId(),
            adRequest,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    DebugLog.log("kaiping_AdLaunchLoader fail==onAdFailedToLoad==" + loadAdError.message)

                    EventLogger.log(AdEventNames.getLaunchFailEvent(), Bundle().apply {
                        putString("msg", loadAdError.message)
                    })

                    // The caller gets null, so a failure is the only case where loadCall receives
                    // no ad.
                    loadCall(null)
                    isLoading = false
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    // The timestamp is set before cachedAd so that isCacheValid sees a complete
                    // entry when the callback runs.
                    loadTimeSeconds = System.currentTimeMillis()/1000
                    cachedAd = ad
                    DebugLog.log("kaiping_AdLaunchLoader 实时存入开屏ok==success loadTime:$loadTimeSeconds")
                    loadCall(ad)

                    EventLogger.log(AdEventNames.getLaunchSuccessEvent())
                    isLoading = false
                }
            },
        )
    }

    fun finishLoading() {
        isLoading = false
    }
}

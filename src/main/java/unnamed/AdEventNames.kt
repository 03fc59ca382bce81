/*
 * Supplies fixed analytics event names as functions, each returning the same string on every call;
 * the ad_ins_ names cover interstitials and the ad_open_ names the open ad.
 */
package unnamed

/**
 * Names of the analytics events of the interstitial and open ads.
 */
object AdEventNames {
    fun loadSucceededEvent() = "ad_ins_load_success"
    fun loadFailedEvent() = "ad_ins_load_fail"
    fun showSucceededEvent() = "ad_ins_show_success"
    fun showFailedEvent() = "ad_ins_show_fail"
    fun cacheShowEvent() = "ad_ins_show_cache"
    fun cacheShowSucceededEvent() = "ad_ins_show_realtime"
    fun skipShowEvent() = "ad_ins_show_skip"
    fun getLaunchSuccessEvent() = "ad_open_load_success"
    fun getLaunchFailEvent() = "ad_open_load_fail"
    fun openAdShown() = "ad_open_show_success"
    fun openAdShowFailed() = "ad_open_show_fail"
    fun openAdFallback() = "ad_open_show_ins"
}

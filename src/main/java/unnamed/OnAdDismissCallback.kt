package unnamed

/**
 * What an ad tells the screen that asked for it. Every gate that shows an ad calls
 * onAdDismissed once the ad is gone, or at once when no ad shows, so the screen goes on.
 */
abstract class OnAdDismissCallback {
    open fun onAdLoaded() {}

    open fun onAdFailed() {}

    open fun onAdShown() {}

    open fun onAdDismissed() {}
}

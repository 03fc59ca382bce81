package unnamed

/**
 * Settings of the ad revenue tracker; AdPurchaseTracker keeps none.
 */
class TrackerConfig

package unnamed

/**
 * Keys under which AdConfig keeps the ad unit IDs that remote config hands on.
 */
object AdShowPrefKeys {
    const val AD_OPEN_ID = "AD_OPEN_ID"
    const val AD_INS_ID = "AD_INS_ID"
    const val AD_NATIVE_ID = "AD_NATIVE_ID"
    const val AD_BANNER_ID = "AD_BANNER_ID"
}

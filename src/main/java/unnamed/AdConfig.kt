/*
 * Holds four ad unit ids and resolves each one by first reading a persisted preference and, if
 * none is stored, falling back to an in-memory default. It also holds two fixed type tags and a
 * table that maps LTV thresholds to event names. The set methods change only the fallback, while
 * the save methods write the preference, so a saved id wins over any set call made later. The LTV
 * map stays empty until getAdLtvLevels has run at least once.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils as PreferenceStore

object AdConfig {
    private var openAdId = "YOUR_OPEN_AD_UNIT_ID"
    private var insAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    private var nativeAdId = "YOUR_NATIVE_AD_UNIT_ID"
    private var bannerAdId = "YOUR_BANNER_AD_UNIT_ID"


    private val insType = "ins"
    private val openType = "open"
    private val ltvMap = HashMap<Double, String>()

    fun getBannerId(): String {
        return PreferenceStore.getInstance().getString(AdShowPrefKeys.AD_BANNER_ID, bannerAdId)
    }

    fun getInsId(): String {
        return PreferenceStore.getInstance().getString(AdShowPrefKeys.AD_INS_ID, insAdId)
    }

    fun getNativeId(): String {
        // Unlike the other getters, this one asserts with !! that the lookup result is non-null
        // before returning it.
        return PreferenceStore.getInstance().getString(AdShowPrefKeys.AD_NATIVE_ID, nativeAdId)!!
    }

    fun getOpenId(): String {
        return PreferenceStore.getInstance().getString(AdShowPrefKeys.AD_OPEN_ID, openAdId)
    }

    /**
     * Each call rewrites the same five keys, so repeated calls keep the map at five entries. The
     * returned list is in ascending order and matches the map keys, e.g. 0.05 pairs with the
     * Top50Percent event name.
     */
    fun getAdLtvLevels(): List<Double> {
        // Registers the tracking event name of each level in the LTV map
        ltvMap[0.05] = "AdLTV_OneDay_Top50Percent"
        ltvMap[0.08] = "AdLTV_OneDay_Top40Percent"
        ltvMap[0.10] = "AdLTV_OneDay_Top30Percent"
        ltvMap[0.18] = "AdLTV_OneDay_Top20Percent"
        ltvMap[0.25] = "AdLTV_OneDay_Top10Percent"
        return listOf(0.05, 0.08, 0.10, 0.18, 0.25)
    }

    fun getInsType(): String {
        return insType
    }

    fun getOpenType(): String {
        return openType
    }

    /**
     * Returns the map object itself, so callers see entries added by getAdLtvLevels and any change
     * they make lands in the shared map.
     */
    fun getLtvMap(): HashMap<Double, String> {
        return ltvMap
    }

    /**
     * Changes only the fallback that getBannerId uses when nothing has been saved under
     * AD_BANNER_ID. The other set methods work the same way for their ids.
     */
    fun setBannerId(id: String) {
        bannerAdId = id
    }

    fun setInsId(id: String) {
        insAdId = id
    }

    fun setNativeId(id: String) {
        nativeAdId = id
    }

    fun setOpenId(id: String) {
        openAdId = id
    }

    /**
     * Writes under the key that getBannerId reads, so from then on the stored id takes priority
     * over bannerAdId.
     */
    fun saveBannerId(id: String) {
        PreferenceStore.getInstance().put(AdShowPrefKeys.AD_BANNER_ID, id)
    }

    fun saveInsId(id: String) {
        PreferenceStore.getInstance().put(AdShowPrefKeys.AD_INS_ID, id)
    }

    fun saveNativeId(id: String) {
        PreferenceStore.getInstance().put(AdShowPrefKeys.AD_NATIVE_ID, id)
    }

    fun saveOpenId(id: String) {
        PreferenceStore.getInstance().put(AdShowPrefKeys.AD_OPEN_ID, id)
    }
}

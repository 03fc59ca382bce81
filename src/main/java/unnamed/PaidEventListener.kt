package unnamed

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Reports the revenue of each paid ad event of the ad of the given type ("ins", "open" or the
 * banner's position) as a purchase.
 */
class PaidEventListener(private val type: String) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        DebugLog.log("paid event $type: ${value.valueMicros} ${value.currencyCode}")
        AdPurchaseTracker.uploadPurchase(value.valueMicros)
    }
}

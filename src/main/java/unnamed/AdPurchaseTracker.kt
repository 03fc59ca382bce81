/*
 * Stores ad unit IDs in AdConfig and reports ad revenue as purchases through the Facebook
 * app-events logger. The with* setters, enableDebug and init return the same object, so calls can
 * be chained. init must run before uploadPurchase because init creates the logger; until then,
 * uploads are logged and dropped.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

object AdPurchaseTracker {


    /**
     * Stays null until init, which is the only place that assigns it.
     */
    private var facebookLogger: AppEventsLogger? = null
    private fun initFacebookLogger(context: Context) {
        facebookLogger = AppEventsLogger.newLogger(context)
    }


    fun withBannerId(idBanner: String): AdPurchaseTracker {
        // An empty ID returns early and leaves AdConfig unchanged. The other three setters follow
        // the same rule.
        if (TextUtils.isEmpty(idBanner)) {
            return this
        }
        AdConfig.apply {
            setBannerId(idBanner)
            saveBannerId(idBanner)
        }
        return this
    }


    fun withInterstitialId(idIns: String): AdPurchaseTracker {
        if (TextUtils.isEmpty(idIns)) {
            return this
        }
        AdConfig.apply {
            setInsId(idIns)
            saveInsId(idIns)
        }
        return this
    }


    fun withNativeId(idNative: String): AdPurchaseTracker {
        if (TextUtils.isEmpty(idNative)) {
            return this
        }
        AdConfig.apply {
            setNativeId(idNative)
            saveNativeId(idNative)
        }
        return this
    }


    fun withOpenAdId(idOpen: String): AdPurchaseTracker {
        if (TextUtils.isEmpty(idOpen)) {
            return this
        }
        AdConfig.apply {
            setOpenId(idOpen)
            saveOpenId(idOpen)
        }
        return this
    }


    val config: TrackerConfig?
        get() = null


    fun init(ctx: Context): AdPurchaseTracker {
        initFacebookLogger(ctx)
        // Starts an ad load as a side effect of init. The empty lambda discards the load result.
        AdManager.getInstance(ctx).loadAd { }
        return this
    }


    fun enableDebug(isDebug: Boolean): AdPurchaseTracker {
        if (isDebug) com.blankj.utilcode.util.CrashUtils.init(DebugInitializer())
        return this
    }


    /**
     * adValue is read as micros and divided by 1,000,000, so 1,500,000 is logged as a 1.5 USD
     * purchase. A missing logger or a value of zero or less returns without logging a purchase.
     * Any exception is caught and written to the debug log instead of being thrown.
     */
    fun uploadPurchase(adValue: Long) {
        try {
            val facebook = facebookLogger
            if (facebook == null) {
                DebugLog.log("not uploadFaceBook_Purchase_logPurchase==is null==>")
                return
            }
            if (adValue <= 0) {
                DebugLog.log("uploadFaceBook_Purchase_logPurchase==adValue min 0==>")
                return
            }
            if (facebook != null) {
                DebugLog.log("uploadFaceBook_Purchase_facebook 上报logPurchase==>$adValue")
                // adValue is in micros
                facebook.logPurchase(
                    BigDecimal(adValue.toDouble() / 1000000),
                    Currency.getInstance("USD")
                )
            }
        } catch (e: Exception) {
            DebugLog.log("fail to logPurchase==${Log.getStackTraceString(e)}")
        }
    }


}

/* Stand-in for the Google Mobile Ads API, which no registry serves: no ad network exists here, so every load fails with "no fill". */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Answers a load as the network would here: later, on the main thread, with no fill. */
    public static void noFill(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
            callback.onFailed(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN)));
    }

    public interface Callback {
        void onFailed(LoadAdError error);
    }
}

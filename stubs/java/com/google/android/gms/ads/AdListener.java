/* Stand-in for the Google Mobile Ads API, which no registry serves: no ad network exists here, so every load fails with "no fill". */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdImpression() {}

    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdOpened() {}
}

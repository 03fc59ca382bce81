/* Stand-in for the Google Mobile Ads API, which no registry serves: no ad network exists here, so every load fails with "no fill". */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}

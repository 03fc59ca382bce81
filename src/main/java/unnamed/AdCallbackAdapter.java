/*
 * Passes the results of a remote app-open ad load on to an optional caller listener. On success
 * the received ad binder is wrapped, together with the ad unit id given at construction, in an
 * AppOpenAdImpl. On failure the LoadError taken from the error object is passed on. When the
 * listener is null, both results are dropped.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class AdCallbackAdapter extends AppOpenAdLoadStub {
   private final AppOpenAdBase.LoadCallback listener;
   private final String adUnitId;

   public AdCallbackAdapter(AppOpenAdBase.LoadCallback listener, String adUnitId) {
      this.listener = listener;
      this.adUnitId = adUnitId;
   }

   @Override
   public final void onAdLoaded(AppOpenAdBinder ad) {
      AppOpenAdBase.LoadCallback callback = this.listener;
      if (callback != null) {
         AppOpenAdImpl loadedAd = new AppOpenAdImpl(ad, this.adUnitId);
         callback.onAdLoaded(loadedAd);
      }

   }

   @Override
   public final void onAdFailedToLoad(zze error) {
      AppOpenAdBase.LoadCallback callback = this.listener;
      if (callback != null) {
         LoadError loadError = error.q();
         callback.onAdFailedToLoad(loadError);
      }

   }

   @Override
   public final void onAdFailedWithCode(int code) {
   }
}

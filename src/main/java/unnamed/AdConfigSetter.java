/*
 * Forwards a stored zzt value to a paid-event listener; invoke casts its argument, so any other
 * listener type throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzt;

public final class AdConfigSetter implements ListenerCall {
   public final zzt adConfig;

   public AdConfigSetter(zzt adConfig) {
      this.adConfig = adConfig;
   }

   @Override
   public final void invoke(Object listener) {
      ((PaidEventListener)listener).onPaidEvent(this.adConfig);
   }
}

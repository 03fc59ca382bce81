/*
 * Receives preloader calls over Binder and dispatches them by transaction code to abstract methods
 * that a subclass implements. Code 1 starts preloading a list of zzfq configurations with an
 * optional callback. Codes 2, 4 and 6 ask whether an interstitial, app-open or rewarded ad is
 * ready for a unit id; codes 3, 5 and 7 take that ad; code 8 installs an adapter creator. Each
 * case reads its arguments in the order the caller wrote them, checks that the parcel is fully
 * read, calls the method, and writes the no-exception header before any result.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzfq;

import java.util.ArrayList;

public abstract class AdPreloaderStub extends RemoteInterfaceStub implements AdPreloader {
   public AdPreloaderStub() {
      super("com.google.android.gms.ads.internal.client.IAdPreloader");
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 1:
         ArrayList configs = data.createTypedArrayList(zzfq.CREATOR);
         IBinder binder = data.readStrongBinder();
         PreloadCallback callback;
         // A null binder means no callback; a binder from this process is used directly through
         // its local interface, while a remote one is wrapped in a proxy.
         if (binder == null) {
            callback = null;
         } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdPreloadCallback");
            if (local instanceof PreloadCallback) {
               callback = (PreloadCallback)local;
            } else {
               callback = new PreloadCallbackProxy(binder);
            }
         }

         ParcelCodec.checkFullyRead(data);
         this.preload(configs, callback);
         reply.writeNoException();
         break;
      case 2:
         String interstitialUnit = data.readString();
         ParcelCodec.checkFullyRead(data);
         // Booleans travel as ints, 1 for true and 0 for false.
         int hasInterstitial = this.hasInterstitial(interstitialUnit) ? 1 : 0;
         reply.writeNoException();
         reply.writeInt(hasInterstitial);
         break;
      case 3:
         String interstitialTakeUnit = data.readString();
         ParcelCodec.checkFullyRead(data);
         PreloadedInterstitial interstitial = this.takeInterstitial(interstitialTakeUnit);
         reply.writeNoException();
         ParcelCodec.writeInterface(reply, interstitial);
         break;
      case 4:
         String appOpenUnit = data.readString();
         ParcelCodec.checkFullyRead(data);
         int hasAppOpenAd = this.hasAppOpenAd(appOpenUnit) ? 1 : 0;
         reply.writeNoException();
         reply.writeInt(hasAppOpenAd);
         break;
      case 5:
         String appOpenTakeUnit = data.readString();
         ParcelCodec.checkFullyRead(data);
         AppOpenAdBinder appOpenAd = this.takeAppOpenAd(appOpenTakeUnit);
         reply.writeNoException();
         ParcelCodec.writeInterface(reply, appOpenAd);
         break;
      case 6:
         String rewardedUnit = data.readString();
         ParcelCodec.checkFullyRead(data);
         int hasRewardedAd = this.hasRewardedAd(rewardedUnit) ? 1 : 0;
         reply.writeNoException();
         reply.writeInt(hasRewardedAd);
         break;
      case 7:
         String rewardedTakeUnit = data.readString();
         ParcelCodec.checkFullyRead(data);
         PreloadedRewarded rewardedAd = this.takeRewardedAd(rewardedTakeUnit);
         reply.writeNoException();
         ParcelCodec.writeInterface(reply, rewardedAd);
         break;
      case 8:
         AdapterCreator creator = AdapterCreatorStub.asInterface(data.readStrongBinder());
         ParcelCodec.checkFullyRead(data);
         this.setAdapterCreator(creator);
         reply.writeNoException();
         break;
      default:
         // Unknown codes return false, so the caller can treat the transaction as not handled.
         return false;
      }

      return true;
   }
}

/*
 * Client side of the cache service over Binder. Each method writes a zzazw request into a new
 * parcel, sends it with a fixed transaction code, reads the reply and recycles it. Codes 1, 2 and
 * 3 select store, lookup and size, and must match the service's dispatch.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzazt;
import com.google.android.gms.internal.ads.zzazw;

public final class CacheServiceProxy extends RemoteInterfaceProxy implements IInterface {
   CacheServiceProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.cache.ICacheService");
   }

   public final long getCacheSize(zzazw request) {
      Parcel data = this.obtainData();
      ParcelCodec.writeParcelable(data, request);
      Parcel reply = this.transactAndRead(3, data);
      // The value is read before recycling because a recycled parcel can't be read.
      long size = reply.readLong();
      reply.recycle();
      return size;
   }

   public final zzazt lookupCache(zzazw request) {
      Parcel data = this.obtainData();
      ParcelCodec.writeParcelable(data, request);
      Parcel reply = this.transactAndRead(2, data);
      zzazt result = (zzazt)ParcelCodec.readParcelable(reply, zzazt.CREATOR);
      reply.recycle();
      return result;
   }

   public final zzazt storeCache(zzazw request) {
      Parcel data = this.obtainData();
      ParcelCodec.writeParcelable(data, request);
      Parcel reply = this.transactAndRead(1, data);
      zzazt result = (zzazt)ParcelCodec.readParcelable(reply, zzazt.CREATOR);
      reply.recycle();
      return result;
   }
}

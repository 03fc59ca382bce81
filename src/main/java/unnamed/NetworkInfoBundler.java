/*
 * Writes network signals into the request's parameter bundle; prepare does nothing. Optional
 * values are skipped when absent, and the active network's state and metered flag go into a nested
 * device/network bundle.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class NetworkInfoBundler implements SignalWriter {
   public final String carrierName;
   public final int count;
   public final int firstValue;
   public final int secondValue;
   public final boolean metered;
   public final int networkState;

   public NetworkInfoBundler(String carrierName, int count, int firstValue, int secondValue, boolean metered, int networkState) {
      this.carrierName = carrierName;
      this.count = count;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.metered = metered;
      this.networkState = networkState;
   }

   @Override
   public final void prepare(Object target) {
   }

   @Override
   public final void write(Object target) {
      Bundle params = ((RequestSignals)target).bundle;
      boolean empty = TextUtils.isEmpty(this.carrierName);
      BundleUtil.putStringIf(params, "carrier", this.carrierName, !empty);
      // A count of -2 marks it as missing, so cnt is left out in that case.
      BundleUtil.putIntIf(params, "cnt", this.count, this.count != -2);
      int first = this.firstValue;
      int second = this.secondValue;
      params.putInt("", first);
      params.putInt("", second);
      // Each nested bundle is put back under its key after being fetched, so it ends up attached
      // to its parent whether or not it was already there.
      Bundle device = BundleUtil.getOrCreateBundle(params, "device");
      params.putBundle("device", device);
      Bundle network = BundleUtil.getOrCreateBundle(device, "network");
      device.putBundle("network", network);
      network.putInt("active_network_state", this.networkState);
      network.putBoolean("active_network_metered", this.metered);
   }
}

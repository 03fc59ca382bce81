/*
 * Copies three boolean flags out of an options object once, at construction, and serves them
 * through getters; being primitives, these copies do not follow later changes to that object.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzfx;

public final class AdRequestOptions {
  private final boolean startMuted;
  
  private final boolean useCustomControls;
  
  private final boolean requestUrl;
  
  public AdRequestOptions(zzfx options) {
    this.startMuted = options.c;
    this.useCustomControls = options.o;
    this.requestUrl = options.p;
  }
  
  public final boolean getReturnUrls() {
    return this.requestUrl;
  }
  
  public final boolean getCustomControls() {
    return this.useCustomControls;
  }
  
  public final boolean getMutedStart() {
    return this.startMuted;
  }
}

/* Stand-in for the Google Mobile Ads API, which no registry serves: no ad network exists here, so every load fails with "no fill". */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}

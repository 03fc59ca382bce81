/*
 * Forwards ad lifecycle events from an AdListenerBase subclass to an optional AdListenerAdapter.
 * Loaded, opened, closed, impression, clicked, completed and app events are passed on one for one.
 * Failed-to-load and left-application events are absorbed here. When no adapter was supplied,
 * every callback does nothing.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class AdEventForwarder extends AdListenerBase {

    private final AdListenerAdapter listener;

    public AdEventForwarder(AdListenerAdapter adListenerAdapter) {
        listener = adListenerAdapter;
    }

    /**
     * The error code is dropped, so a load failure reaches no adapter through this class.
     */
    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void onAdLoaded() {
        AdListenerAdapter adListenerAdapter = listener;
        // The listener is null only when the constructor received null, and each forwarding method
        // checks it before calling.
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        AdListenerAdapter adListenerAdapter = listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdOpened();
        }
    }

    @Override
    public final void onAdClosed() {
        AdListenerAdapter adListenerAdapter = listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdClosed();
        }
    }

    /**
     * Leaving the application is ignored, like load failures.
     */
    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onAdImpression() {
        AdListenerAdapter adListenerAdapter = listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdImpression();
        }
    }

    @Override
    public final void onAdClicked() {
        AdListenerAdapter adListenerAdapter = listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdClicked();
        }
    }

    @Override
    public final void onAdCompleted() {
        AdListenerAdapter adListenerAdapter = listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdCompleted();
        }
    }

    @Override
    public final void onAppEvent(zze eventParcel) {
        AdListenerAdapter adListenerAdapter = listener;
        if (adListenerAdapter != null) {
            // The parcel is dereferenced only when an adapter is set, so a null parcel throws a
            // NullPointerException only in that case.
            adListenerAdapter.onAppEvent(eventParcel.q());
        }
    }
}

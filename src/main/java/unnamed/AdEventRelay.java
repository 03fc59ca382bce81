/*
 * Exposes one native ad across the binder interface by splitting each call between two
 * collaborators. User actions, listeners and lifecycle calls go to the NativeAdController, while
 * ad assets such as text, images, star rating and video control are read from NativeAdAssets.
 * Flagged-click reporting and response details are gated on flags looked up in FlagStore on each
 * call. Setting a paid-event listener also sends a CSI ping for listeners that are not internal.
 * Mute reasons are exposed only when custom mute is enabled.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Collections;
import java.util.List;

public final class AdEventRelay extends NativeAdBinderBase {
   private final String adUnitId;
   private final NativeAdController eventHandler;
   private final NativeAdAssets adDataSource;
   private final CsiReporter pingReporter;

   public AdEventRelay(String adUnitId, NativeAdController eventHandler, NativeAdAssets adDataSource, CsiReporter pingReporter) {
      this.adUnitId = adUnitId;
      this.eventHandler = eventHandler;
      this.adDataSource = adDataSource;
      this.pingReporter = pingReporter;
   }

   @Override
   public final void destroy() {
      this.eventHandler.destroy();
   }

   @Override
   public final void setPaidEventListener(PaidEventListener listener) {
      // A RemoteException raised while checking or reporting is only logged, so the listener below
      // is still handed to the controller.
      try {
         if (!listener.isInternal()) {
            this.pingReporter.reportPaidEvent();
         }
      } catch (RemoteException e) {
         int level = LogSettings.level;
         AdLog.error("Error in making CSI ping for reporting paid event callback", e);
      }

      this.eventHandler.setPaidEventListener(listener);
   }

   @Override
   public final boolean isCustomMuteEnabled() {
      boolean enabled;
      // Custom mute needs both a non-empty list of mute reasons and a mute controller; either one
      // alone yields false.
      if (!this.adDataSource.getMuteReasons().isEmpty() && this.adDataSource.getMuteController() != null) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

   @Override
   public final void cancelUnconfirmedClick() {
      this.eventHandler.cancelUnconfirmedClick();
   }

   @Override
   public final void reportFlaggedClick(Bundle extras) {
      // The flag is looked up on every call; when it is false the extras are dropped and the
      // controller is not called.
      Flag flag = Flags.FLAGGED_CLICK_ENABLED;
      if (((Boolean)FlagStore.instance().get(flag)).booleanValue()) {
         this.eventHandler.reportFlaggedClick(extras);
      }
   }

   @Override
   public final boolean recordImpression(Bundle extras) {
      return this.eventHandler.recordImpression(extras);
   }

   @Override
   public final void recordCustomClickGesture() {
      this.eventHandler.recordCustomClickGesture();
   }

   @Override
   public final boolean isCustomClickGestureEnabled() {
      return this.eventHandler.isCustomClickGestureEnabled();
   }

   @Override
   public final void setMuteListener(MuteListener listener) {
      this.eventHandler.setMuteListener(listener);
   }

   @Override
   public final void setUnconfirmedClickListener(UnconfirmedClickListener listener) {
      this.eventHandler.setUnconfirmedClickListener(listener);
   }

   @Override
   public final double getStarRating() {
      return this.adDataSource.getStarRating();
   }

   @Override
   public final Bundle getExtras() {
      return this.adDataSource.getExtras();
   }

   @Override
   public final void performClick(Bundle extras) {
      this.eventHandler.performClick(extras);
   }

   @Override
   public final ResponseDetails getResponseDetails() {
      Flag flag = Flags.RESPONSE_DETAILS_ENABLED;
      ResponseDetails details;
      // Returns null rather than the controller's details whenever the flag is false, so callers
      // must handle null.
      if (!(Boolean)FlagStore.instance().get(flag)) {
         details = null;
      } else {
         details = this.eventHandler.getResponseDetails();
      }

      return details;
   }

   @Override
   public final VideoControl getVideoControl() {
      return this.adDataSource.getVideoControl();
   }

   @Override
   public final IconImage getIcon() {
      return this.adDataSource.getIcon();
   }

   @Override
   public final AdChoicesInfo getAdChoicesInfo() {
      // Unlike the other asset getters, AdChoices info comes from the controller's source, not
      // from NativeAdAssets.
      return this.eventHandler.getAdChoicesSource().getInfo();
   }

   @Override
   public final AttributionImage getAttributionImage() {
      return this.adDataSource.getAttributionImage();
   }

   @Override
   public final WrappedObject getMediaObject() {
      return this.adDataSource.getMediaObject();
   }

   @Override
   public final WrappedObject wrapController() {
      // Wraps the controller itself rather than an asset, so the remote side gets a handle to the
      // object that receives clicks and impressions.
      return ObjectWrapping.wrap(this.eventHandler);
   }

   @Override
   public final String getAdvertiser() {
      return this.adDataSource.getAdvertiser();
   }

   @Override
   public final String getPrice() {
      return this.adDataSource.getPrice();
   }

   @Override
   public final String getHeadline() {
      return this.adDataSource.getHeadline();
   }

   @Override
   public final String getBody() {
      return this.adDataSource.getBody();
   }

   @Override
   public final String getCallToAction() {
      return this.adDataSource.getCallToAction();
   }

   @Override
   public final void muteThisAd(MuteReason reason) {
      this.eventHandler.muteThisAd(reason);
   }

   @Override
   public final String getAdUnitId() {
      return this.adUnitId;
   }

   @Override
   public final List getMuteReasons() {
      List reasons;
      // Reuses isCustomMuteEnabled, so reasons are returned only when a mute controller also
      // exists; otherwise an empty list is returned, even if reasons are present.
      if (this.isCustomMuteEnabled()) {
         reasons = this.adDataSource.getMuteReasons();
      } else {
         reasons = Collections.emptyList();
      }

      return reasons;
   }

   @Override
   public final void reportTouchEvent(Bundle extras) {
      this.eventHandler.reportTouchEvent(extras);
   }

   @Override
   public final String getStore() {
      return this.adDataSource.getStore();
   }

   @Override
   public final List getImages() {
      return this.adDataSource.getImages();
   }

   @Override
   public final void recordCustomImpression() {
      this.eventHandler.recordCustomImpression();
   }
}

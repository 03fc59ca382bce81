/*
 * Holds typed references to the views of the landscape video player layout: a RelativeLayout root
 * with image buttons, text views, two progress bars, a seek bar, a Space, and several nested
 * LinearLayout and RelativeLayout containers. Callers can inflate the layout through either
 * inflate overload, or pass an already inflated root to bind; both paths end in bind, which looks
 * up each required view by ID in a fixed order. Only bind calls the private constructor, and only
 * after every lookup has returned a view, so every public field of an instance is non-null. A
 * missing view makes bind throw instead of returning a partial binding.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was built from; to bind a different tree, call bind again rather than reusing an
 * instance.
 */
public final class TwoGsyVideoPlayerLandscapeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as RelativeLayout because bind casts the
   * root to that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final AppCompatTextView current2;

  @NonNull
  public final AppCompatImageButton fullscreen2;

  @NonNull
  public final AppCompatImageButton lastButton2;

  @NonNull
  public final LinearLayout layoutBottom2;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatImageButton lockScreen2;

  @NonNull
  public final Space mark2;

  @NonNull
  public final AppCompatImageButton more;

  @NonNull
  public final AppCompatImageButton muteButton2;

  @NonNull
  public final AppCompatImageButton nextButton2;

  @NonNull
  public final AppCompatImageButton orderButton2;

  @NonNull
  public final SeekBar progress2;

  @NonNull
  public final AppCompatImageButton scaleButton2;

  @NonNull
  public final AppCompatImageButton screenshot;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final AppCompatTextView speed052;

  @NonNull
  public final AppCompatTextView speed102;

  @NonNull
  public final AppCompatTextView speed152;

  @NonNull
  public final AppCompatTextView speed202;

  @NonNull
  public final AppCompatTextView speed302;

  @NonNull
  public final AppCompatTextView speedButton2;

  @NonNull
  public final LinearLayout speedGroup2;

  @NonNull
  public final AppCompatImageButton starButton2;

  @NonNull
  public final AppCompatImageButton start2;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView total2;

  /**
   * Arguments arrive in the same order as the fields. bind is the only caller and has already
   * null-checked each view, so this constructor only copies them.
   */
  private TwoGsyVideoPlayerLandscapeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton back, @NonNull ImageView backTiny,
      @NonNull ProgressBar bottomProgressbar, @NonNull AppCompatTextView current2,
      @NonNull AppCompatImageButton fullscreen2, @NonNull AppCompatImageButton lastButton2,
      @NonNull LinearLayout layoutBottom2, @NonNull LinearLayout layoutTop,
      @NonNull ProgressBar loading, @NonNull AppCompatImageButton lockScreen2, @NonNull Space mark2,
      @NonNull AppCompatImageButton more, @NonNull AppCompatImageButton muteButton2,
      @NonNull AppCompatImageButton nextButton2, @NonNull AppCompatImageButton orderButton2,
      @NonNull SeekBar progress2, @NonNull AppCompatImageButton scaleButton2,
      @NonNull AppCompatImageButton screenshot, @NonNull ImageView smallClose,
      @NonNull AppCompatTextView speed052, @NonNull AppCompatTextView speed102,
      @NonNull AppCompatTextView speed152, @NonNull AppCompatTextView speed202,
      @NonNull AppCompatTextView speed302, @NonNull AppCompatTextView speedButton2,
      @NonNull LinearLayout speedGroup2, @NonNull AppCompatImageButton starButton2,
      @NonNull AppCompatImageButton start2, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumb, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView total2) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.bottomProgressbar = bottomProgressbar;
    this.current2 = current2;
    this.fullscreen2 = fullscreen2;
    this.lastButton2 = lastButton2;
    this.layoutBottom2 = layoutBottom2;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.lockScreen2 = lockScreen2;
    this.mark2 = mark2;
    this.more = more;
    this.muteButton2 = muteButton2;
    this.nextButton2 = nextButton2;
    this.orderButton2 = orderButton2;
    this.progress2 = progress2;
    this.scaleButton2 = scaleButton2;
    this.screenshot = screenshot;
    this.smallClose = smallClose;
    this.speed052 = speed052;
    this.speed102 = speed102;
    this.speed152 = speed152;
    this.speed202 = speed202;
    this.speed302 = speed302;
    this.speedButton2 = speedButton2;
    this.speedGroup2 = speedGroup2;
    this.starButton2 = starButton2;
    this.start2 = start2;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.title = title;
    this.total2 = total2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoGsyVideoPlayerLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_* attributes have nothing to be resolved against,
    // and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoGsyVideoPlayerLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater returning the inflated root rather than the parent,
    // which is what bind needs. The parent is still supplied so the root gets layout params that
    // suit it.
    View root = inflater.inflate(R.layout.two_gsy_video_player_landscape, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if bind then throws for a missing view, the root is
      // already added to parent and stays there.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoGsyVideoPlayerLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named below.
    int id;
    // Breaking out of this labeled block skips the return statement and falls through to the throw
    // below, with id still holding the ID whose lookup failed.
    missingId: {
      // Lookups follow the constructor's argument order. When several views are absent, this order
      // alone decides which one is reported.
      id = R.id.back;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view with this ID but an unrelated class fails with ClassCastException
      // rather than the missing-view message.
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.current2;
      AppCompatTextView current2 = ViewBindings.findChildViewById(rootView, id);
      if (current2 == null) {
        break missingId;
      }

      id = R.id.fullscreen2;
      AppCompatImageButton fullscreen2 = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen2 == null) {
        break missingId;
      }

      id = R.id.lastButton2;
      AppCompatImageButton lastButton2 = ViewBindings.findChildViewById(rootView, id);
      if (lastButton2 == null) {
        break missingId;
      }

      id = R.id.layout_bottom2;
      LinearLayout layoutBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom2 == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock_screen2;
      AppCompatImageButton lockScreen2 = ViewBindings.findChildViewById(rootView, id);
      if (lockScreen2 == null) {
        break missingId;
      }

      id = R.id.mark2;
      Space mark2 = ViewBindings.findChildViewById(rootView, id);
      if (mark2 == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.muteButton2;
      AppCompatImageButton muteButton2 = ViewBindings.findChildViewById(rootView, id);
      if (muteButton2 == null) {
        break missingId;
      }

      id = R.id.nextButton2;
      AppCompatImageButton nextButton2 = ViewBindings.findChildViewById(rootView, id);
      if (nextButton2 == null) {
        break missingId;
      }

      id = R.id.orderButton2;
      AppCompatImageButton orderButton2 = ViewBindings.findChildViewById(rootView, id);
      if (orderButton2 == null) {
        break missingId;
      }

      id = R.id.progress2;
      SeekBar progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.scaleButton2;
      AppCompatImageButton scaleButton2 = ViewBindings.findChildViewById(rootView, id);
      if (scaleButton2 == null) {
        break missingId;
      }

      id = R.id.screenshot;
      AppCompatImageButton screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.speed052;
      AppCompatTextView speed052 = ViewBindings.findChildViewById(rootView, id);
      if (speed052 == null) {
        break missingId;
      }

      id = R.id.speed102;
      AppCompatTextView speed102 = ViewBindings.findChildViewById(rootView, id);
      if (speed102 == null) {
        break missingId;
      }

      id = R.id.speed152;
      AppCompatTextView speed152 = ViewBindings.findChildViewById(rootView, id);
      if (speed152 == null) {
        break missingId;
      }

      id = R.id.speed202;
      AppCompatTextView speed202 = ViewBindings.findChildViewById(rootView, id);
      if (speed202 == null) {
        break missingId;
      }

      id = R.id.speed302;
      AppCompatTextView speed302 = ViewBindings.findChildViewById(rootView, id);
      if (speed302 == null) {
        break missingId;
      }

      id = R.id.speedButton2;
      AppCompatTextView speedButton2 = ViewBindings.findChildViewById(rootView, id);
      if (speedButton2 == null) {
        break missingId;
      }

      id = R.id.speedGroup2;
      LinearLayout speedGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (speedGroup2 == null) {
        break missingId;
      }

      id = R.id.starButton2;
      AppCompatImageButton starButton2 = ViewBindings.findChildViewById(rootView, id);
      if (starButton2 == null) {
        break missingId;
      }

      id = R.id.start2;
      AppCompatImageButton start2 = ViewBindings.findChildViewById(rootView, id);
      if (start2 == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total2;
      AppCompatTextView total2 = ViewBindings.findChildViewById(rootView, id);
      if (total2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a root of any other class throws
      // ClassCastException here, after all child lookups have succeeded.
      return new TwoGsyVideoPlayerLandscapeBinding((RelativeLayout) rootView, back, backTiny,
          bottomProgressbar, current2, fullscreen2, lastButton2, layoutBottom2, layoutTop, loading,
          lockScreen2, mark2, more, muteButton2, nextButton2, orderButton2, progress2,
          scaleButton2, screenshot, smallClose, speed052, speed102, speed152, speed202, speed302,
          speedButton2, speedGroup2, starButton2, start2, surfaceContainer, thumb, title, total2);
    }
    // Worked case: if back is found but back_tiny is not, id still equals R.id.back_tiny, so
    // getResourceName yields a name of the form package:id/back_tiny and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind give a caller either a fully
    // populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

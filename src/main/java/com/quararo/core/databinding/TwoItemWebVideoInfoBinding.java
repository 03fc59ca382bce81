/*
 * Binds the web-video info layout and exposes eleven child views, among them a download button,
 * text views for name, duration, resolution and size, a thumbnail and a ShadowLayout. The inflate
 * overloads build the tree and hand it to bind. bind looks up all eleven ids one by one and throws
 * a NullPointerException naming the first absent id. Only when every lookup succeeds does it build
 * the binding around the root ConstraintLayout.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;
import com.lihang.ShadowLayout;

public final class TwoItemWebVideoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton download;

  @NonNull
  public final AppCompatTextView duration;

  /**
   * Declared as plain View, so a view of any class under this id satisfies the lookup; only its
   * presence matters.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final AppCompatImageView icon1;

  /**
   * Typed as ShadowLayout, so the view found under R.id.img must be that class or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout img;

  /**
   * Also a plain View: bind checks only that some view carries this id.
   */
  @NonNull
  public final View item1;

  @NonNull
  public final AppCompatImageButton more;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView resolution;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final AppCompatImageView thumbnail;

  /**
   * Arguments are positional and several share a type. Swapping two AppCompatTextView arguments in
   * the call from bind would still compile but would bind the wrong views.
   */
  private TwoItemWebVideoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton download, @NonNull AppCompatTextView duration,
      @NonNull View emptyView, @NonNull AppCompatImageView icon1, @NonNull ShadowLayout img,
      @NonNull View item1, @NonNull AppCompatImageButton more, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView resolution, @NonNull AppCompatTextView size,
      @NonNull AppCompatImageView thumbnail) {
    this.rootView = rootView;
    this.download = download;
    this.duration = duration;
    this.emptyView = emptyView;
    this.icon1 = icon1;
    this.img = img;
    this.item1 = item1;
    this.more = more;
    this.name = name;
    this.resolution = resolution;
    this.size = size;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoItemWebVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoItemWebVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; the row is attached below just when attachToParent is
    // true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.two_item_web_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoItemWebVideoInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The eleven lookups run alphabetically by id name, from download to thumbnail. If name and
    // thumbnail were both missing, the exception would report name, because the break happens at
    // the first failure.
    missingId: {
      id = R.id.download;
      AppCompatButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.img;
      ShadowLayout img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.resolution;
      AppCompatTextView resolution = ViewBindings.findChildViewById(rootView, id);
      if (resolution == null) {
        break missingId;
      }

      id = R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces only after every child view has
      // been found.
      return new TwoItemWebVideoInfoBinding((ConstraintLayout) rootView, download, duration,
          emptyView, icon1, img, item1, more, name, resolution, size, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

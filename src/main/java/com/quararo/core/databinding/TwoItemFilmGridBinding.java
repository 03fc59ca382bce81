/*
 * Binds the five views of a grid item laid out in a ConstraintLayout: three text views, one image
 * view and one image button. Both inflate overloads end in bind, which looks up each view by ID.
 * It returns a binding only when all five exist; otherwise it throws, naming the resource of the
 * first absent ID.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoItemFilmGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatImageButton more;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView size;

  private TwoItemFilmGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView duration, @NonNull AppCompatImageView img,
      @NonNull AppCompatImageButton more, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView size) {
    this.rootView = rootView;
    this.duration = duration;
    this.img = img;
    this.more = more;
    this.name = name;
    this.size = size;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoItemFilmGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach the returned root, and its layout_* attributes are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoItemFilmGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; with attachToParent true and a
    // null parent, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.two_item_film_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoItemFilmGridBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named below.
    int id;
    // Checks run as duration, img, more, name, size. If both img and name are absent, the
    // exception names img because it is looked up first.
    missingId: {
      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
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

      id = R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other class throws
      // ClassCastException here.
      return new TwoItemFilmGridBinding((ConstraintLayout) rootView, duration, img, more, name,
          size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated film-list row layout and keeps direct references to its seven child views, so
 * callers don't repeat id lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind resolves each child by id in a fixed order and fails fast with the resource name of the
 * first one it cannot find. Once an instance exists, every field is final and non-null, and
 * getRoot returns the ConstraintLayout that bind received.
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

public final class TwoItemFilmListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatImageButton more;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView resolution;

  @NonNull
  public final AppCompatTextView size;

  /**
   * Private, so instances only come from bind, which has already checked every view for null.
   */
  private TwoItemFilmListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView date,
      @NonNull AppCompatTextView duration, @NonNull AppCompatImageView img,
      @NonNull AppCompatImageButton more, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView resolution, @NonNull AppCompatTextView size) {
    this.rootView = rootView;
    this.date = date;
    this.duration = duration;
    this.img = img;
    this.more = more;
    this.name = name;
    this.resolution = resolution;
    this.size = size;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoItemFilmListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoItemFilmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false defers attaching.
    // The view is added below only when attachToParent is true, and then parent must be non-null
    // or addView fails.
    View root = inflater.inflate(R.layout.two_item_film_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoItemFilmListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw, with id still
    // holding the lookup that failed. If both duration and size are absent, the message names
    // duration because it is checked first.
    missingId: {
      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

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

      // Assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all seven lookups have passed.
      return new TwoItemFilmListBinding((ConstraintLayout) rootView, date, duration, img, more,
          name, resolution, size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the resolution-choice row layout, holding its resolution and size text views plus the root
 * under the name itemGroup. bind needs only two child lookups, because itemGroup is the root cast
 * to ConstraintLayout. As a result, getRoot and itemGroup return the same object.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoItemWebVideoSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemGroup;

  @NonNull
  public final AppCompatTextView resolution;

  @NonNull
  public final AppCompatTextView size;

  private TwoItemWebVideoSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemGroup, @NonNull AppCompatTextView resolution,
      @NonNull AppCompatTextView size) {
    this.rootView = rootView;
    this.itemGroup = itemGroup;
    this.resolution = resolution;
    this.size = size;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoItemWebVideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoItemWebVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching waits for the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.two_item_web_video_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoItemWebVideoSelectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // With only two lookups, id is either R.id.resolution or R.id.size whenever the block is left
    // by break.
    missingId: {
      // Cast before any lookup, so a wrong root type fails with ClassCastException even when both
      // text views exist.
      ConstraintLayout itemGroup = (ConstraintLayout) rootView;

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

      return new TwoItemWebVideoSelectBinding((ConstraintLayout) rootView, itemGroup, resolution,
          size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

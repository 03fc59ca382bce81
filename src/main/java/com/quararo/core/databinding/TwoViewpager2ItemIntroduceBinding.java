/*
 * Binds the two_viewpager2_item_introduce layout, which is a single AppCompatImageView serving as
 * both the root and the img field, so getRoot() and img return the same view.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.quararo.core.R;

public final class TwoViewpager2ItemIntroduceBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public static TwoViewpager2ItemIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoViewpager2ItemIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only on request, and only after inflation, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.two_viewpager2_item_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  private TwoViewpager2ItemIntroduceBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @NonNull
  public static TwoViewpager2ItemIntroduceBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because @NonNull does not stop a null argument, and casting
    // null would not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppCompatImageView. No child search is made,
    // since the root is the bound view itself.
    AppCompatImageView img = (AppCompatImageView) rootView;

    return new TwoViewpager2ItemIntroduceBinding((AppCompatImageView) rootView, img);
  }
}

/*
 * Binds the two_push_big layout, whose FrameLayout root is itself the only exposed view. It is
 * stored twice, as rootView and as the public parent field.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quararo.core.R;

public final class TwoPushBigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout parent;

  @NonNull
  public static TwoPushBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPushBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_push_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private TwoPushBigBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout parent) {
    this.rootView = rootView;
    this.parent = parent;
  }

  @NonNull
  public static TwoPushBigBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, and casting null does not throw. Without
    // this test, a null root would give a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens, because parent and rootView are the same object. A failed cast is
    // the only other way this method can throw.
    FrameLayout parent = (FrameLayout) rootView;

    return new TwoPushBigBinding((FrameLayout) rootView, parent);
  }
}

/*
 * Binds the two_push_small layout. Its FrameLayout root is the sole exposed view and is stored
 * twice, as rootView and as the public field parent.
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

public final class TwoPushSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout parent;

  @NonNull
  public static TwoPushSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPushSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The static parameter named parent is the container passed in. It is unrelated to the
    // instance field of the same name, which refers to the inflated root.
    View root = inflater.inflate(R.layout.two_push_small, parent, false);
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

  private TwoPushSmallBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout parent) {
    this.rootView = rootView;
    this.parent = parent;
  }

  @NonNull
  public static TwoPushSmallBinding bind(@NonNull View rootView) {
    // Runtime guard: the annotation does not reject null, and a null cast would otherwise yield a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout parent = (FrameLayout) rootView;

    // Passing a view that is not a FrameLayout fails with ClassCastException at the cast just
    // above.
    return new TwoPushSmallBinding((FrameLayout) rootView, parent);
  }
}

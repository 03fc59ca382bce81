/*
 * Wraps the two_page_browser layout, whose root is itself the FragmentContainerView. bind has no
 * child lookups: it casts the root and stores that same object both as the root and as
 * fragmentContainer. inflate creates the layout from resources and hands its root to bind.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.quararo.core.R;

public final class TwoPageBrowserBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private TwoPageBrowserBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the container view itself rather than
    // parent, and the cast in bind depends on that.
    View root = inflater.inflate(R.layout.two_page_browser, parent, false);
    if (attachToParent) {
      // Only valid when parent is non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageBrowserBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here, with the parameter
    // name as the message, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view class; getRoot and fragmentContainer
    // then return the same instance.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new TwoPageBrowserBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}

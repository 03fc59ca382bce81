/*
 * Wraps the two_page_film layout, whose root view is itself a FragmentContainerView. bind performs
 * no child lookups: it casts the root and stores that one object both as the root and as
 * fragmentContainer. Both inflate overloads create the layout and end in bind.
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

public final class TwoPageFilmBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private TwoPageFilmBinding(@NonNull FragmentContainerView rootView,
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
  public static TwoPageFilmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns the container view itself, which bind then casts;
    // attaching happens below only when requested.
    View root = inflater.inflate(R.layout.two_page_film, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageFilmBinding bind(@NonNull View rootView) {
    // Annotations are not checked at run time, so a null root is refused here with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException; afterwards getRoot and
    // fragmentContainer hand out the same instance.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new TwoPageFilmBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}

/*
 * Wraps the root of the dialog_null layout. The binding looks up no child views, so it holds only
 * that root.
 */
package com.quararo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quararo.base.R$layout;

public final class DialogNullBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DialogNullBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same inflate-then-add order as the other bindings, so bind gets the layout root
    // itself.
    View root = inflater.inflate(R$layout.dialog_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNullBinding bind(@NonNull View rootView) {
    // A null root is rejected at once with a NullPointerException whose message is the parameter
    // name, so getRoot never returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogNullBinding(rootView);
  }
}

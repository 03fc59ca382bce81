/*
 * Gives the notification-permission sheet's single button as a typed field next to its root. Both
 * inflate overloads pass the inflated root to bind. bind needs only one lookup, so it throws
 * straight away when the button is absent and otherwise builds the binding.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

/**
 * Holds the views of two_bsdialog_notify_permission, the sheet that asks for the notification
 * permission.
 */
public final class TwoBsdialogNotifyPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  private TwoBsdialogNotifyPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoBsdialogNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoBsdialogNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The view is added by hand, so root is returned
    // even when attached. A null parent with attachToParent true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.two_bsdialog_notify_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoBsdialogNotifyPermissionBinding bind(@NonNull View rootView) {
    // With a single view there is no need to carry a failing id through a labeled block. This one
    // id serves both the lookup and the error's resource name.
    int id = R.id.button;
    AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The button is known non-null at this point. The cast assumes the root is a ConstraintLayout
    // and throws ClassCastException for any other type.
    return new TwoBsdialogNotifyPermissionBinding((ConstraintLayout) rootView, button);
  }
}

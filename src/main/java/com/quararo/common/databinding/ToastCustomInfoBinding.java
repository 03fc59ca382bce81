/*
 * Binds the toast_custom_info layout, a MaterialCardView root with one AppCompatTextView child, to
 * typed fields. Both inflate overloads inflate the layout and hand its root to bind. bind finds
 * the text view by ID, or throws with the name of the missing resource.
 */
package com.quararo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.common.R$id;
import com.quararo.common.R$layout;
import com.google.android.material.card.MaterialCardView;

public final class ToastCustomInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView msg;

  private ToastCustomInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView msg) {
    this.rootView = rootView;
    this.msg = msg;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind gets the card itself even
    // when a parent is given, while the parent still supplies the layout params.
    View root = inflater.inflate(R$layout.toast_custom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If the child is missing, the block is left with id still set, and the code after it turns
    // that ID into a resource name for the error message.
    missingId: {
      id = R$id.msg;
      AppCompatTextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView.
      return new ToastCustomInfoBinding((MaterialCardView) rootView, msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

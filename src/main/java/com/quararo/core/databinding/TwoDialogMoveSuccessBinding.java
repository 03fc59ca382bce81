/*
 * Gives typed access to the layout two_dialog_move_success: a ConstraintLayout root with an
 * AppCompatImageView, an AppCompatTextView and an AppCompatButton. inflate and bind cooperate as
 * in the sibling bindings. The tree is built, then each id is resolved in order, and the first
 * absent id ends in a NullPointerException naming it.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoDialogMoveSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatButton sure;

  /**
   * Private and called only from bind, once icon1, label1 and sure are all known to be non-null.
   */
  private TwoDialogMoveSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatTextView label1,
      @NonNull AppCompatButton sure) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.label1 = label1;
    this.sure = sure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoDialogMoveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoDialogMoveSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the root's XML layout_ attributes are dropped. addView runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.two_dialog_move_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoDialogMoveSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Example: if icon1 exists but label1 does not, id is left as R.id.label1 and sure is never
      // searched.
      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.label1;
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.sure;
      AppCompatButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new TwoDialogMoveSuccessBinding((ConstraintLayout) rootView, icon1, label1, sure);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

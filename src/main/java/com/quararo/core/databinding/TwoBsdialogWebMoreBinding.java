/*
 * Wraps the layout two_bsdialog_web_more: a ConstraintLayout root with six required children, a
 * FrameLayout, an AppCompatButton, two views of any type and two AppCompatTextView. inflate
 * produces the tree and hands it to bind. bind checks the children in declaration order and throws
 * naming the first absent id. A returned binding therefore never holds a null field.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoBsdialogWebMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a FrameLayout, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final FrameLayout adNativeFrame;

  @NonNull
  public final AppCompatButton exit;

  /**
   * item1 and item2 are typed as plain View, so any view class at these ids is accepted and only
   * presence is checked.
   */
  @NonNull
  public final View item1;

  @NonNull
  public final View item2;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  private TwoBsdialogWebMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adNativeFrame, @NonNull AppCompatButton exit, @NonNull View item1,
      @NonNull View item2, @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2) {
    this.rootView = rootView;
    this.adNativeFrame = adNativeFrame;
    this.exit = exit;
    this.item1 = item1;
    this.item2 = item2;
    this.label1 = label1;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoBsdialogWebMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoBsdialogWebMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: inflate without attaching, then addView only when asked.
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.two_bsdialog_web_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoBsdialogWebMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Example: with adNativeFrame, exit and item1 present but item2 absent, control breaks at
      // item2, label1 and label2 are never looked up, and the error names item2.
      id = R.id.adNativeFrame;
      FrameLayout adNativeFrame = ViewBindings.findChildViewById(rootView, id);
      if (adNativeFrame == null) {
        break missingId;
      }

      id = R.id.exit;
      AppCompatButton exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.label1;
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout and all six children to have been found.
      return new TwoBsdialogWebMoreBinding((ConstraintLayout) rootView, adNativeFrame, exit, item1,
          item2, label1, label2);
    }
    // Concatenates the resolved resource name onto the fixed prefix. An id whose name cannot be
    // resolved makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives callers the dialog's title, message, two buttons and divider as typed fields instead of
 * lookups by id. Both inflate overloads end in bind, which looks up every id and stops at the
 * first one absent, so a binding is only ever built with all five views present.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

/**
 * Holds the views of one_dialog_general_content, the dialog with a title, a message and one or
 * two buttons.
 */
public final class OneDialogGeneralContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView btn1;

  @NonNull
  public final AppCompatTextView btn2;

  @NonNull
  public final View line2;

  private OneDialogGeneralContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subTitle,
      @NonNull AppCompatTextView btn1, @NonNull AppCompatTextView btn2, @NonNull View line2) {
    this.rootView = rootView;
    this.title = title;
    this.subTitle = subTitle;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneDialogGeneralContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneDialogGeneralContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params shape root. Attaching is done by hand
    // afterwards, so the root is returned either way. parent must be non-null when attachToParent
    // is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.one_dialog_general_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneDialogGeneralContentBinding bind(@NonNull View rootView) {
    // The array order is the constructor's argument order: views[0] becomes title and views[4]
    // becomes line2. Adding or moving an id means changing the casts below to match.
    int[] ids = {R.id.title, R.id.subTitle, R.id.btn1, R.id.btn2, R.id.line2};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must be a ConstraintLayout and the first four views AppCompatTextView, or these
    // casts throw ClassCastException. line2 needs no cast because it is kept as a plain View.
    return new OneDialogGeneralContentBinding((ConstraintLayout) rootView,
        (AppCompatTextView) views[0], (AppCompatTextView) views[1], (AppCompatTextView) views[2],
        (AppCompatTextView) views[3], views[4]);
  }
}

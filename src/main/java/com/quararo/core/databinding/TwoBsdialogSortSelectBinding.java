/*
 * Inflates or wraps the layout two_bsdialog_sort_select and exposes its FrameLayout root plus
 * twelve required child views, six AppCompatTextView and six AppCompatImageView, as final fields.
 * Both inflate overloads end in bind, the only place an instance is built. bind looks each child
 * up by id in a fixed order and either returns a fully filled binding or throws on the first
 * absent id, so no field is ever null.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoBsdialogSortSelectBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to FrameLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each labelN has a selectN with the same number, from 1 to 6, but bind finds them by separate
   * ids and does not check how they sit in the layout.
   */
  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final AppCompatTextView label6;

  @NonNull
  public final AppCompatImageView select1;

  @NonNull
  public final AppCompatImageView select2;

  @NonNull
  public final AppCompatImageView select3;

  @NonNull
  public final AppCompatImageView select4;

  @NonNull
  public final AppCompatImageView select5;

  @NonNull
  public final AppCompatImageView select6;

  /**
   * Private, so callers get instances only through bind, after every lookup has succeeded.
   */
  private TwoBsdialogSortSelectBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2,
      @NonNull AppCompatTextView label3, @NonNull AppCompatTextView label4,
      @NonNull AppCompatTextView label5, @NonNull AppCompatTextView label6,
      @NonNull AppCompatImageView select1, @NonNull AppCompatImageView select2,
      @NonNull AppCompatImageView select3, @NonNull AppCompatImageView select4,
      @NonNull AppCompatImageView select5, @NonNull AppCompatImageView select6) {
    this.rootView = rootView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.select1 = select1;
    this.select2 = select2;
    this.select3 = select3;
    this.select4 = select4;
    this.select5 = select5;
    this.select6 = select6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoBsdialogSortSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater ignores the layout_ attributes of the XML root,
    // so the caller must give the root layout params when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoBsdialogSortSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when true is requested. inflate then returns
    // the new root rather than the parent, and the parent still supplies layout params.
    View root = inflater.inflate(R.layout.two_bsdialog_sort_select, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoBsdialogSortSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if label1 to label3 are found but label4 is not, the break leaves id as
    // R.id.label4. The lookups for label5 through select6 never run, and the exception names
    // label4.
    missingId: {
      id = R.id.label1;
      // findChildViewById searches the views below rootView, not rootView itself. Assigning the
      // result to AppCompatTextView fails with ClassCastException if the view with that id has
      // another type.
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      AppCompatTextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.select1;
      AppCompatImageView select1 = ViewBindings.findChildViewById(rootView, id);
      if (select1 == null) {
        break missingId;
      }

      id = R.id.select2;
      AppCompatImageView select2 = ViewBindings.findChildViewById(rootView, id);
      if (select2 == null) {
        break missingId;
      }

      id = R.id.select3;
      AppCompatImageView select3 = ViewBindings.findChildViewById(rootView, id);
      if (select3 == null) {
        break missingId;
      }

      id = R.id.select4;
      AppCompatImageView select4 = ViewBindings.findChildViewById(rootView, id);
      if (select4 == null) {
        break missingId;
      }

      id = R.id.select5;
      AppCompatImageView select5 = ViewBindings.findChildViewById(rootView, id);
      if (select5 == null) {
        break missingId;
      }

      id = R.id.select6;
      AppCompatImageView select6 = ViewBindings.findChildViewById(rootView, id);
      if (select6 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the root to be a
      // FrameLayout, or it throws ClassCastException.
      return new TwoBsdialogSortSelectBinding((FrameLayout) rootView, label1, label2, label3,
          label4, label5, label6, select1, select2, select3, select4, select5, select6);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the layout two_bsdialog_sub_vip into typed access: a ConstraintLayout root and five
 * required children, a ShadowLayout, an AppCompatImageButton, an AppCompatImageView and two
 * AppCompatTextView. inflate builds the view tree and passes it to bind. bind resolves each id in
 * turn and throws for the first missing one, so a returned binding always holds all five views.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;
import com.lihang.ShadowLayout;

public final class TwoBsdialogSubVipBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id btn must really be a ShadowLayout. Otherwise the assignment in bind throws
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public final ShadowLayout btn;

  @NonNull
  public final AppCompatImageButton close;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  private TwoBsdialogSubVipBinding(@NonNull ConstraintLayout rootView, @NonNull ShadowLayout btn,
      @NonNull AppCompatImageButton close, @NonNull AppCompatImageView img,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2) {
    this.rootView = rootView;
    this.btn = btn;
    this.close = close;
    this.img = img;
    this.label1 = label1;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoBsdialogSubVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoBsdialogSubVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent afterwards, so the binding's root is the inflated
    // view itself. An attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.two_bsdialog_sub_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoBsdialogSubVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookup order is btn, close, img, label1, label2. If both close and img are absent, the
    // message names only close, because the break happens there.
    missingId: {
      id = R.id.btn;
      ShadowLayout btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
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

      // The cast needs the bound root to be a ConstraintLayout. A different root type gives
      // ClassCastException after all children were found.
      return new TwoBsdialogSubVipBinding((ConstraintLayout) rootView, btn, close, img, label1,
          label2);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

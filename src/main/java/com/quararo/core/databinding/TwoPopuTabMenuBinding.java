/*
 * Binds the two_popu_tab_menu layout, a ShadowLayout holding two menu rows, each with an icon, a
 * container view and a label. bind checks the six children in a fixed order (icons, then items,
 * then labels) and stops at the first absent one. The error therefore names only that ID, even if
 * several are missing. Every field is final and non-null once construction succeeds, and inflate
 * only creates the view tree before handing it to bind.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;
import com.lihang.ShadowLayout;

public final class TwoPopuTabMenuBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final View item2;

  @NonNull
  public final View item3;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public static TwoPopuTabMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPopuTabMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params that match parent. Attaching
    // is left to addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.two_popu_tab_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which ensures every argument was found in the view
   * tree.
   */
  private TwoPopuTabMenuBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatImageView icon2,
      @NonNull AppCompatImageView icon3, @NonNull View item2, @NonNull View item3,
      @NonNull AppCompatTextView label2, @NonNull AppCompatTextView label3) {
    this.rootView = rootView;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.item2 = item2;
    this.item3 = item3;
    this.label2 = label2;
    this.label3 = label3;
  }

  @NonNull
  public static TwoPopuTabMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.icon2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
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

      // Argument order must match the constructor signature. The two icons share a type, as do the
      // two items and the two labels, so a swapped pair would still compile but bind the wrong
      // views.
      return new TwoPopuTabMenuBinding((ShadowLayout) rootView, icon2, icon3, item2, item3, label2,
          label3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

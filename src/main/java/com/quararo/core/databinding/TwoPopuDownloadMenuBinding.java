/*
 * Binds the two_popu_download_menu layout, whose root is a ShadowLayout, and exposes one menu row
 * as typed icon3, item3 and label3 references. Each inflate overload creates the view tree and
 * passes it to bind, which checks each child and then builds a holder whose fields never change.
 * getRoot returns the same ShadowLayout that bind received.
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

public final class TwoPopuDownloadMenuBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final View item3;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public static TwoPopuDownloadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPopuDownloadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the inflater only borrows parent's layout params. The
    // explicit addView then attaches the root, which means a null parent with attachToParent true
    // fails at that call.
    View root = inflater.inflate(R.layout.two_popu_download_menu, parent, false);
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

  private TwoPopuDownloadMenuBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatImageView icon3, @NonNull View item3,
      @NonNull AppCompatTextView label3) {
    this.rootView = rootView;
    this.icon3 = icon3;
    this.item3 = item3;
    this.label3 = label3;
  }

  @NonNull
  public static TwoPopuDownloadMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.icon3;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.label3;
      AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      return new TwoPopuDownloadMenuBinding((ShadowLayout) rootView, icon3, item3, label3);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, if icon3
    // and item3 were found, id is R.id.label3. getResourceName turns that id into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

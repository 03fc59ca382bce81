/*
 * Binds the tab-row layout: a delete button, two image views, a Space, a URL text view, and the
 * root itself under a second name. bind resolves the five child ids in order and throws on the
 * first missing one. itemGroup is not looked up but is the root ConstraintLayout, so itemGroup and
 * getRoot() return the same object.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoItemTabViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton delete;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final Space item1;

  /**
   * Same object as rootView; bind takes it from the root cast rather than a child lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout itemGroup;

  @NonNull
  public final AppCompatImageView page;

  @NonNull
  public final AppCompatTextView url;

  private TwoItemTabViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton delete, @NonNull AppCompatImageView icon1,
      @NonNull Space item1, @NonNull ConstraintLayout itemGroup, @NonNull AppCompatImageView page,
      @NonNull AppCompatTextView url) {
    this.rootView = rootView;
    this.delete = delete;
    this.icon1 = icon1;
    this.item1 = item1;
    this.itemGroup = itemGroup;
    this.page = page;
    this.url = url;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoItemTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoItemTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attaching is done separately below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.two_item_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoItemTabViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in the order delete, icon1, item1, page, url. When the block is left, id holds
    // the last lookup attempted, so the message names exactly that view.
    missingId: {
      id = R.id.delete;
      AppCompatImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.item1;
      Space item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      // Taken from the root itself, so it needs no null check. A root that is not a
      // ConstraintLayout throws ClassCastException here, before page and url are examined.
      ConstraintLayout itemGroup = (ConstraintLayout) rootView;

      id = R.id.page;
      AppCompatImageView page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.url;
      AppCompatTextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      return new TwoItemTabViewBinding((ConstraintLayout) rootView, delete, icon1, item1, itemGroup,
          page, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

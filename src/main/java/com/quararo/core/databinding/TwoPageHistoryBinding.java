/*
 * Holds the views of the two_page_history layout as typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads turn the layout into a view tree and pass its
 * root to bind, which can also be called on a view inflated elsewhere. bind looks up seven ids
 * under that root in a fixed order and builds the instance only if all are found, so a returned
 * binding never has an unset field.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoPageHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton all;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final AppCompatImageView iconEmpty;

  @NonNull
  public final AppCompatTextView labelEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView title;

  private TwoPageHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton all, @NonNull AppCompatImageView back,
      @NonNull Group emptyGroup, @NonNull AppCompatImageView iconEmpty,
      @NonNull AppCompatTextView labelEmpty, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.all = all;
    this.back = back;
    this.emptyGroup = emptyGroup;
    this.iconEmpty = iconEmpty;
    this.labelEmpty = labelEmpty;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given: the parent still supplies layout
    // params, but LayoutInflater would otherwise return the parent instead of the new root that
    // bind needs.
    View root = inflater.inflate(R.layout.two_page_history, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageHistoryBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break out of the labelled block leaves it holding the id that
    // was not found.
    int id;
    missingId: {
      id = R.id.all;
      AppCompatImageButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.iconEmpty;
      AppCompatImageView iconEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iconEmpty == null) {
        break missingId;
      }

      id = R.id.labelEmpty;
      AppCompatTextView labelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (labelEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new TwoPageHistoryBinding((ConstraintLayout) rootView, all, back, emptyGroup,
          iconEmpty, labelEmpty, recyclerView, title);
    }
    // Example: with every earlier view present but recyclerView absent, id is R.id.recyclerView
    // and the message ends in its package:id/recyclerView resource name; only the first missing id
    // is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

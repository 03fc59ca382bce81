/*
 * Gives typed, non-null access to the child views of the two_page_search layout. inflate builds
 * the layout with LayoutInflater and passes its root to bind. You can also call bind directly on a
 * view tree inflated elsewhere. bind finds each required child by id under that root and passes
 * them all to the private constructor. The object only keeps references to those views, so it is
 * tied to that one view tree.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoPageSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageButton clear;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final AppCompatImageView iconEmpty;

  @NonNull
  public final View item1;

  @NonNull
  public final AppCompatTextView labelEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatEditText search;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private TwoPageSearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull AppCompatImageButton clear, @NonNull Group emptyGroup,
      @NonNull AppCompatImageView iconEmpty, @NonNull View item1,
      @NonNull AppCompatTextView labelEmpty, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatEditText search) {
    this.rootView = rootView;
    this.back = back;
    this.clear = clear;
    this.emptyGroup = emptyGroup;
    this.iconEmpty = iconEmpty;
    this.item1 = item1;
    this.labelEmpty = labelEmpty;
    this.recyclerView = recyclerView;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater with attachToRoot false, so the inflater can build the root's
    // layout params without adding the root to parent. Adding happens below instead, so
    // attachToParent true needs a non-null parent to call addView on.
    View root = inflater.inflate(R.layout.two_page_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order. At the first null, id still holds that view's id. For example,
    // if clear is absent, the block exits with id equal to R.id.clear, and search is never looked
    // up.
    missingId: {
      id = R.id.back;
      // findChildViewById returns an unchecked generic type. If a view has this id but a different
      // class, the assignment throws ClassCastException instead of treating the view as missing.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear;
      AppCompatImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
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

      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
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

      id = R.id.search;
      AppCompatEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new TwoPageSearchBinding((ConstraintLayout) rootView, back, clear, emptyGroup,
          iconEmpty, item1, labelEmpty, recyclerView, search);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

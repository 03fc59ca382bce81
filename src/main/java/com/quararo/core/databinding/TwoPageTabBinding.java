/*
 * Gives typed, non-null access to the five child views of the two_page_tab layout. inflate creates
 * the tree under an optional parent and hands its root to bind. bind finds add, back, menu,
 * recyclerView and title in that order and fails on the first one that is absent. Callers then
 * reach each view through the public final fields, and the tree through getRoot.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoPageTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton add;

  /**
   * Here back is bound as an AppCompatImageButton, while two_page_search binds an id of the same
   * name as an AppCompatImageView. The type follows each layout, not the id.
   */
  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final AppCompatImageButton menu;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView title;

  private TwoPageTabBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton add,
      @NonNull AppCompatImageButton back, @NonNull AppCompatImageButton menu,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.add = add;
    this.back = back;
    this.menu = menu;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_page_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If every view but title is present, the block exits after the last lookup with id equal to
    // R.id.title. The exception then reports that single name.
    missingId: {
      id = R.id.add;
      AppCompatImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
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

      // The argument order matches the constructor's. add, back and menu are all
      // AppCompatImageButton, so a swap among them would compile but mislabel the fields. The cast
      // requires the root to be a ConstraintLayout.
      return new TwoPageTabBinding((ConstraintLayout) rootView, add, back, menu, recyclerView,
          title);
    }
    // id can only reach here through a break, so it is always the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

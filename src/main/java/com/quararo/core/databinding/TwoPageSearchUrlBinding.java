/*
 * Gives typed, non-null access to the child views of the two_page_search_url layout. It creates
 * and checks them the same way as the search binding: inflate creates the tree, and bind requires
 * all nine children before building the object. If any child is missing, no object is created. Its
 * fields can therefore be used without null checks.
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

public final class TwoPageSearchUrlBinding implements ViewBinding {
  /**
   * The root of the bound tree. It stays private and is reached through getRoot, which exposes it
   * as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton all;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatEditText editText;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to every view it references in the
   * layout. Which views those are is set in the layout, not here.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final View item1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final RecyclerView recyclerView;

  private TwoPageSearchUrlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton all, @NonNull AppCompatImageView back,
      @NonNull AppCompatEditText editText, @NonNull Group emptyGroup,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2, @NonNull View item1,
      @NonNull AppCompatTextView label2, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.all = all;
    this.back = back;
    this.editText = editText;
    this.emptyGroup = emptyGroup;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.item1 = item1;
    this.label2 = label2;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageSearchUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from. Layout attributes on
    // the root element are then dropped, and the result is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageSearchUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_page_search_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageSearchUrlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If the layout had all and back but no editText, the block exits with id set to
    // R.id.editText, and the exception names that view. Views after it are not checked.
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

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.label2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The argument order must match the constructor's. Several arguments share a type (icon1 and
      // icon2, for example), so swapping them would still compile but bind the wrong fields. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TwoPageSearchUrlBinding((ConstraintLayout) rootView, all, back, editText,
          emptyGroup, icon1, icon2, item1, label2, recyclerView);
    }
    // This line is only reached by a break, so id always names a view that was not found. The
    // failure is reported as NullPointerException, the same as in the other bindings here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

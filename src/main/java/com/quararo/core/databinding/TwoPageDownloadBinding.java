/*
 * Binds the two_page_download layout. inflate creates it from resources, and bind finds nine
 * required views below its ConstraintLayout root. These include a FrameLayout, a ConstraintLayout
 * Group, three image buttons, an image view, a Space, a text view and a RecyclerView, each kept in
 * a final public field. The lookups run in the order of the fields, and the first missing ID ends
 * bind with a NullPointerException carrying that ID's resource name. Every returned instance
 * therefore holds non-null references, and callers use getRoot to place the layout and the fields
 * to reach its parts.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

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

public final class TwoPageDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adNativeFrame;

  /**
   * A Group is a ConstraintLayout helper that is itself a view in the hierarchy, so bind finds it
   * by ID like the others.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final AppCompatImageButton feedBack;

  @NonNull
  public final AppCompatImageView iconEmpty;

  /**
   * Even a Space is a required lookup here; a layout without this ID fails bind.
   */
  @NonNull
  public final Space item1;

  @NonNull
  public final AppCompatTextView labelEmpty;

  @NonNull
  public final AppCompatImageButton menu;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageButton vip;

  /**
   * Private; bind is the only caller and passes the views in the order it found them.
   */
  private TwoPageDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adNativeFrame, @NonNull Group emptyGroup,
      @NonNull AppCompatImageButton feedBack, @NonNull AppCompatImageView iconEmpty,
      @NonNull Space item1, @NonNull AppCompatTextView labelEmpty,
      @NonNull AppCompatImageButton menu, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageButton vip) {
    this.rootView = rootView;
    this.adNativeFrame = adNativeFrame;
    this.emptyGroup = emptyGroup;
    this.feedBack = feedBack;
    this.iconEmpty = iconEmpty;
    this.item1 = item1;
    this.labelEmpty = labelEmpty;
    this.menu = menu;
    this.recyclerView = recyclerView;
    this.vip = vip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent so it can build matching layout params, but attach stays false so
    // the call returns the ConstraintLayout root rather than parent.
    View root = inflater.inflate(R.layout.two_page_download, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageDownloadBinding bind(@NonNull View rootView) {
    // id is updated before each lookup; for example, if adNativeFrame, emptyGroup and feedBack are
    // found but iconEmpty is not, the break leaves id equal to R.id.iconEmpty and the message
    // names it.
    int id;
    missingId: {
      id = R.id.adNativeFrame;
      FrameLayout adNativeFrame = ViewBindings.findChildViewById(rootView, id);
      if (adNativeFrame == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      // The generic return is cast to the declared type at assignment, so a view with this ID of
      // another class throws ClassCastException instead of breaking out.
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.feedBack;
      AppCompatImageButton feedBack = ViewBindings.findChildViewById(rootView, id);
      if (feedBack == null) {
        break missingId;
      }

      id = R.id.iconEmpty;
      AppCompatImageView iconEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iconEmpty == null) {
        break missingId;
      }

      id = R.id.item1;
      Space item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.labelEmpty;
      AppCompatTextView labelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (labelEmpty == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // bind only locates the RecyclerView; nothing here sets an adapter or layout manager on it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vip;
      AppCompatImageButton vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException.
      return new TwoPageDownloadBinding((ConstraintLayout) rootView, adNativeFrame, emptyGroup,
          feedBack, iconEmpty, item1, labelEmpty, menu, recyclerView, vip);
    }
    // Reached only through a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

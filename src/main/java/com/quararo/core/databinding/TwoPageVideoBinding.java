/*
 * Gives typed, non-null access to the 25 child views of the two_page_video layout, plus its root.
 * inflate builds the tree and passes it to bind. bind looks each child up by id in field order. It
 * stops at the first absent one and throws an exception naming it. Otherwise it hands them all to
 * the private constructor. Callers then reach the buttons, labels, images, groups and list
 * directly through the public final fields.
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

public final class TwoPageVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so callers get a container they can add child views to.
   */
  @NonNull
  public final FrameLayout adNativeFrame;

  @NonNull
  public final AppCompatTextView count3;

  @NonNull
  public final AppCompatTextView count4;

  @NonNull
  public final AppCompatImageButton display;

  /**
   * Three Groups are bound: emptyGroup, folderItemGroup and folderTabGroup. Each one applies its
   * visibility to the views it references, which are listed in the layout, not here.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final Group folderItemGroup;

  @NonNull
  public final Group folderTabGroup;

  @NonNull
  public final AppCompatImageView iconEmpty;

  @NonNull
  public final AppCompatImageView img3;

  @NonNull
  public final AppCompatImageView img4;

  /**
   * Space draws nothing. Only its size and position take part in the layout.
   */
  @NonNull
  public final Space item1;

  @NonNull
  public final Space item2;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View item3;

  @NonNull
  public final View item4;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView labelEmpty;

  @NonNull
  public final AppCompatTextView name3;

  @NonNull
  public final AppCompatTextView name4;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageButton safe;

  @NonNull
  public final AppCompatImageButton search;

  @NonNull
  public final AppCompatImageButton setting;

  @NonNull
  public final AppCompatImageButton sort;

  @NonNull
  public final AppCompatImageButton vip;

  /**
   * Takes the root and 25 child views in the same order bind passes them. Many share a type, such
   * as the AppCompatTextView labels and the AppCompatImageButton buttons, so swapping two of the
   * same type would compile but point fields at the wrong views.
   */
  private TwoPageVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adNativeFrame, @NonNull AppCompatTextView count3,
      @NonNull AppCompatTextView count4, @NonNull AppCompatImageButton display,
      @NonNull Group emptyGroup, @NonNull Group folderItemGroup, @NonNull Group folderTabGroup,
      @NonNull AppCompatImageView iconEmpty, @NonNull AppCompatImageView img3,
      @NonNull AppCompatImageView img4, @NonNull Space item1, @NonNull Space item2,
      @NonNull View item3, @NonNull View item4, @NonNull AppCompatTextView label1,
      @NonNull AppCompatTextView label2, @NonNull AppCompatTextView labelEmpty,
      @NonNull AppCompatTextView name3, @NonNull AppCompatTextView name4,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageButton safe,
      @NonNull AppCompatImageButton search, @NonNull AppCompatImageButton setting,
      @NonNull AppCompatImageButton sort, @NonNull AppCompatImageButton vip) {
    this.rootView = rootView;
    this.adNativeFrame = adNativeFrame;
    this.count3 = count3;
    this.count4 = count4;
    this.display = display;
    this.emptyGroup = emptyGroup;
    this.folderItemGroup = folderItemGroup;
    this.folderTabGroup = folderTabGroup;
    this.iconEmpty = iconEmpty;
    this.img3 = img3;
    this.img4 = img4;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.label1 = label1;
    this.label2 = label2;
    this.labelEmpty = labelEmpty;
    this.name3 = name3;
    this.name4 = name4;
    this.recyclerView = recyclerView;
    this.safe = safe;
    this.search = search;
    this.setting = setting;
    this.sort = sort;
    this.vip = vip;
  }

  /**
   * Returns ConstraintLayout instead of the View declared by ViewBinding, through a covariant
   * override, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout attributes on the root element are dropped, and the result is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build the root's layout params. Attaching is done
    // separately through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.two_page_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if the layout lacked display, the block would exit with id equal to
    // R.id.display after three successful lookups, and the later views would not be checked.
    missingId: {
      id = R.id.adNativeFrame;
      // Each lookup searches the children of the root again. A bind therefore costs 25 separate
      // searches, paid once each time bind runs.
      FrameLayout adNativeFrame = ViewBindings.findChildViewById(rootView, id);
      if (adNativeFrame == null) {
        break missingId;
      }

      id = R.id.count3;
      AppCompatTextView count3 = ViewBindings.findChildViewById(rootView, id);
      if (count3 == null) {
        break missingId;
      }

      id = R.id.count4;
      AppCompatTextView count4 = ViewBindings.findChildViewById(rootView, id);
      if (count4 == null) {
        break missingId;
      }

      id = R.id.display;
      AppCompatImageButton display = ViewBindings.findChildViewById(rootView, id);
      if (display == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.folderItemGroup;
      Group folderItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (folderItemGroup == null) {
        break missingId;
      }

      id = R.id.folderTabGroup;
      Group folderTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (folderTabGroup == null) {
        break missingId;
      }

      id = R.id.iconEmpty;
      AppCompatImageView iconEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iconEmpty == null) {
        break missingId;
      }

      id = R.id.img3;
      AppCompatImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      AppCompatImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.item1;
      // Declared as Space. If the layout put a view of another class under item1, the assignment
      // throws ClassCastException instead of breaking out as missing.
      Space item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      Space item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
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

      id = R.id.labelEmpty;
      AppCompatTextView labelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (labelEmpty == null) {
        break missingId;
      }

      id = R.id.name3;
      AppCompatTextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.name4;
      AppCompatTextView name4 = ViewBindings.findChildViewById(rootView, id);
      if (name4 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.safe;
      AppCompatImageButton safe = ViewBindings.findChildViewById(rootView, id);
      if (safe == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatImageButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.setting;
      AppCompatImageButton setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.sort;
      AppCompatImageButton sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.vip;
      AppCompatImageButton vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. The argument
      // order must stay in step with the constructor's parameter list.
      return new TwoPageVideoBinding((ConstraintLayout) rootView, adNativeFrame, count3, count4,
          display, emptyGroup, folderItemGroup, folderTabGroup, iconEmpty, img3, img4, item1, item2,
          item3, item4, label1, label2, labelEmpty, name3, name4, recyclerView, safe, search,
          setting, sort, vip);
    }
    // Only the first absent view is named. For example, a layout without safe reports safe even if
    // search and the views after it are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

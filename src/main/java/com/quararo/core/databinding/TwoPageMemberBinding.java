/*
 * Holds the views of the two_page_member layout, whose root is a ScrollView rather than a
 * ConstraintLayout, as 23 public final fields: image views, text views, a button, two plain views
 * and two ConstraintLayout groups. Either inflate overload builds the tree and hands its root to
 * bind, which resolves all 23 ids in a fixed order before calling the constructor. A missing id
 * stops binding with an exception naming it, so a returned instance always has every field filled.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoPageMemberBinding implements ViewBinding {
  /**
   * The only field of ScrollView type; getRoot returns it with this type, so callers get scroll
   * methods without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final AppCompatImageView day3;

  @NonNull
  public final AppCompatImageView img1;

  @NonNull
  public final AppCompatImageView img2;

  @NonNull
  public final AppCompatImageView img3;

  @NonNull
  public final AppCompatImageView img4;

  @NonNull
  public final AppCompatImageView img5;

  /**
   * Declared as plain View, so the lookup accepts any widget class at this id.
   */
  @NonNull
  public final View item1;

  @NonNull
  public final View item2;

  @NonNull
  public final AppCompatTextView label99;

  @NonNull
  public final AppCompatTextView lable1;

  @NonNull
  public final AppCompatTextView pay11;

  @NonNull
  public final AppCompatTextView pay12;

  @NonNull
  public final AppCompatTextView pay13;

  @NonNull
  public final AppCompatTextView pay14;

  @NonNull
  public final AppCompatTextView pay21;

  @NonNull
  public final AppCompatTextView pay22;

  @NonNull
  public final AppCompatTextView pay23;

  @NonNull
  public final AppCompatTextView pay24;

  @NonNull
  public final AppCompatTextView restore;

  /**
   * Group fields are looked up like any other view, so the layout must declare both the show1 and
   * show2 ids or binding fails.
   */
  @NonNull
  public final Group show1;

  @NonNull
  public final Group show2;

  /**
   * Parameters follow the same order as the lookups in bind and the arguments of its final call;
   * since many share a type, swapping two of the same type would still compile but bind the wrong
   * views.
   */
  private TwoPageMemberBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView back,
      @NonNull AppCompatButton btn, @NonNull AppCompatImageView day3,
      @NonNull AppCompatImageView img1, @NonNull AppCompatImageView img2,
      @NonNull AppCompatImageView img3, @NonNull AppCompatImageView img4,
      @NonNull AppCompatImageView img5, @NonNull View item1, @NonNull View item2,
      @NonNull AppCompatTextView label99, @NonNull AppCompatTextView lable1,
      @NonNull AppCompatTextView pay11, @NonNull AppCompatTextView pay12,
      @NonNull AppCompatTextView pay13, @NonNull AppCompatTextView pay14,
      @NonNull AppCompatTextView pay21, @NonNull AppCompatTextView pay22,
      @NonNull AppCompatTextView pay23, @NonNull AppCompatTextView pay24,
      @NonNull AppCompatTextView restore, @NonNull Group show1, @NonNull Group show2) {
    this.rootView = rootView;
    this.back = back;
    this.btn = btn;
    this.day3 = day3;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.item1 = item1;
    this.item2 = item2;
    this.label99 = label99;
    this.lable1 = lable1;
    this.pay11 = pay11;
    this.pay12 = pay12;
    this.pay13 = pay13;
    this.pay14 = pay14;
    this.pay21 = pay21;
    this.pay22 = pay22;
    this.pay23 = pay23;
    this.pay24 = pay24;
    this.restore = restore;
    this.show1 = show1;
    this.show2 = show2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout_ attributes on the root get no layout params until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so this call returns the inflated ScrollView that bind casts;
    // letting the inflater attach would return the parent instead.
    View root = inflater.inflate(R.layout.two_page_member, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageMemberBinding bind(@NonNull View rootView) {
    // Updated before each of the 23 lookups, so a break leaves the id of the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss, so views after it are never
      // searched.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.day3;
      AppCompatImageView day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.img1;
      AppCompatImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      AppCompatImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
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

      id = R.id.img5;
      AppCompatImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.label99;
      AppCompatTextView label99 = ViewBindings.findChildViewById(rootView, id);
      if (label99 == null) {
        break missingId;
      }

      id = R.id.lable1;
      AppCompatTextView lable1 = ViewBindings.findChildViewById(rootView, id);
      if (lable1 == null) {
        break missingId;
      }

      // The eight pay text views are resolved in two runs of four, pay11 to pay14 then pay21 to
      // pay24, and each one is required.
      id = R.id.pay11;
      AppCompatTextView pay11 = ViewBindings.findChildViewById(rootView, id);
      if (pay11 == null) {
        break missingId;
      }

      id = R.id.pay12;
      AppCompatTextView pay12 = ViewBindings.findChildViewById(rootView, id);
      if (pay12 == null) {
        break missingId;
      }

      id = R.id.pay13;
      AppCompatTextView pay13 = ViewBindings.findChildViewById(rootView, id);
      if (pay13 == null) {
        break missingId;
      }

      id = R.id.pay14;
      AppCompatTextView pay14 = ViewBindings.findChildViewById(rootView, id);
      if (pay14 == null) {
        break missingId;
      }

      id = R.id.pay21;
      AppCompatTextView pay21 = ViewBindings.findChildViewById(rootView, id);
      if (pay21 == null) {
        break missingId;
      }

      id = R.id.pay22;
      AppCompatTextView pay22 = ViewBindings.findChildViewById(rootView, id);
      if (pay22 == null) {
        break missingId;
      }

      id = R.id.pay23;
      AppCompatTextView pay23 = ViewBindings.findChildViewById(rootView, id);
      if (pay23 == null) {
        break missingId;
      }

      id = R.id.pay24;
      AppCompatTextView pay24 = ViewBindings.findChildViewById(rootView, id);
      if (pay24 == null) {
        break missingId;
      }

      id = R.id.restore;
      AppCompatTextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.show1;
      Group show1 = ViewBindings.findChildViewById(rootView, id);
      if (show1 == null) {
        break missingId;
      }

      id = R.id.show2;
      Group show2 = ViewBindings.findChildViewById(rootView, id);
      if (show2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView, and only after
      // all 23 lookups have already succeeded.
      return new TwoPageMemberBinding((ScrollView) rootView, back, btn, day3, img1, img2, img3, img4,
          img5, item1, item2, label99, lable1, pay11, pay12, pay13, pay14, pay21, pay22, pay23,
          pay24, restore, show1, show2);
    }
    // Example: if every view through pay22 is present but pay23 is absent, id equals R.id.pay23
    // and pay24, restore, show1 and show2 are skipped. The message is "Missing required view with
    // ID: " followed by the package:id/pay23 resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

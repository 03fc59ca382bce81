/*
 * Wraps the two_page_website layout in typed references to its views. inflate builds the tree from
 * the layout resource and passes its root to bind. bind looks up forty-two children by id in a
 * fixed order, then either returns a binding that holds them or throws, naming the first id it
 * could not find. The root is kept twice: as the private rootView returned by getRoot(), and as
 * the public parent field. Each view is looked up on its own, so a view added to the layout gets
 * no reference here until it has a field, a lookup and a constructor argument.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;
import com.lihang.ShadowLayout;

public final class TwoPageWebsiteBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; the same object is also stored in parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adBannerFrame;

  @NonNull
  public final FrameLayout adNativeFrame;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView guide;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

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

  @NonNull
  public final AppCompatImageView img6;

  @NonNull
  public final AppCompatImageView img7;

  @NonNull
  public final AppCompatImageView img8;

  @NonNull
  public final Space item1;

  /**
   * Unlike the Space fields item1, item4 and item5, this one has the library class ShadowLayout,
   * and the view under this id in the layout must have that class too.
   */
  @NonNull
  public final ShadowLayout item2;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View item3;

  @NonNull
  public final Space item4;

  @NonNull
  public final Space item5;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatImageButton menu;

  /**
   * Not found by id: bind casts the root and stores it here, so parent and getRoot() return the
   * same object for every binding.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final View tabGroup;

  @NonNull
  public final AppCompatTextView tabText;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatTextView text5;

  @NonNull
  public final AppCompatTextView text6;

  @NonNull
  public final AppCompatTextView text7;

  @NonNull
  public final AppCompatTextView text8;

  /**
   * The eight urlGroup fields are plain Views, so only View methods such as visibility and click
   * listeners can be used on them without a cast.
   */
  @NonNull
  public final View urlGroup1;

  @NonNull
  public final View urlGroup2;

  @NonNull
  public final View urlGroup3;

  @NonNull
  public final View urlGroup4;

  @NonNull
  public final View urlGroup5;

  @NonNull
  public final View urlGroup6;

  @NonNull
  public final View urlGroup7;

  @NonNull
  public final View urlGroup8;

  @NonNull
  public final AppCompatImageButton vip;

  /**
   * Takes one argument per field in field order. Many neighbouring parameters share a type (eight
   * AppCompatImageView, eight AppCompatTextView, eight View), so two of them swapped in the call
   * would still compile and would store the views under the wrong fields.
   */
  private TwoPageWebsiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adBannerFrame, @NonNull FrameLayout adNativeFrame,
      @NonNull AppCompatEditText editText, @NonNull AppCompatTextView guide,
      @NonNull AppCompatImageView icon2, @NonNull AppCompatImageView icon3,
      @NonNull AppCompatImageView img1, @NonNull AppCompatImageView img2,
      @NonNull AppCompatImageView img3, @NonNull AppCompatImageView img4,
      @NonNull AppCompatImageView img5, @NonNull AppCompatImageView img6,
      @NonNull AppCompatImageView img7, @NonNull AppCompatImageView img8, @NonNull Space item1,
      @NonNull ShadowLayout item2, @NonNull View item3, @NonNull Space item4, @NonNull Space item5,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2,
      @NonNull AppCompatTextView label4, @NonNull AppCompatImageButton menu,
      @NonNull ConstraintLayout parent, @NonNull View tabGroup, @NonNull AppCompatTextView tabText,
      @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
      @NonNull AppCompatTextView text3, @NonNull AppCompatTextView text4,
      @NonNull AppCompatTextView text5, @NonNull AppCompatTextView text6,
      @NonNull AppCompatTextView text7, @NonNull AppCompatTextView text8,
      @NonNull View urlGroup1, @NonNull View urlGroup2, @NonNull View urlGroup3,
      @NonNull View urlGroup4, @NonNull View urlGroup5, @NonNull View urlGroup6,
      @NonNull View urlGroup7, @NonNull View urlGroup8, @NonNull AppCompatImageButton vip) {
    this.rootView = rootView;
    this.adBannerFrame = adBannerFrame;
    this.adNativeFrame = adNativeFrame;
    this.editText = editText;
    this.guide = guide;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.img7 = img7;
    this.img8 = img8;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.label1 = label1;
    this.label2 = label2;
    this.label4 = label4;
    this.menu = menu;
    this.parent = parent;
    this.tabGroup = tabGroup;
    this.tabText = tabText;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.urlGroup1 = urlGroup1;
    this.urlGroup2 = urlGroup2;
    this.urlGroup3 = urlGroup3;
    this.urlGroup4 = urlGroup4;
    this.urlGroup5 = urlGroup5;
    this.urlGroup6 = urlGroup6;
    this.urlGroup7 = urlGroup7;
    this.urlGroup8 = urlGroup8;
    this.vip = vip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no layout params for the root, so the root's own
    // layout_width and layout_height are ignored until it is added with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's root; a
    // non-null parent is still used to build matching layout params.
    View root = inflater.inflate(R.layout.two_page_website, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws, the inflated root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static TwoPageWebsiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id is assigned before each lookup and a failed lookup leaves it unchanged, so after the
    // break it holds the first failing id. Example: if both img3 and text5 are absent, the lookups
    // stop at img3 and only img3 is reported; text5 is never searched.
    missingId: {
      id = R.id.adBannerFrame;
      // findChildViewById searches below the root, and its result is cast to the declared type, so
      // a view of another class under this id throws ClassCastException instead of taking the null
      // path.
      FrameLayout adBannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (adBannerFrame == null) {
        break missingId;
      }

      id = R.id.adNativeFrame;
      FrameLayout adNativeFrame = ViewBindings.findChildViewById(rootView, id);
      if (adNativeFrame == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.guide;
      AppCompatTextView guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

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

      id = R.id.img6;
      AppCompatImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.img7;
      AppCompatImageView img7 = ViewBindings.findChildViewById(rootView, id);
      if (img7 == null) {
        break missingId;
      }

      id = R.id.img8;
      AppCompatImageView img8 = ViewBindings.findChildViewById(rootView, id);
      if (img8 == null) {
        break missingId;
      }

      id = R.id.item1;
      Space item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      // The declared type here is ShadowLayout, so a view of any other class under R.id.item2
      // fails with ClassCastException, not with the missing-view message.
      ShadowLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      // Declared as View, this lookup accepts any view class under R.id.item3 and can fail only by
      // returning null.
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      Space item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      Space item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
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

      id = R.id.label4;
      AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The cast comes after the first 23 lookups (adBannerFrame through menu) and before
      // tabGroup. A root that is not a ConstraintLayout therefore throws ClassCastException here,
      // and none of the remaining 19 lookups run.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tabGroup;
      // Lookups resume after the cast; id is reassigned, so a failure from here on is reported
      // with its own id, not with R.id.menu.
      View tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.tabText;
      AppCompatTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      id = R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      AppCompatTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text7;
      AppCompatTextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text8;
      AppCompatTextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.urlGroup1;
      // Like the other urlGroup lookups, this asks only for View, so any view class with this id
      // passes.
      View urlGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (urlGroup1 == null) {
        break missingId;
      }

      id = R.id.urlGroup2;
      View urlGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (urlGroup2 == null) {
        break missingId;
      }

      id = R.id.urlGroup3;
      View urlGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (urlGroup3 == null) {
        break missingId;
      }

      id = R.id.urlGroup4;
      View urlGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (urlGroup4 == null) {
        break missingId;
      }

      id = R.id.urlGroup5;
      View urlGroup5 = ViewBindings.findChildViewById(rootView, id);
      if (urlGroup5 == null) {
        break missingId;
      }

      id = R.id.urlGroup6;
      View urlGroup6 = ViewBindings.findChildViewById(rootView, id);
      if (urlGroup6 == null) {
        break missingId;
      }

      id = R.id.urlGroup7;
      View urlGroup7 = ViewBindings.findChildViewById(rootView, id);
      if (urlGroup7 == null) {
        break missingId;
      }

      id = R.id.urlGroup8;
      View urlGroup8 = ViewBindings.findChildViewById(rootView, id);
      if (urlGroup8 == null) {
        break missingId;
      }

      id = R.id.vip;
      // The last of the 42 lookups; the return below is reached only when every one of them found
      // a view.
      AppCompatImageButton vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // The root cast repeats the one stored in parent and succeeds, since it is the same object.
      // The arguments must stay in constructor order, which the compiler checks only by type.
      return new TwoPageWebsiteBinding((ConstraintLayout) rootView, adBannerFrame, adNativeFrame,
          editText, guide, icon2, icon3, img1, img2, img3, img4, img5, img6, img7, img8, item1,
          item2, item3, item4, item5, label1, label2, label4, menu, parent, tabGroup, tabText,
          text1, text2, text3, text4, text5, text6, text7, text8, urlGroup1, urlGroup2, urlGroup3,
          urlGroup4, urlGroup5, urlGroup6, urlGroup7, urlGroup8, vip);
    }
    // getResourceName gives the full package:type/entry name, so for the img3 example the message
    // ends in id/img3.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing NullPointerException, never by returning null, so inflate
    // and bind either return a complete binding or raise an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

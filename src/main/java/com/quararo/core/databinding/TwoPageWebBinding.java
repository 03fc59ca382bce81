/*
 * Wraps the two_page_web layout in typed references to its views. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up fourteen children by id in a
 * fixed order, then either returns a binding that holds all of them or throws, naming the first id
 * it could not find. Only bind creates a binding, through the private constructor, so each public
 * field refers to a view inside the tree that getRoot() returns. Inflating again yields a separate
 * binding for a separate tree.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.quararo.core.R;
import com.lihang.ShadowLayout;

public final class TwoPageWebBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot() hands it out so callers can
   * attach it or set it as content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adBannerFrame;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatImageView download;

  @NonNull
  public final ShadowLayout downloadGroup;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageButton icon1;

  @NonNull
  public final Space item1;

  @NonNull
  public final AppCompatImageButton menu;

  @NonNull
  public final Group navigation;

  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final View tabGroup;

  @NonNull
  public final AppCompatTextView tabText;

  @NonNull
  public final AppCompatImageButton vip;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only caller, and it passes only lookups that came back non-null.
   */
  private TwoPageWebBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adBannerFrame,
      @NonNull AppCompatTextView count, @NonNull AppCompatImageView download,
      @NonNull ShadowLayout downloadGroup, @NonNull AppCompatEditText editText,
      @NonNull AppCompatImageButton icon1, @NonNull Space item1, @NonNull AppCompatImageButton menu,
      @NonNull Group navigation, @NonNull RoundCornerProgressBar progressBar,
      @NonNull View tabGroup, @NonNull AppCompatTextView tabText,
      @NonNull AppCompatImageButton vip, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adBannerFrame = adBannerFrame;
    this.count = count;
    this.download = download;
    this.downloadGroup = downloadGroup;
    this.editText = editText;
    this.icon1 = icon1;
    this.item1 = item1;
    this.menu = menu;
    this.navigation = navigation;
    this.progressBar = progressBar;
    this.tabGroup = tabGroup;
    this.tabText = tabText;
    this.vip = vip;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no layout params for the root, so the root's own
    // layout_width and layout_height are ignored until it is added with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's root and not
    // the parent; the parent is still used to build matching layout params. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.two_page_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws, the inflated root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static TwoPageWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id is set before each lookup and a failed lookup does not change it, so the break leaves it
    // holding the failing id. Example: without R.id.menu, the first seven lookups succeed, id
    // becomes R.id.menu, the lookup returns null and the block exits; navigation and the later
    // views are never searched.
    missingId: {
      id = R.id.adBannerFrame;
      // findChildViewById searches below the root, and its result is cast to the declared type, so
      // a view of another class under this id throws ClassCastException here rather than taking
      // the null path.
      FrameLayout adBannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (adBannerFrame == null) {
        break missingId;
      }

      id = R.id.count;
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.download;
      AppCompatImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.downloadGroup;
      ShadowLayout downloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon1;
      AppCompatImageButton icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.item1;
      Space item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.navigation;
      Group navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      View tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.tabText;
      AppCompatTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      id = R.id.vip;
      AppCompatImageButton vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root class fails this cast after all
      // fourteen lookups have passed.
      return new TwoPageWebBinding((ConstraintLayout) rootView, adBannerFrame, count, download,
          downloadGroup, editText, icon1, item1, menu, navigation, progressBar, tabGroup, tabText,
          vip, webView);
    }
    // getResourceName gives the full package:type/entry name, so the message for the example above
    // ends in id/menu.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing, never by returning null, so inflate and bind either return
    // a complete binding or raise an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

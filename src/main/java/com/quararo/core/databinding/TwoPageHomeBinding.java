/*
 * Holds the views of the two_page_home layout, namely a NoSliderViewPager, a PageNavigationView
 * and three plain views, as final fields. The inflate overloads create the tree from the layout
 * and delegate to bind. bind resolves the five ids in order and throws on the first absent one, so
 * each returned instance has every field set.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;
import com.quararo.core.presentation.widget.viewpager.NoSliderViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public final class TwoPageHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever widget class carries this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View downloadBg;

  @NonNull
  public final NoSliderViewPager noSliderViewPager;

  @NonNull
  public final PageNavigationView tab;

  @NonNull
  public final View videosBg;

  @NonNull
  public final View webBg;

  private TwoPageHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View downloadBg,
      @NonNull NoSliderViewPager noSliderViewPager, @NonNull PageNavigationView tab,
      @NonNull View videosBg, @NonNull View webBg) {
    this.rootView = rootView;
    this.downloadBg = downloadBg;
    this.noSliderViewPager = noSliderViewPager;
    this.tab = tab;
    this.videosBg = videosBg;
    this.webBg = webBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the root get no layout params until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating and attaching are split so the returned root is always the new layout root, never
    // the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.two_page_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageHomeBinding bind(@NonNull View rootView) {
    // Reassigned ahead of every lookup; after a break it names the missing view for the exception
    // message.
    int id;
    missingId: {
      id = R.id.downloadBg;
      View downloadBg = ViewBindings.findChildViewById(rootView, id);
      if (downloadBg == null) {
        break missingId;
      }

      id = R.id.noSliderViewPager;
      NoSliderViewPager noSliderViewPager = ViewBindings.findChildViewById(rootView, id);
      if (noSliderViewPager == null) {
        break missingId;
      }

      id = R.id.tab;
      PageNavigationView tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.videosBg;
      View videosBg = ViewBindings.findChildViewById(rootView, id);
      if (videosBg == null) {
        break missingId;
      }

      id = R.id.webBg;
      View webBg = ViewBindings.findChildViewById(rootView, id);
      if (webBg == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new TwoPageHomeBinding((ConstraintLayout) rootView, downloadBg, noSliderViewPager, tab,
          videosBg, webBg);
    }
    // Example: if tab is missing while downloadBg and noSliderViewPager are found, the block exits
    // with id equal to R.id.tab, and the NullPointerException message ends in that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the two_page_loading layout as final fields: four image views, a
 * RoundCornerProgressBar, and the root ConstraintLayout under the extra name parent. The inflate
 * overloads build the tree and pass its root to bind. bind resolves five ids in order, takes
 * parent from the root itself, and throws on the first id not found.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.quararo.core.R;

public final class TwoPageLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView img0;

  @NonNull
  public final AppCompatImageView img1;

  @NonNull
  public final AppCompatImageView img2;

  @NonNull
  public final AppCompatImageView img3;

  /**
   * Refers to the same object that getRoot returns, so changes through either field affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final RoundCornerProgressBar progressBar;

  private TwoPageLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView img0,
      @NonNull AppCompatImageView img1, @NonNull AppCompatImageView img2,
      @NonNull AppCompatImageView img3, @NonNull ConstraintLayout parent,
      @NonNull RoundCornerProgressBar progressBar) {
    this.rootView = rootView;
    this.img0 = img0;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.parent = parent;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here is the method parameter, not the parent field; it only lends layout params
    // unless attachToParent adds the root afterwards.
    View root = inflater.inflate(R.layout.two_page_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageLoadingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.img0;
      AppCompatImageView img0 = ViewBindings.findChildViewById(rootView, id);
      if (img0 == null) {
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

      // The root layout itself carries the "parent" id.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      // Reassigning id here matters because the parent step leaves it at R.id.img3; without it, a
      // missing progressBar would be reported as img3.
      id = R.id.progressBar;
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as parent; the cast in the parent step already
      // required a ConstraintLayout root, so this one cannot fail.
      return new TwoPageLoadingBinding((ConstraintLayout) rootView, img0, img1, img2, img3, parent,
          progressBar);
    }
    // Example: with img0 and img1 found but img2 absent, id is R.id.img2 and the message names
    // img2's resource; img3 and progressBar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

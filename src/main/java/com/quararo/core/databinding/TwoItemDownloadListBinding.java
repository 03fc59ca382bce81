/*
 * Binds the views of a list item whose root is a ConstraintLayout: text views, image views, an
 * image button, a RoundCornerProgressBar, a ConstraintLayout Group and two Space views. Both
 * inflate overloads end in bind, which fetches each child by ID. It builds the binding only when
 * all sixteen children are present; otherwise it throws an exception that names the first absent
 * ID. Only bind reaches the private constructor, so every public field of an instance is non-null.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.quararo.core.R;

public final class TwoItemDownloadListBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; typed as ConstraintLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatImageView img2;

  @NonNull
  public final Group infoGroup;

  @NonNull
  public final Space item1;

  @NonNull
  public final Space item2;

  @NonNull
  public final AppCompatImageButton more;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final AppCompatTextView resolution;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final AppCompatImageView status;

  @NonNull
  public final AppCompatTextView txt1;

  @NonNull
  public final AppCompatTextView txt2;

  @NonNull
  public final AppCompatTextView txt3;

  /**
   * Parameters follow the field order; every view passed in has already been null-checked by bind.
   */
  private TwoItemDownloadListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView date, @NonNull AppCompatTextView duration,
      @NonNull AppCompatImageView img, @NonNull AppCompatImageView img2, @NonNull Group infoGroup,
      @NonNull Space item1, @NonNull Space item2, @NonNull AppCompatImageButton more,
      @NonNull AppCompatTextView name, @NonNull RoundCornerProgressBar progressBar,
      @NonNull AppCompatTextView resolution, @NonNull AppCompatTextView size,
      @NonNull AppCompatImageView status, @NonNull AppCompatTextView txt1,
      @NonNull AppCompatTextView txt2, @NonNull AppCompatTextView txt3) {
    this.rootView = rootView;
    this.date = date;
    this.duration = duration;
    this.img = img;
    this.img2 = img2;
    this.infoGroup = infoGroup;
    this.item1 = item1;
    this.item2 = item2;
    this.more = more;
    this.name = name;
    this.progressBar = progressBar;
    this.resolution = resolution;
    this.size = size;
    this.status = status;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoItemDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unresolved, and the caller must attach
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoItemDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value the item root instead of the parent; the parent
    // is passed only so the root gets matching layout params.
    View root = inflater.inflate(R.layout.two_item_download_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null. The view is added before bind runs, so
      // it remains attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoItemDownloadListBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named below.
    int id;
    missingId: {
      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img2;
      AppCompatImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      // A Group is itself a child view of the ConstraintLayout, so it is found and null-checked
      // like any visible view.
      id = R.id.infoGroup;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.item1;
      Space item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      Space item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The library progress bar is cast to RoundCornerProgressBar at this assignment; a view with
      // this ID of another class throws ClassCastException instead of the missing-view message.
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resolution;
      AppCompatTextView resolution = ViewBindings.findChildViewById(rootView, id);
      if (resolution == null) {
        break missingId;
      }

      id = R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.txt1;
      AppCompatTextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      AppCompatTextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      AppCompatTextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // here, after every child has been found.
      return new TwoItemDownloadListBinding((ConstraintLayout) rootView, date, duration, img, img2,
          infoGroup, item1, item2, more, name, progressBar, resolution, size, status, txt1, txt2,
          txt3);
    }
    // Worked case: if every lookup up to txt2 succeeds and txt3 is absent, id is R.id.txt3, and
    // the message ends with a name of the form package:id/txt3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

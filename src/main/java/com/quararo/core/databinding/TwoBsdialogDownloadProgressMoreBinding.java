/*
 * Gives the download-task sheet's cover image, the task name and two plain-View action rows as
 * typed fields. Both inflate overloads pass the inflated root to bind, which looks up the four ids
 * in order. It throws NullPointerException naming the first id it cannot find, so a binding that
 * exists has all four views.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

/**
 * Holds the views of two_bsdialog_download_progress_more, the "more" sheet of a download task.
 */
public final class TwoBsdialogDownloadProgressMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView img;

  /**
   * item1 and item2 are kept as plain View, so any widget type in the layout is accepted. Callers
   * get only the View API, such as click listeners.
   */
  @NonNull
  public final View item1;

  @NonNull
  public final View item2;

  @NonNull
  public final AppCompatTextView name;

  private TwoBsdialogDownloadProgressMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView img,
      @NonNull View item1,
      @NonNull View item2,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.img = img;
    this.item1 = item1;
    this.item2 = item2;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoBsdialogDownloadProgressMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoBsdialogDownloadProgressMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Adding the view by hand afterwards
    // still lets this method return root, not the parent. attachToParent must be false when parent
    // is null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.two_bsdialog_download_progress_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoBsdialogDownloadProgressMoreBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its id.
    int id;
    missingId: {
      // Each id is stored before its lookup. A break therefore leaves the block with the id of the
      // view that was missing, and the message below names it.
      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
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

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed. The root cast requires the layout's top view
      // to be a ConstraintLayout, or it throws ClassCastException.
      return new TwoBsdialogDownloadProgressMoreBinding((ConstraintLayout) rootView, img, item1, item2, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the file sheet's widgets as typed fields: the two images, the name and favourite-label
 * texts, the rename group and three plain-View rows. Every inflate path ends in bind, which checks
 * the ids one at a time in a fixed order and builds the binding only when all nine were found.
 * Otherwise it throws at the first one absent, so callers never see a partly filled binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

/**
 * Holds the views of two_bsdialog_download_file_more, the "more" sheet of a finished video file.
 */
public final class TwoBsdialogDownloadFileMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView editedImg2;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatTextView item2;

  /**
   * item3, item4 and item5 are typed only as View, so the layout may use any widget for them.
   * Callers can attach listeners but get no text or image access.
   */
  @NonNull
  public final View item3;

  @NonNull
  public final View item4;

  @NonNull
  public final View item5;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView name;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id. Its visibility applies
   * to every view it names, so hiding it hides the rename controls together.
   */
  @NonNull
  public final Group renameGroup;

  private TwoBsdialogDownloadFileMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView editedImg2,
      @NonNull AppCompatImageView img,
      @NonNull AppCompatTextView item2,
      @NonNull View item3,
      @NonNull View item4,
      @NonNull View item5,
      @NonNull AppCompatTextView label2,
      @NonNull AppCompatTextView name,
      @NonNull Group renameGroup) {
    this.rootView = rootView;
    this.editedImg2 = editedImg2;
    this.img = img;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.label2 = label2;
    this.name = name;
    this.renameGroup = renameGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoBsdialogDownloadFileMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoBsdialogDownloadFileMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps parent's layout params on root while still returning
    // root itself. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.two_bsdialog_download_file_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoBsdialogDownloadFileMoreBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its id.
    int id;
    missingId: {
      // id is set before each lookup, so when a break leaves the block it still holds the id that
      // failed. The getResourceName call below reads that id.
      id = R.id.editedImg2;
      AppCompatImageView editedImg2 = ViewBindings.findChildViewById(rootView, id);
      if (editedImg2 == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item2;
      AppCompatTextView item2 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.item5;
      View item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.label2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.renameGroup;
      Group renameGroup = ViewBindings.findChildViewById(rootView, id);
      if (renameGroup == null) {
        break missingId;
      }

      // This return is reached only when no break fired, so every argument is non-null. The root
      // cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new TwoBsdialogDownloadFileMoreBinding((ConstraintLayout) rootView, editedImg2, img, item2, item3, item4, item5, label2, name, renameGroup);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // layout id. An id with no resource name throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

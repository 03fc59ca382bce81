/*
 * Binds the larger download layout, rooted at a LinearLayout, with a text view used as btn, an
 * image view, and title and subtitle text views. bind finds the four child ids in order and throws
 * a NullPointerException naming the first missing one. The root is also exposed as the field
 * parent, so parent and getRoot() are the same LinearLayout.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoNotifyDownloadBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView img;

  /**
   * Alias of rootView assigned in bind, not a child view. It shares its name with the inflate
   * parameter but is unrelated to the ViewGroup passed there.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private TwoNotifyDownloadBigBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull ImageView img, @NonNull LinearLayout parent, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.img = img;
    this.parent = parent;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoNotifyDownloadBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoNotifyDownloadBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument gives layout params only; attaching happens below when requested, and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.two_notify_download_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoNotifyDownloadBigBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Checked in the order btn, img, subTitle, title; for example, a layout lacking subTitle and
    // title reports subTitle.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The root itself, so there is no null check; a root that is not a LinearLayout throws
      // ClassCastException here, before subTitle and title are checked.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TwoNotifyDownloadBigBinding((LinearLayout) rootView, btn, img, parent, subTitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

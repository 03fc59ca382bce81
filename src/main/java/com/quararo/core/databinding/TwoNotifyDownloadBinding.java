/*
 * Binds the smaller download layout: a text view used as btn, an image view and a title, with the
 * root LinearLayout also exposed as parent. It has the same shape as the larger download binding
 * but has no subTitle. bind checks three child ids in order and throws a NullPointerException with
 * the resource name of the first missing one.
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

public final class TwoNotifyDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView img;

  /**
   * Not a child view; bind assigns the root itself here, so parent and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView title;

  private TwoNotifyDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull ImageView img, @NonNull LinearLayout parent, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.img = img;
    this.parent = parent;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoNotifyDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoNotifyDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching waits for the check below, which dereferences
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.two_notify_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoNotifyDownloadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run btn, img, title; if img and title are both absent, the message names img.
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

      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root is cast to LinearLayout once more
      // for the rootView field.
      return new TwoNotifyDownloadBinding((LinearLayout) rootView, btn, img, parent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

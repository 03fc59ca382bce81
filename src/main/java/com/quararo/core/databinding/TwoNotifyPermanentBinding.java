/*
 * Binds the views of the two_page_notify layout, named two_notify_permanent in resources. Both
 * inflate overloads create the layout and pass its root to bind. bind looks up three required
 * image views below the LinearLayout root and keeps them in final public fields. If any lookup
 * comes back null, bind throws a NullPointerException naming that view's resource, so every
 * instance it returns holds non-null views.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoNotifyPermanentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  /**
   * Private, so instances are only built by bind after every lookup has succeeded.
   */
  private TwoNotifyPermanentBinding(@NonNull LinearLayout rootView, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView img4) {
    this.rootView = rootView;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoNotifyPermanentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params for, so the root's
    // layout attributes from XML are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoNotifyPermanentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent but still return the layout root itself rather than parent, which bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.two_notify_permanent, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoNotifyPermanentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a null result breaks out of the labeled block it
    // still holds the missing view's ID; for example, if img2 is found but img3 is not, the
    // message names img3's resource.
    int id;
    missingId: {
      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new TwoNotifyPermanentBinding((LinearLayout) rootView, img2, img3, img4);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

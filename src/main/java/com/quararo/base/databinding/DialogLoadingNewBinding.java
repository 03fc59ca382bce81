/*
 * Binds the loading dialog layout, a FrameLayout root that holds an ImageView and a TextView, to
 * typed fields. A caller can inflate the layout with either inflate overload or pass an already
 * inflated root to bind. Every path ends in bind, which looks up both children by ID and throws at
 * once if either one is missing.
 */
package com.quararo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.base.R$id;
import com.quararo.base.R$layout;

public final class DialogLoadingNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loadingAnim;

  @NonNull
  public final TextView loadingText;

  private DialogLoadingNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView loadingAnim,
      @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingAnim = loadingAnim;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so bind always gets the
    // layout's own root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R$layout.dialog_loading_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id keeps the last ID tried, so after a break it names the view that was not found.
    missingId: {
      id = R$id.loadingAnim;
      ImageView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R$id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast assumes the bound root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogLoadingNewBinding((FrameLayout) rootView, loadingAnim, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

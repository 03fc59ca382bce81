/*
 * Binds the layout two_bsdialog_web_video_info: a RelativeLayout root holding an
 * AppCompatImageButton, a RecyclerView and an AppCompatTextView. inflate inflates and passes the
 * root to bind. bind resolves the three ids in order and either returns a complete binding or
 * throws for the first one missing.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoBsdialogWebVideoInfoBinding implements ViewBinding {
  /**
   * A RelativeLayout, matching the cast in bind; getRoot returns it as that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton help;

  /**
   * Only found here. No adapter or layout manager is set by this class, so the caller must supply
   * them before items show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView title;

  private TwoBsdialogWebVideoInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton help, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.help = help;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoBsdialogWebVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoBsdialogWebVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.two_bsdialog_web_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoBsdialogWebVideoInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checks help, then recyclerView, then title. Example: if only title is absent, the first
      // two lookups succeed and the error names title.
      id = R.id.help;
      AppCompatImageButton help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only after all three lookups returned views. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new TwoBsdialogWebVideoInfoBinding((RelativeLayout) rootView, help, recyclerView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the single HDGSYVideoPlayer of the two_page_screen layout together with its
 * ConstraintLayout root; inflate creates the tree and bind looks up the player, throwing with its
 * resource name if it is absent.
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
import com.quararo.core.presentation.widget.gsyvideoview.HDGSYVideoPlayer;

public final class TwoPageScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HDGSYVideoPlayer videoPlayer;

  private TwoPageScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull HDGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; the root is attached afterwards, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.two_page_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is checked, so any failure here names videoPlayer.
      id = R.id.videoPlayer;
      HDGSYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw even when the player
      // was found.
      return new TwoPageScreenBinding((ConstraintLayout) rootView, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the two_page_introduce layout, a ViewPager2 and two AppCompatButtons named
 * next and skip, as final fields. Inflating goes through bind, which finds the three ids in order
 * and either builds the instance or throws naming the first missing one.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quararo.core.R;

public final class TwoPageIntroduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton next;

  @NonNull
  public final AppCompatButton skip;

  @NonNull
  public final ViewPager2 viewPager2;

  private TwoPageIntroduceBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton next,
      @NonNull AppCompatButton skip, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.next = next;
    this.skip = skip;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching, if asked, happens in the next
    // step, so the root view rather than the parent reaches bind.
    View root = inflater.inflate(R.layout.two_page_introduce, parent, false);
    // attachToParent true with a null parent fails at addView, so that pair is never valid.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception; id
    // keeps the value of the failed lookup.
    missingId: {
      id = R.id.next;
      AppCompatButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip;
      AppCompatButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout; otherwise the cast throws.
      return new TwoPageIntroduceBinding((ConstraintLayout) rootView, next, skip, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

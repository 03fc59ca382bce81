/*
 * Binds the two_popu_web_menu layout. Its ShadowLayout root holds backward, forward and refresh
 * image buttons, background views for backward and forward, five icon and label pairs numbered 2
 * to 6, six container views numbered 1 to 6, and a ConstraintLayout Group named webSiteGroup. Both
 * inflate overloads end in bind, which resolves twenty-two children in declaration order and
 * builds the binding only once all of them exist. The numbering is not symmetric: item1 has no
 * matching icon or label field, so an index-based loop over icons and labels starts at 2 while one
 * over items starts at 1.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;
import com.lihang.ShadowLayout;

public final class TwoPopuWebMenuBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageButton backward;

  @NonNull
  public final View backwardBg;

  @NonNull
  public final AppCompatImageButton forward;

  @NonNull
  public final View forwardBg;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final AppCompatImageView icon5;

  @NonNull
  public final AppCompatImageView icon6;

  @NonNull
  public final View item1;

  @NonNull
  public final View item2;

  @NonNull
  public final View item3;

  @NonNull
  public final View item4;

  @NonNull
  public final View item5;

  @NonNull
  public final View item6;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final AppCompatTextView label6;

  @NonNull
  public final AppCompatImageButton refresh;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by ID. Setting its visibility
   * applies to every view it refers to, and the set of those views comes from the layout, not from
   * this class.
   */
  @NonNull
  public final Group webSiteGroup;

  @NonNull
  public static TwoPopuWebMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPopuWebMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create fitting layout params. Attaching happens through
    // addView afterwards, so callers passing attachToParent true must supply a non-null parent.
    View root = inflater.inflate(R.layout.two_popu_web_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Takes all twenty-two views by position. Many share a type (five image views, six plain views,
   * five text views, three image buttons), so the compiler cannot catch a swapped pair. This
   * parameter list, the field list and the call in bind must stay in the same order.
   */
  private TwoPopuWebMenuBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatImageButton backward, @NonNull View backwardBg,
      @NonNull AppCompatImageButton forward, @NonNull View forwardBg,
      @NonNull AppCompatImageView icon2, @NonNull AppCompatImageView icon3,
      @NonNull AppCompatImageView icon4, @NonNull AppCompatImageView icon5,
      @NonNull AppCompatImageView icon6, @NonNull View item1, @NonNull View item2,
      @NonNull View item3, @NonNull View item4, @NonNull View item5, @NonNull View item6,
      @NonNull AppCompatTextView label2, @NonNull AppCompatTextView label3,
      @NonNull AppCompatTextView label4, @NonNull AppCompatTextView label5,
      @NonNull AppCompatTextView label6, @NonNull AppCompatImageButton refresh,
      @NonNull Group webSiteGroup) {
    this.rootView = rootView;
    this.backward = backward;
    this.backwardBg = backwardBg;
    this.forward = forward;
    this.forwardBg = forwardBg;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.refresh = refresh;
    this.webSiteGroup = webSiteGroup;
  }

  /**
   * Lookups run in field order: the two buttons with their backgrounds, then icons, items, labels,
   * refresh and webSiteGroup. For example, if only label4 is absent, seventeen lookups succeed
   * first (four navigation views, five icons, six items, label2 and label3), and the exception
   * names label4's resource.
   */
  @NonNull
  public static TwoPopuWebMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.backward;
      AppCompatImageButton backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.backwardBg;
      View backwardBg = ViewBindings.findChildViewById(rootView, id);
      if (backwardBg == null) {
        break missingId;
      }

      id = R.id.forward;
      AppCompatImageButton forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.forwardBg;
      View forwardBg = ViewBindings.findChildViewById(rootView, id);
      if (forwardBg == null) {
        break missingId;
      }

      id = R.id.icon2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      AppCompatImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      AppCompatImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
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

      id = R.id.item6;
      View item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.label2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      AppCompatTextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.refresh;
      AppCompatImageButton refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.webSiteGroup;
      Group webSiteGroup = ViewBindings.findChildViewById(rootView, id);
      if (webSiteGroup == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ShadowLayout. Any other root type throws
      // ClassCastException here, after all lookups have already passed.
      return new TwoPopuWebMenuBinding((ShadowLayout) rootView, backward, backwardBg, forward,
          forwardBg, icon2, icon3, icon4, icon5, icon6, item1, item2, item3, item4, item5, item6,
          label2, label3, label4, label5, label6, refresh, webSiteGroup);
    }
    // id still holds the ID whose lookup failed, because each step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

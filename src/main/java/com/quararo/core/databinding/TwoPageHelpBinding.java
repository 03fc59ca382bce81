/*
 * Binds the two_page_help layout. inflate creates it from resources, and bind looks up 28 required
 * views below its ConstraintLayout root, keeping each in a final public field. The lookups cover
 * text views, image views, a Space and several views held only as plain View. They run in the same
 * order as the constructor arguments, and the first null result ends bind with a
 * NullPointerException naming that ID's resource. A returned instance therefore always has every
 * field set.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

public final class TwoPageHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  /**
   * Declared as plain View, so whatever view class the layout uses for this ID is accepted with no
   * narrower cast; background3, item3, item4, item5, item7, item11 and the line fields work the
   * same way.
   */
  @NonNull
  public final View background2;

  @NonNull
  public final View background3;

  @NonNull
  public final View item11;

  @NonNull
  public final View item3;

  @NonNull
  public final View item4;

  @NonNull
  public final View item5;

  /**
   * Unlike the other item fields this one is typed as Space, so bind casts to Space and a layout
   * giving this ID another class fails with ClassCastException.
   */
  @NonNull
  public final Space item6;

  @NonNull
  public final View item7;

  @NonNull
  public final AppCompatTextView label11;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final AppCompatTextView label6;

  @NonNull
  public final AppCompatTextView label7;

  /**
   * The line fields cover only the IDs line11, line4, line5 and line7; a layout missing any of
   * these four fails bind like any other required view.
   */
  @NonNull
  public final View line11;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line7;

  /**
   * The right fields are all AppCompatImageView, so each lookup for them casts to that class.
   */
  @NonNull
  public final AppCompatImageView right11;

  @NonNull
  public final AppCompatImageView right3;

  @NonNull
  public final AppCompatImageView right4;

  @NonNull
  public final AppCompatImageView right5;

  @NonNull
  public final AppCompatImageView right6;

  @NonNull
  public final AppCompatImageView right7;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final AppCompatTextView title3;

  /**
   * Private; it takes 29 arguments, the root plus the 28 views, in exactly the order bind finds
   * them, so adding a view means changing the fields, this signature and bind together.
   */
  private TwoPageHelpBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull View background2, @NonNull View background3, @NonNull View item11,
      @NonNull View item3, @NonNull View item4, @NonNull View item5, @NonNull Space item6,
      @NonNull View item7, @NonNull AppCompatTextView label11, @NonNull AppCompatTextView label3,
      @NonNull AppCompatTextView label4, @NonNull AppCompatTextView label5,
      @NonNull AppCompatTextView label6, @NonNull AppCompatTextView label7, @NonNull View line11,
      @NonNull View line4, @NonNull View line5, @NonNull View line7,
      @NonNull AppCompatImageView right11, @NonNull AppCompatImageView right3,
      @NonNull AppCompatImageView right4, @NonNull AppCompatImageView right5,
      @NonNull AppCompatImageView right6, @NonNull AppCompatImageView right7,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView title2,
      @NonNull AppCompatTextView title3) {
    this.rootView = rootView;
    this.back = back;
    this.background2 = background2;
    this.background3 = background3;
    this.item11 = item11;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.label11 = label11;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.line11 = line11;
    this.line4 = line4;
    this.line5 = line5;
    this.line7 = line7;
    this.right11 = right11;
    this.right3 = right3;
    this.right4 = right4;
    this.right5 = right5;
    this.right6 = right6;
    this.right7 = right7;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPageHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoPageHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attach stays false so the call returns the
    // ConstraintLayout root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.two_page_help, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPageHelpBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so whichever lookup breaks out of the labeled block leaves
    // its own ID behind; for example, if every view up to label7 is found but line11 is not, id
    // equals R.id.line11 when the block ends.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.background2;
      // With a plain View target the generic call needs no narrowing cast, so only a missing ID
      // can fail this step.
      View background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.background3;
      View background3 = ViewBindings.findChildViewById(rootView, id);
      if (background3 == null) {
        break missingId;
      }

      id = R.id.item11;
      View item11 = ViewBindings.findChildViewById(rootView, id);
      if (item11 == null) {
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
      // Here the generic result is cast to Space at assignment; a different view class under this
      // ID throws ClassCastException instead of reaching the missing-ID message.
      Space item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item7;
      View item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.label11;
      // The label lookups cast to AppCompatTextView, so each label ID must belong to that class or
      // one derived from it.
      AppCompatTextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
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

      id = R.id.label7;
      AppCompatTextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.line11;
      View line11 = ViewBindings.findChildViewById(rootView, id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.right11;
      // The right lookups follow the same pattern with AppCompatImageView; right11 comes before
      // right3 because the order follows the fields, not the numbers.
      AppCompatImageView right11 = ViewBindings.findChildViewById(rootView, id);
      if (right11 == null) {
        break missingId;
      }

      id = R.id.right3;
      AppCompatImageView right3 = ViewBindings.findChildViewById(rootView, id);
      if (right3 == null) {
        break missingId;
      }

      id = R.id.right4;
      AppCompatImageView right4 = ViewBindings.findChildViewById(rootView, id);
      if (right4 == null) {
        break missingId;
      }

      id = R.id.right5;
      AppCompatImageView right5 = ViewBindings.findChildViewById(rootView, id);
      if (right5 == null) {
        break missingId;
      }

      id = R.id.right6;
      AppCompatImageView right6 = ViewBindings.findChildViewById(rootView, id);
      if (right6 == null) {
        break missingId;
      }

      id = R.id.right7;
      AppCompatImageView right7 = ViewBindings.findChildViewById(rootView, id);
      if (right7 == null) {
        break missingId;
      }

      id = R.id.title;
      // title, title2 and title3 are the last three lookups, so a missing title is only reported
      // once every earlier view has been found.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      AppCompatTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      AppCompatTextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout, otherwise ClassCastException.
      return new TwoPageHelpBinding((ConstraintLayout) rootView, back, background2, background3,
          item11, item3, item4, item5, item6, item7, label11, label3, label4, label5, label6, label7,
          line11, line4, line5, line7, right11, right3, right4, right5, right6, right7, title,
          title2, title3);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the rename sheet's name field and its cancel and sure buttons as typed fields. Both
 * inflate overloads pass the root to bind. bind looks the three ids up in order and only
 * constructs the binding when all were found, else it throws naming the first one absent.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

/**
 * Holds the views of the two_bsdialog_file_rename layout: the name field and its cancel and sure
 * buttons.
 */
public final class TwoBsdialogFileRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  /**
   * name is an editable field, unlike the text views in the other sheets, so its current text can
   * be read back through getText.
   */
  @NonNull
  public final AppCompatEditText name;

  @NonNull
  public final AppCompatTextView sure;

  private TwoBsdialogFileRenameBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull AppCompatEditText name,
      @NonNull AppCompatTextView sure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.name = name;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoBsdialogFileRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoBsdialogFileRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes root's layout params; root is added by hand and returned
    // either way. attachToParent must be false if parent is null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.two_bsdialog_file_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoBsdialogFileRenameBinding bind(@NonNull View rootView) {
    // id always holds the id last looked up, so after a break it is the missing one.
    // getResourceName turns it into the name shown in the exception.
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sure;
      AppCompatTextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, unlike the ConstraintLayout roots of the other
      // sheets. Any other root type throws ClassCastException.
      return new TwoBsdialogFileRenameBinding((LinearLayout) rootView, cancel, name, sure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

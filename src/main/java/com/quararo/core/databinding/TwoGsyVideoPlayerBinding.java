/*
 * Connects one inflated video player layout to typed references for each of its named child views.
 * Callers either call inflate, which builds the view tree from the layout resource, or pass an
 * existing tree to bind. Both paths end in bind. bind looks up every required child by id in a
 * fixed order and stops at the first one that is absent. If all are found, bind hands them,
 * together with the root, to the private constructor. The resulting object holds only final
 * references and does no further lookups, so later code reads views through its public fields and
 * getRoot.
 */
package com.quararo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararo.core.R;

/**
 * Instances exist only through bind, directly or via inflate, so each field below is non-null once
 * an object is returned; a layout lacking any of the 58 required ids produces an exception instead
 * of a partly filled binding.
 */
public final class TwoGsyVideoPlayerBinding implements ViewBinding {
  /**
   * The same view object that bind received, narrowed to RelativeLayout. It is kept private and
   * exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields appear in the same order as the constructor parameters and as the lookups in bind. That
   * lookup order decides which id is named in the exception when more than one view is absent.
   */
  @NonNull
  public final AppCompatImageButton back;

  /**
   * Declared as a plain ImageView, not an AppCompatImageButton like back. A lookup for its id
   * accepts any ImageView subclass, while the AppCompat-typed fields need views of those exact
   * classes or subclasses.
   */
  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final LinearLayout bottomLayout1;

  @NonNull
  public final LinearLayout bottomLayout2;

  /**
   * bottomProgressbar and loading are both ProgressBar fields found under different ids. Neither
   * is a SeekBar, unlike progress and progress2, so user dragging goes through those two instead.
   */
  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final AppCompatTextView current;

  @NonNull
  public final AppCompatTextView current2;

  @NonNull
  public final AppCompatImageButton fullscreen;

  @NonNull
  public final AppCompatImageButton fullscreen2;

  @NonNull
  public final AppCompatImageButton lastButton;

  @NonNull
  public final AppCompatImageButton lastButton2;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatImageButton lockScreen;

  @NonNull
  public final AppCompatImageButton lockScreen2;

  /**
   * Typed Space, which draws nothing. Binding it still requires the id to be present, so removing
   * a spacer from the layout breaks bind just like removing a button would.
   */
  @NonNull
  public final Space mark;

  @NonNull
  public final Space mark2;

  @NonNull
  public final AppCompatImageButton more;

  @NonNull
  public final AppCompatImageButton muteButton;

  @NonNull
  public final AppCompatImageButton muteButton2;

  @NonNull
  public final AppCompatImageButton nextButton;

  @NonNull
  public final AppCompatImageButton nextButton2;

  @NonNull
  public final AppCompatImageButton orderButton;

  @NonNull
  public final AppCompatImageButton orderButton2;

  /**
   * progress and progress2 are separate SeekBar instances under separate ids. Updating one does
   * not move the other; each must be set on its own.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final SeekBar progress2;

  @NonNull
  public final LinearLayout rightGroup;

  @NonNull
  public final AppCompatImageButton rotateButton;

  @NonNull
  public final AppCompatImageButton rotateButton2;

  @NonNull
  public final AppCompatImageButton scaleButton;

  @NonNull
  public final AppCompatImageButton scaleButton2;

  @NonNull
  public final AppCompatImageButton screenshot;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final AppCompatTextView speed05;

  @NonNull
  public final AppCompatTextView speed052;

  @NonNull
  public final AppCompatTextView speed10;

  @NonNull
  public final AppCompatTextView speed102;

  @NonNull
  public final AppCompatTextView speed15;

  @NonNull
  public final AppCompatTextView speed152;

  @NonNull
  public final AppCompatTextView speed20;

  @NonNull
  public final AppCompatTextView speed202;

  @NonNull
  public final AppCompatTextView speed30;

  @NonNull
  public final AppCompatTextView speed302;

  @NonNull
  public final AppCompatTextView speedButton;

  @NonNull
  public final AppCompatTextView speedButton2;

  @NonNull
  public final LinearLayout speedGroup;

  @NonNull
  public final LinearLayout speedGroup2;

  @NonNull
  public final AppCompatImageButton starButton2;

  @NonNull
  public final AppCompatImageButton start;

  @NonNull
  public final AppCompatImageButton start2;

  /**
   * surfaceContainer and thumb are both RelativeLayout children, distinct from the RelativeLayout
   * held in rootView.
   */
  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView total;

  @NonNull
  public final AppCompatTextView total2;

  @NonNull
  public final AppCompatImageButton unlockScreen;

  @NonNull
  public final AppCompatImageButton unlockScreen2;

  /**
   * Private so that only bind, after all of its null checks pass, can create instances. The
   * constructor itself checks nothing and relies on that caller.
   */
  private TwoGsyVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton back, @NonNull ImageView backTiny,
      @NonNull LinearLayout bottomLayout1, @NonNull LinearLayout bottomLayout2,
      @NonNull ProgressBar bottomProgressbar, @NonNull AppCompatTextView current,
      @NonNull AppCompatTextView current2, @NonNull AppCompatImageButton fullscreen,
      @NonNull AppCompatImageButton fullscreen2, @NonNull AppCompatImageButton lastButton,
      @NonNull AppCompatImageButton lastButton2, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutTop, @NonNull ProgressBar loading,
      @NonNull AppCompatImageButton lockScreen, @NonNull AppCompatImageButton lockScreen2,
      @NonNull Space mark, @NonNull Space mark2, @NonNull AppCompatImageButton more,
      @NonNull AppCompatImageButton muteButton, @NonNull AppCompatImageButton muteButton2,
      @NonNull AppCompatImageButton nextButton, @NonNull AppCompatImageButton nextButton2,
      @NonNull AppCompatImageButton orderButton, @NonNull AppCompatImageButton orderButton2,
      @NonNull SeekBar progress, @NonNull SeekBar progress2, @NonNull LinearLayout rightGroup,
      @NonNull AppCompatImageButton rotateButton, @NonNull AppCompatImageButton rotateButton2,
      @NonNull AppCompatImageButton scaleButton, @NonNull AppCompatImageButton scaleButton2,
      @NonNull AppCompatImageButton screenshot, @NonNull ImageView smallClose,
      @NonNull AppCompatTextView speed05, @NonNull AppCompatTextView speed052,
      @NonNull AppCompatTextView speed10, @NonNull AppCompatTextView speed102,
      @NonNull AppCompatTextView speed15, @NonNull AppCompatTextView speed152,
      @NonNull AppCompatTextView speed20, @NonNull AppCompatTextView speed202,
      @NonNull AppCompatTextView speed30, @NonNull AppCompatTextView speed302,
      @NonNull AppCompatTextView speedButton, @NonNull AppCompatTextView speedButton2,
      @NonNull LinearLayout speedGroup, @NonNull LinearLayout speedGroup2,
      @NonNull AppCompatImageButton starButton2, @NonNull AppCompatImageButton start,
      @NonNull AppCompatImageButton start2, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumb, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView total, @NonNull AppCompatTextView total2,
      @NonNull AppCompatImageButton unlockScreen, @NonNull AppCompatImageButton unlockScreen2) {
    // Each assignment copies a reference into a final field; the binding owns no views and creates
    // none itself.
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.bottomLayout1 = bottomLayout1;
    this.bottomLayout2 = bottomLayout2;
    this.bottomProgressbar = bottomProgressbar;
    this.current = current;
    this.current2 = current2;
    this.fullscreen = fullscreen;
    this.fullscreen2 = fullscreen2;
    this.lastButton = lastButton;
    this.lastButton2 = lastButton2;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.lockScreen = lockScreen;
    this.lockScreen2 = lockScreen2;
    this.mark = mark;
    this.mark2 = mark2;
    this.more = more;
    this.muteButton = muteButton;
    this.muteButton2 = muteButton2;
    this.nextButton = nextButton;
    this.nextButton2 = nextButton2;
    this.orderButton = orderButton;
    this.orderButton2 = orderButton2;
    this.progress = progress;
    this.progress2 = progress2;
    this.rightGroup = rightGroup;
    this.rotateButton = rotateButton;
    this.rotateButton2 = rotateButton2;
    this.scaleButton = scaleButton;
    this.scaleButton2 = scaleButton2;
    this.screenshot = screenshot;
    this.smallClose = smallClose;
    this.speed05 = speed05;
    this.speed052 = speed052;
    this.speed10 = speed10;
    this.speed102 = speed102;
    this.speed15 = speed15;
    this.speed152 = speed152;
    this.speed20 = speed20;
    this.speed202 = speed202;
    this.speed30 = speed30;
    this.speed302 = speed302;
    this.speedButton = speedButton;
    this.speedButton2 = speedButton2;
    this.speedGroup = speedGroup;
    this.speedGroup2 = speedGroup2;
    this.starButton2 = starButton2;
    this.start = start;
    this.start2 = start2;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.title = title;
    this.total = total;
    this.total2 = total2;
    this.unlockScreen = unlockScreen;
    this.unlockScreen2 = unlockScreen2;
  }

  /**
   * Fulfils the ViewBinding contract with a narrowed return type, letting callers use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the object stored at construction, so repeated calls return the same view; a binding
    // made by inflate with attachToParent true returns the view already added to the parent.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. Because no parent is given, layout
   * parameters on the root element of the resource are not turned into LayoutParams, so the caller
   * must supply them when adding the root later.
   */
  @NonNull
  public static TwoGsyVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the one combination where the parent may be null.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is nullable, but passing true for attachToParent together with a null parent
   * reaches parent.addView and throws a NullPointerException.
   */
  @NonNull
  public static TwoGsyVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment even when the caller asked for it. The inflater then
    // returns the inflated root itself rather than the parent, which is what bind needs. A
    // non-null parent is still used to create the root's layout parameters.
    View root = inflater.inflate(R.layout.two_gsy_video_player, parent, false);
    // Attachment is done here by hand, after inflation, to keep the returned root view equal to
    // the layout's own root.
    if (attachToParent) {
      // The view is added to the parent before bind checks its children.
      parent.addView(root);
    }
    // Lookup and validation happen in bind, so a tree from inflate is held to the same required-id
    // rules as one supplied by the caller.
    return bind(root);
  }

  /**
   * Accepts any view, but returns only if every required id is found beneath it and the view
   * itself is a RelativeLayout. A missing id raises NullPointerException, and a root of another
   * type fails the cast in the final return with ClassCastException.
   */
  @NonNull
  public static TwoGsyVideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    // The labelled block acts as an early exit. Any break skips the constructor call and falls
    // through to the error path below, carrying the id that was last tried.
    missingId: {
      // id is set before each lookup rather than after, so that when a break happens it still
      // holds the id that failed. The error message can then name that id.
      id = R.id.back;
      // findChildViewById returns null when nothing under rootView has this id. Its generic return
      // is cast on assignment to the local's type, so a view of the wrong class throws
      // ClassCastException here rather than breaking.
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        // The first absent view ends the search. For example, if both back_tiny and loading were
        // missing, only back_tiny would be reported, because it is checked earlier.
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.bottomLayout1;
      LinearLayout bottomLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout1 == null) {
        break missingId;
      }

      id = R.id.bottomLayout2;
      LinearLayout bottomLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout2 == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.current;
      AppCompatTextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.current2;
      AppCompatTextView current2 = ViewBindings.findChildViewById(rootView, id);
      if (current2 == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      AppCompatImageButton fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.fullscreen2;
      AppCompatImageButton fullscreen2 = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen2 == null) {
        break missingId;
      }

      id = R.id.lastButton;
      AppCompatImageButton lastButton = ViewBindings.findChildViewById(rootView, id);
      if (lastButton == null) {
        break missingId;
      }

      id = R.id.lastButton2;
      AppCompatImageButton lastButton2 = ViewBindings.findChildViewById(rootView, id);
      if (lastButton2 == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      AppCompatImageButton lockScreen = ViewBindings.findChildViewById(rootView, id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.lock_screen2;
      AppCompatImageButton lockScreen2 = ViewBindings.findChildViewById(rootView, id);
      if (lockScreen2 == null) {
        break missingId;
      }

      id = R.id.mark;
      Space mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.mark2;
      Space mark2 = ViewBindings.findChildViewById(rootView, id);
      if (mark2 == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.muteButton;
      AppCompatImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.muteButton2;
      AppCompatImageButton muteButton2 = ViewBindings.findChildViewById(rootView, id);
      if (muteButton2 == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextButton2;
      AppCompatImageButton nextButton2 = ViewBindings.findChildViewById(rootView, id);
      if (nextButton2 == null) {
        break missingId;
      }

      id = R.id.orderButton;
      AppCompatImageButton orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.orderButton2;
      AppCompatImageButton orderButton2 = ViewBindings.findChildViewById(rootView, id);
      if (orderButton2 == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress2;
      SeekBar progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.rightGroup;
      LinearLayout rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.rotateButton;
      AppCompatImageButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.rotateButton2;
      AppCompatImageButton rotateButton2 = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton2 == null) {
        break missingId;
      }

      id = R.id.scaleButton;
      AppCompatImageButton scaleButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleButton == null) {
        break missingId;
      }

      id = R.id.scaleButton2;
      AppCompatImageButton scaleButton2 = ViewBindings.findChildViewById(rootView, id);
      if (scaleButton2 == null) {
        break missingId;
      }

      id = R.id.screenshot;
      AppCompatImageButton screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      // Like backTiny, this lookup expects an ImageView, so any ImageView-derived widget under
      // small_close satisfies it.
      id = R.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      // The speed ids are checked in pairs, each base id followed by its variant with a trailing
      // 2. Both ids in a pair are required.
      id = R.id.speed05;
      AppCompatTextView speed05 = ViewBindings.findChildViewById(rootView, id);
      if (speed05 == null) {
        break missingId;
      }

      id = R.id.speed052;
      AppCompatTextView speed052 = ViewBindings.findChildViewById(rootView, id);
      if (speed052 == null) {
        break missingId;
      }

      id = R.id.speed10;
      AppCompatTextView speed10 = ViewBindings.findChildViewById(rootView, id);
      if (speed10 == null) {
        break missingId;
      }

      id = R.id.speed102;
      AppCompatTextView speed102 = ViewBindings.findChildViewById(rootView, id);
      if (speed102 == null) {
        break missingId;
      }

      id = R.id.speed15;
      AppCompatTextView speed15 = ViewBindings.findChildViewById(rootView, id);
      if (speed15 == null) {
        break missingId;
      }

      id = R.id.speed152;
      AppCompatTextView speed152 = ViewBindings.findChildViewById(rootView, id);
      if (speed152 == null) {
        break missingId;
      }

      id = R.id.speed20;
      AppCompatTextView speed20 = ViewBindings.findChildViewById(rootView, id);
      if (speed20 == null) {
        break missingId;
      }

      id = R.id.speed202;
      AppCompatTextView speed202 = ViewBindings.findChildViewById(rootView, id);
      if (speed202 == null) {
        break missingId;
      }

      id = R.id.speed30;
      AppCompatTextView speed30 = ViewBindings.findChildViewById(rootView, id);
      if (speed30 == null) {
        break missingId;
      }

      id = R.id.speed302;
      AppCompatTextView speed302 = ViewBindings.findChildViewById(rootView, id);
      if (speed302 == null) {
        break missingId;
      }

      id = R.id.speedButton;
      AppCompatTextView speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      id = R.id.speedButton2;
      AppCompatTextView speedButton2 = ViewBindings.findChildViewById(rootView, id);
      if (speedButton2 == null) {
        break missingId;
      }

      id = R.id.speedGroup;
      LinearLayout speedGroup = ViewBindings.findChildViewById(rootView, id);
      if (speedGroup == null) {
        break missingId;
      }

      id = R.id.speedGroup2;
      LinearLayout speedGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (speedGroup2 == null) {
        break missingId;
      }

      id = R.id.starButton2;
      AppCompatImageButton starButton2 = ViewBindings.findChildViewById(rootView, id);
      if (starButton2 == null) {
        break missingId;
      }

      id = R.id.start;
      AppCompatImageButton start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start2;
      AppCompatImageButton start2 = ViewBindings.findChildViewById(rootView, id);
      if (start2 == null) {
        break missingId;
      }

      // Expects a RelativeLayout here as well. A different ViewGroup under surface_container would
      // fail the typed assignment rather than the null check.
      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      AppCompatTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total2;
      AppCompatTextView total2 = ViewBindings.findChildViewById(rootView, id);
      if (total2 == null) {
        break missingId;
      }

      id = R.id.unlock_screen;
      AppCompatImageButton unlockScreen = ViewBindings.findChildViewById(rootView, id);
      if (unlockScreen == null) {
        break missingId;
      }

      // Last of the 58 checks. Reaching the line below means every local is non-null.
      id = R.id.unlock_screen2;
      AppCompatImageButton unlockScreen2 = ViewBindings.findChildViewById(rootView, id);
      if (unlockScreen2 == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups succeed. A non-RelativeLayout root is
      // therefore reported only when every child id was found; otherwise the missing-id exception
      // comes first.
      return new TwoGsyVideoPlayerBinding((RelativeLayout) rootView, back, backTiny, bottomLayout1,
          bottomLayout2, bottomProgressbar, current, current2, fullscreen, fullscreen2,
          lastButton, lastButton2, layoutBottom, layoutTop, loading, lockScreen, lockScreen2,
          mark, mark2, more, muteButton, muteButton2, nextButton, nextButton2, orderButton,
          orderButton2, progress, progress2, rightGroup, rotateButton, rotateButton2, scaleButton,
          scaleButton2, screenshot, smallClose, speed05, speed052, speed10, speed102, speed15,
          speed152, speed20, speed202, speed30, speed302, speedButton, speedButton2, speedGroup,
          speedGroup2, starButton2, start, start2, surfaceContainer, thumb, title, total, total2,
          unlockScreen, unlockScreen2);
    }
    // Turns the integer id back into its full resource name for the message. This relies on the id
    // coming from this package's resource table, which holds for each value assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a checked exception, so callers of bind and
    // inflate are not forced to handle it. The message includes the resource name that was
    // resolved just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

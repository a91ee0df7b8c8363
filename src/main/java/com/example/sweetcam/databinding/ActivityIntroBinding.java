/*
 * Binds the activity_intro layout, a RelativeLayout root holding a ViewPager2, a dots
 * LinearLayout, two buttons and two other containers, to typed fields. inflate builds the tree and
 * passes it to bind. bind looks up six child ids, takes the root itself as main, and throws naming
 * the first id it cannot find.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.sweetcam.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final LinearLayout lin1;

  /**
   * The same object as rootView; the root carries this id, so bind casts the root instead of
   * looking it up.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * A ViewPager2 from androidx.viewpager2; bind only finds it, and no adapter or page callback is
   * set here.
   */
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so instances exist only after bind has found every view; the two Button and two
   * LinearLayout parameters must keep their order, since swaps would compile.
   */
  private ActivityIntroBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnSkip, @NonNull LinearLayout dots, @NonNull FrameLayout framelayout,
      @NonNull LinearLayout lin1, @NonNull RelativeLayout main, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.dots = dots;
    this.framelayout = framelayout;
    this.lin1 = lin1;
    this.main = main;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the returned root must be attached by the caller, for example with
   * setContentView(getRoot()).
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies only layout params while the inflater attaches nothing; addView does the
   * attaching, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each typed local is a cast from a generic lookup, so a view of the wrong class under a listed
   * id throws ClassCastException instead of taking the missing-id path.
   */
  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.dots;
      LinearLayout dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      // The root is cast between lookups, while id still holds R.id.lin1; a failed cast throws
      // ClassCastException directly, so that stale id is never reported.
      RelativeLayout main = (RelativeLayout) rootView;

      // viewpager is checked after the main cast, so a root of the wrong class fails before a
      // missing viewpager would be reported.
      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityIntroBinding((RelativeLayout) rootView, btnNext, btnSkip, dots,
          framelayout, lin1, main, viewpager);
    }
    // Example: if only viewpager is absent, the five earlier lookups and the cast succeed, the
    // break leaves id at R.id.viewpager, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

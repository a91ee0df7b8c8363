/*
 * Binds the activity_frames layout: a RelativeLayout root with an ImageView, two FrameLayouts, a
 * LinearLayout, a LottieAnimationView, a RecyclerView and a TabLayout. The inflate overloads
 * create the views and pass the root to bind. bind checks all seven children by id before the
 * private constructor stores them, so each field of a returned binding is non-null and belongs to
 * the same view tree.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.sweetcam.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFramesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final LinearLayout lin1;

  /**
   * LottieAnimationView and TabLayout come from libraries but are looked up like platform views,
   * so their classes must match the layout or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottiev;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityFramesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull FrameLayout framelayout, @NonNull LinearLayout lin1,
      @NonNull LottieAnimationView lottiev, @NonNull RecyclerView recyclerview,
      @NonNull FrameLayout tabContainer, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.framelayout = framelayout;
    this.lin1 = lin1;
    this.lottiev = lottiev;
    this.recyclerview = recyclerview;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFramesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFramesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here by addView rather than by inflate, so bind always receives the
    // inflated root and not the parent. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_frames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFramesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is stored before every lookup, so after a break it still names the first child that
    // was not found; the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.lottiev;
      LottieAnimationView lottiev = ViewBindings.findChildViewById(rootView, id);
      if (lottiev == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new ActivityFramesBinding((RelativeLayout) rootView, btnBack, framelayout, lin1,
          lottiev, recyclerview, tabContainer, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

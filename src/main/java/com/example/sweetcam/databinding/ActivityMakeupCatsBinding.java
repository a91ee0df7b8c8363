/*
 * Gives typed access to the views of the makeup categories screen. inflate only inflates the
 * layout and, if asked, attaches it, then hands the root to bind. bind finds the back button, the
 * Lottie view, the recycler view and the tab layout in that order, and stops at the first one that
 * is missing. Once construction succeeds, every field is final and non-null.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.sweetcam.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds R.layout.activity_makeup_cats: category tabs over a two-column grid of looks.
 */
public final class ActivityMakeupCatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LottieAnimationView lottiev;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityMakeupCatsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull LottieAnimationView lottiev, @NonNull RecyclerView recyclerview, @NonNull TabLayout
      tabLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.lottiev = lottiev;
    this.recyclerview = recyclerview;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeupCatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, attachToParent is false, so the root is returned unattached and its XML
    // layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeupCatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater. A null parent combined
    // with attachToParent set to true throws there.
    View root = inflater.inflate(R.layout.activity_makeup_cats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeupCatsBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id left on that view's id. For example, if
    // only the tabs are absent, the loop gets past btn_back, lottiev and recyclerview and reports
    // tab_layout.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. The root must be a RelativeLayout or
      // the cast throws.
      return new ActivityMakeupCatsBinding((RelativeLayout) rootView, btnBack, lottiev,
          recyclerview, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception's message is built from getResourceName, so it reads as a resource name rather
    // than a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

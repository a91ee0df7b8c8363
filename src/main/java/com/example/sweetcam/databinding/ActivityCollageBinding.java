/*
 * Holds typed, final references to the fourteen children of the collage screen layout, rooted at a
 * LinearLayout. The two inflate methods inflate the layout and hand the root to bind, which finds
 * each child by id in the order the fields are declared. It builds the binding only when none is
 * missing. A missing child stops the sequence and produces a NullPointerException carrying that
 * child's resource name, so every field of a returned instance is set.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

public final class ActivityCollageBinding implements ViewBinding {
  /**
   * Private root view, returned by getRoot; typed LinearLayout because bind casts the given root
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final RecyclerView listBg;

  @NonNull
  public final RecyclerView listFrames;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llBorder;

  @NonNull
  public final LinearLayout llFrame;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final SeekBar seekbarCorner;

  @NonNull
  public final SeekBar seekbarSpace;

  @NonNull
  public final LinearLayout tabBg;

  @NonNull
  public final LinearLayout tabBorder;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * Reachable only from bind; arguments are stored as given without further checks.
   */
  private ActivityCollageBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnSave, @NonNull ImageView imgBackground, @NonNull RecyclerView listBg,
      @NonNull RecyclerView listFrames, @NonNull LinearLayout llBg, @NonNull LinearLayout llBorder,
      @NonNull LinearLayout llFrame, @NonNull RelativeLayout rlContainer,
      @NonNull SeekBar seekbarCorner, @NonNull SeekBar seekbarSpace, @NonNull LinearLayout tabBg,
      @NonNull LinearLayout tabBorder, @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.imgBackground = imgBackground;
    this.listBg = listBg;
    this.listFrames = listFrames;
    this.llBg = llBg;
    this.llBorder = llBorder;
    this.llFrame = llFrame;
    this.rlContainer = rlContainer;
    this.seekbarCorner = seekbarCorner;
    this.seekbarSpace = seekbarSpace;
    this.tabBg = tabBg;
    this.tabBorder = tabBorder;
    this.tabLayout = tabLayout;
  }

  /**
   * Narrows the View returned by the ViewBinding interface to LinearLayout, so callers get the
   * concrete root type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: the root then gets no container layout params and
   * stays unattached.
   */
  @NonNull
  public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root. Attaching
    // happens below, only when the flag is set, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_collage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollageBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failed lookup's id survives the break and can be
    // reported.
    int id;
    // Every break jumps past the constructor call to the error path; the block never falls through
    // to that path because it ends in a return.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.list_bg;
      RecyclerView listBg = ViewBindings.findChildViewById(rootView, id);
      if (listBg == null) {
        break missingId;
      }

      id = R.id.list_frames;
      RecyclerView listFrames = ViewBindings.findChildViewById(rootView, id);
      if (listFrames == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_border;
      LinearLayout llBorder = ViewBindings.findChildViewById(rootView, id);
      if (llBorder == null) {
        break missingId;
      }

      id = R.id.ll_frame;
      LinearLayout llFrame = ViewBindings.findChildViewById(rootView, id);
      if (llFrame == null) {
        break missingId;
      }

      id = R.id.rl_container;
      // rl_container is looked up as a RelativeLayout although the root is a LinearLayout; each
      // field's class is set independently of the root's.
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.seekbar_corner;
      SeekBar seekbarCorner = ViewBindings.findChildViewById(rootView, id);
      if (seekbarCorner == null) {
        break missingId;
      }

      id = R.id.seekbar_space;
      SeekBar seekbarSpace = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpace == null) {
        break missingId;
      }

      id = R.id.tab_bg;
      LinearLayout tabBg = ViewBindings.findChildViewById(rootView, id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.tab_border;
      LinearLayout tabBorder = ViewBindings.findChildViewById(rootView, id);
      if (tabBorder == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; the root cast throws
      // ClassCastException if the top element is not a LinearLayout.
      return new ActivityCollageBinding((LinearLayout) rootView, btnBack, btnSave, imgBackground,
          listBg, listFrames, llBg, llBorder, llFrame, rlContainer, seekbarCorner, seekbarSpace,
          tabBg, tabBorder, tabLayout);
    }
    // Runs only after a break. The id is turned into its package:type/entry name, and
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

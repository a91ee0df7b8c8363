/*
 * Maps the eighteen children of the collage editor layout, whose root is a ConstraintLayout, onto
 * typed final fields. Callers inflate through either inflate overload or pass an existing root to
 * bind; every route ends in bind, which resolves the ids one after another in field order.
 * Construction happens only once all eighteen are found. The first absent id ends the sequence
 * with a NullPointerException that names it, so no returned instance carries a null reference.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

public final class ActivityCollageEditorBinding implements ViewBinding {
  /**
   * Root ConstraintLayout, private and exposed only via getRoot; bind obtains it by casting the
   * view it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomControls;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnBackground;

  @NonNull
  public final TextView btnBgColors;

  @NonNull
  public final TextView btnBgImages;

  @NonNull
  public final TextView btnBorder;

  @NonNull
  public final TextView btnLayout;

  /**
   * btn_save is bound as a TextView here, while ActivityCollageBinding binds its btn_save as an
   * ImageView; each binding's field type follows its own layout.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final RecyclerView listBg;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llBorder;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final SeekBar seekbarCorner;

  @NonNull
  public final SeekBar seekbarSpace;

  /**
   * Typed RelativeLayout as bind declares it, so code using this field gets the RelativeLayout API
   * only.
   */
  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private; bind is the only caller and passes the views in this exact parameter order.
   */
  private ActivityCollageEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomControls, @NonNull ImageView btnBack,
      @NonNull TextView btnBackground, @NonNull TextView btnBgColors,
      @NonNull TextView btnBgImages, @NonNull TextView btnBorder, @NonNull TextView btnLayout,
      @NonNull TextView btnSave, @NonNull LinearLayout btns, @NonNull ImageView imgBackground,
      @NonNull RecyclerView listBg, @NonNull LinearLayout llBg, @NonNull LinearLayout llBorder,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout rlContainer,
      @NonNull SeekBar seekbarCorner, @NonNull SeekBar seekbarSpace,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.btnBack = btnBack;
    this.btnBackground = btnBackground;
    this.btnBgColors = btnBgColors;
    this.btnBgImages = btnBgImages;
    this.btnBorder = btnBorder;
    this.btnLayout = btnLayout;
    this.btnSave = btnSave;
    this.btns = btns;
    this.imgBackground = imgBackground;
    this.listBg = listBg;
    this.llBg = llBg;
    this.llBorder = llBorder;
    this.recyclerview = recyclerview;
    this.rlContainer = rlContainer;
    this.seekbarCorner = seekbarCorner;
    this.seekbarSpace = seekbarSpace;
    this.toolbar = toolbar;
  }

  /**
   * Returns the ConstraintLayout itself, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, giving a detached root without container
   * layout params.
   */
  @NonNull
  public static ActivityCollageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root; with true it would
    // return parent instead. The flag then decides whether to add the root by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_collage_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollageEditorBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the id of a failed lookup is still in scope after the
    // break.
    int id;
    // Lookups run in field order, and the first null breaks out and skips all later lookups. With
    // btn_border and toolbar both missing, the message names btn_border only.
    missingId: {
      id = R.id.bottom_controls;
      LinearLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_background;
      TextView btnBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btn_bg_colors;
      TextView btnBgColors = ViewBindings.findChildViewById(rootView, id);
      if (btnBgColors == null) {
        break missingId;
      }

      id = R.id.btn_bg_images;
      TextView btnBgImages = ViewBindings.findChildViewById(rootView, id);
      if (btnBgImages == null) {
        break missingId;
      }

      id = R.id.btn_border;
      TextView btnBorder = ViewBindings.findChildViewById(rootView, id);
      if (btnBorder == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      TextView btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // As with every lookup here, a view that has this id but is not a LinearLayout throws
      // ClassCastException at the assignment instead of taking the null branch.
      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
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

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rl_container;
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

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All eighteen references are non-null at this point; the root cast requires the layout's
      // top element to be a ConstraintLayout.
      return new ActivityCollageEditorBinding((ConstraintLayout) rootView, bottomControls, btnBack,
          btnBackground, btnBgColors, btnBgImages, btnBorder, btnLayout, btnSave, btns,
          imgBackground, listBg, llBg, llBorder, recyclerview, rlContainer, seekbarCorner,
          seekbarSpace, toolbar);
    }
    // Converts the saved id into its full resource name for the message; this line is reachable
    // only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, keeping bind's @NonNull result contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

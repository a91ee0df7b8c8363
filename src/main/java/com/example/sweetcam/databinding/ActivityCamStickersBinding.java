package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;
import com.otaliastudios.cameraview.CameraView;

/**
 * View binding for R.layout.activity_cam_stickers. It has a ConstraintLayout root and twelve
 * required views, among them the CameraView, the capture controls and the sticker list.
 */
public final class ActivityCamStickersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomControls;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final ImageView btnChangecam;

  @NonNull
  public final ImageView btnCloseRecycler;

  /**
   * btnFilters and btnStickers are TextViews and btnSaved is a CardView, so callers get those
   * types rather than ImageView, even though they are named as buttons.
   */
  @NonNull
  public final TextView btnFilters;

  @NonNull
  public final CardView btnSaved;

  @NonNull
  public final TextView btnStickers;

  @NonNull
  public final CameraView cameraview;

  @NonNull
  public final LinearLayout containerRecy;

  @NonNull
  public final ImageView imgvLast;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivityCamStickersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomControls, @NonNull ImageView btnBack,
      @NonNull ImageView btnCapture, @NonNull ImageView btnChangecam,
      @NonNull ImageView btnCloseRecycler, @NonNull TextView btnFilters, @NonNull CardView btnSaved,
      @NonNull TextView btnStickers, @NonNull CameraView cameraview,
      @NonNull LinearLayout containerRecy, @NonNull ImageView imgvLast,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.btnBack = btnBack;
    this.btnCapture = btnCapture;
    this.btnChangecam = btnChangecam;
    this.btnCloseRecycler = btnCloseRecycler;
    this.btnFilters = btnFilters;
    this.btnSaved = btnSaved;
    this.btnStickers = btnStickers;
    this.cameraview = cameraview;
    this.containerRecy = containerRecy;
    this.imgvLast = imgvLast;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamStickersBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root's own layout_* attributes are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so bind always receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.activity_cam_stickers, parent, false);
    if (attachToParent) {
      // parent is dereferenced here without a check, so a null parent with attachToParent set
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamStickersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A single exit path covers all twelve lookups. Whichever id is assigned when the break
    // happens is the one reported.
    missingId: {
      id = R.id.bottom_controls;
      RelativeLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_capture;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_changecam;
      ImageView btnChangecam = ViewBindings.findChildViewById(rootView, id);
      if (btnChangecam == null) {
        break missingId;
      }

      id = R.id.btn_close_recycler;
      ImageView btnCloseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseRecycler == null) {
        break missingId;
      }

      id = R.id.btn_filters;
      TextView btnFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnFilters == null) {
        break missingId;
      }

      id = R.id.btn_saved;
      CardView btnSaved = ViewBindings.findChildViewById(rootView, id);
      if (btnSaved == null) {
        break missingId;
      }

      id = R.id.btn_stickers;
      TextView btnStickers = ViewBindings.findChildViewById(rootView, id);
      if (btnStickers == null) {
        break missingId;
      }

      // The CameraView must exist in the layout for binding to succeed, so a layout variant
      // without it fails here.
      id = R.id.cameraview;
      CameraView cameraview = ViewBindings.findChildViewById(rootView, id);
      if (cameraview == null) {
        break missingId;
      }

      id = R.id.container_recy;
      LinearLayout containerRecy = ViewBindings.findChildViewById(rootView, id);
      if (containerRecy == null) {
        break missingId;
      }

      id = R.id.imgv_last;
      ImageView imgvLast = ViewBindings.findChildViewById(rootView, id);
      if (imgvLast == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, otherwise the cast fails.
      return new ActivityCamStickersBinding((ConstraintLayout) rootView, bottomControls, btnBack,
          btnCapture, btnChangecam, btnCloseRecycler, btnFilters, btnSaved, btnStickers, cameraview,
          containerRecy, imgvLast, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown instead of returning a partial binding, so no field is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the children of the camera screen layout, so callers avoid
 * repeated id lookups. Both inflate overloads funnel into bind, and bind can also be called
 * directly on a root inflated elsewhere. bind looks up thirteen children in a fixed sequence and
 * constructs the binding only if every one is found. Otherwise it throws a NullPointerException
 * naming the first absent id, so a returned binding never holds a null field.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;
import com.example.sweetcam.mix.FaceOverlayViewCam1;
import com.ixnono.magicfilter.widget.MagicCameraView;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Private root of the hierarchy, reachable only through getRoot; its declared type matches the
   * cast that bind applies.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomControls;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final ImageView btnChangecam;

  @NonNull
  public final TextView btnFilters;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final TextView btnStickers;

  @NonNull
  public final ImageView btnTimer;

  @NonNull
  public final MagicCameraView cameraview;

  @NonNull
  public final CardView card0;

  @NonNull
  public final ImageView imgvLast;

  @NonNull
  public final FaceOverlayViewCam1 overlayview;

  @NonNull
  public final RecyclerView recyclerFilters;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check;
   * it only stores references.
   */
  private ActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomControls, @NonNull ImageView btnBack,
      @NonNull ImageView btnCapture, @NonNull ImageView btnChangecam, @NonNull TextView btnFilters,
      @NonNull ImageView btnFlash, @NonNull TextView btnStickers, @NonNull ImageView btnTimer,
      @NonNull MagicCameraView cameraview, @NonNull CardView card0, @NonNull ImageView imgvLast,
      @NonNull FaceOverlayViewCam1 overlayview, @NonNull RecyclerView recyclerFilters) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.btnBack = btnBack;
    this.btnCapture = btnCapture;
    this.btnChangecam = btnChangecam;
    this.btnFilters = btnFilters;
    this.btnFlash = btnFlash;
    this.btnStickers = btnStickers;
    this.btnTimer = btnTimer;
    this.cameraview = cameraview;
    this.card0 = card0;
    this.imgvLast = imgvLast;
    this.overlayview = overlayview;
    this.recyclerFilters = recyclerFilters;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so parent only lends
    // layout params and the returned View is the layout root rather than the parent. The explicit
    // addView then does the attaching, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing, the root has already been added to
    // parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // returned null.
    int id;
    // Each step records its id before looking it up, so the reported id is the first missing one
    // in this order: with btn_back and btn_timer both absent, only btn_back is named.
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

      id = R.id.btn_filters;
      TextView btnFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnFilters == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btn_stickers;
      TextView btnStickers = ViewBindings.findChildViewById(rootView, id);
      if (btnStickers == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      ImageView btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.cameraview;
      // The result type comes from generic inference, so a view with this id but another class
      // throws ClassCastException at this assignment rather than breaking out.
      MagicCameraView cameraview = ViewBindings.findChildViewById(rootView, id);
      if (cameraview == null) {
        break missingId;
      }

      id = R.id.card0;
      CardView card0 = ViewBindings.findChildViewById(rootView, id);
      if (card0 == null) {
        break missingId;
      }

      id = R.id.imgv_last;
      ImageView imgvLast = ViewBindings.findChildViewById(rootView, id);
      if (imgvLast == null) {
        break missingId;
      }

      id = R.id.overlayview;
      FaceOverlayViewCam1 overlayview = ViewBindings.findChildViewById(rootView, id);
      if (overlayview == null) {
        break missingId;
      }

      id = R.id.recycler_filters;
      RecyclerView recyclerFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilters == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast throws ClassCastException
      // if the layout's top element is not a RelativeLayout.
      return new ActivityCameraBinding((RelativeLayout) rootView, bottomControls, btnBack,
          btnCapture, btnChangecam, btnFilters, btnFlash, btnStickers, btnTimer, cameraview, card0,
          imgvLast, overlayview, recyclerFilters);
    }
    // getResourceName yields the full package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_frames_editor layout to typed fields, so callers reach its ten required child
 * views without doing their own lookups. Each inflate overload builds the view tree and passes its
 * root to bind. bind finds each required id below that root and wraps the loader view in its own
 * DialogProcessingBinding. It builds the instance only when every view is present, and otherwise
 * throws an exception naming the first id it could not find. All fields are final and set once, so
 * a binding stays tied to the one tree it was built from.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

public final class ActivityFramesEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final FrameLayout canvas;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView frameImgv;

  /**
   * Holds a nested binding over the loader view rather than the bare view, so the dialog's own
   * children are reached as fields of loader.
   */
  @NonNull
  public final DialogProcessingBinding loader;

  @NonNull
  public final FrameLayout loaderContainer;

  @NonNull
  public final ConstraintLayout photosContainer;

  @NonNull
  public final TextView tvInfo;

  private ActivityFramesEditorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnSave, @NonNull Button btnUpload, @NonNull FrameLayout canvas,
      @NonNull CardView card, @NonNull ImageView frameImgv, @NonNull DialogProcessingBinding loader,
      @NonNull FrameLayout loaderContainer, @NonNull ConstraintLayout photosContainer,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnUpload = btnUpload;
    this.canvas = canvas;
    this.card = card;
    this.frameImgv = frameImgv;
    this.loader = loader;
    this.loaderContainer = loaderContainer;
    this.photosContainer = photosContainer;
    this.tvInfo = tvInfo;
  }

  /**
   * Returns the same ConstraintLayout that bind received; after the one-argument inflate this view
   * has no parent, so the caller must attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the returned root is detached and its layout params are not
   * derived from any container.
   */
  @NonNull
  public static ActivityFramesEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only to build layout params, and attachToRoot stays
   * false, so the inflater returns the layout's own root rather than the parent. Attaching is done
   * afterwards with addView, which means attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityFramesEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_frames_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the views are listed, and each uses ViewBindings.findChildViewById on
   * rootView; rootView must be a ConstraintLayout, or the cast in the final constructor call
   * throws ClassCastException.
   */
  @NonNull
  public static ActivityFramesEditorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.canvas;
      FrameLayout canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.frame_imgv;
      ImageView frameImgv = ViewBindings.findChildViewById(rootView, id);
      if (frameImgv == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The included loader is bound here, before loader_container is checked, so a failure inside
      // DialogProcessingBinding.bind surfaces ahead of a missing loader_container.
      DialogProcessingBinding binding_loader = DialogProcessingBinding.bind(loader);

      id = R.id.loader_container;
      FrameLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.photosContainer;
      ConstraintLayout photosContainer = ViewBindings.findChildViewById(rootView, id);
      if (photosContainer == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ActivityFramesEditorBinding((ConstraintLayout) rootView, btnBack, btnSave,
          btnUpload, canvas, card, frameImgv, binding_loader, loaderContainer, photosContainer,
          tvInfo);
    }
    // Example: if only frame_imgv is absent, the block exits with id still holding
    // R.id.frame_imgv, and getResourceName turns it into a package:type/entry name ending in
    // id/frame_imgv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

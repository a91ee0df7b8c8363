/*
 * Gives typed access to the template editor screen's views under a ConstraintLayout root: a back
 * image, save and upload buttons, a canvas frame, the overlay image, the photo container, an info
 * label and a nested loader. inflate builds the layout and passes its root to bind. bind resolves
 * each ID in a fixed order and fails on the first one it cannot find. The loader is held as a
 * DialogProcessingBinding rather than a plain view, so its animation view is reached through
 * loader.lot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

/**
 * Binds R.layout.activity_template_editor: the photos under the template overlay, and its buttons.
 */
public final class ActivityTemplateEditorBinding implements ViewBinding {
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
  public final ImageView frameImgv;

  /**
   * Wraps an included sub-layout, so bind also requires that sub-layout to pass
   * DialogProcessingBinding's own checks.
   */
  @NonNull
  public final DialogProcessingBinding loader;

  @NonNull
  public final ConstraintLayout photosContainer;

  @NonNull
  public final TextView tvInfo;

  private ActivityTemplateEditorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView
      btnBack, @NonNull Button btnSave, @NonNull Button btnUpload, @NonNull FrameLayout canvas,
      @NonNull ImageView frameImgv, @NonNull DialogProcessingBinding loader, @NonNull
      ConstraintLayout photosContainer, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnUpload = btnUpload;
    this.canvas = canvas;
    this.frameImgv = frameImgv;
    this.loader = loader;
    this.photosContainer = photosContainer;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_template_editor, parent, false);
    // If attachToParent is true and parent is null, the failure is a NullPointerException here
    // rather than inside the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateEditorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it identifies the view that was missing. For
    // example, it holds photosContainer if every earlier view was found.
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
      // If the loader view lacks its lot child or is not a FrameLayout,
      // DialogProcessingBinding.bind throws on its own. That exception leaves this method directly
      // and skips the missing-ID message below.
      DialogProcessingBinding binding_loader = DialogProcessingBinding.bind(loader);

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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityTemplateEditorBinding((ConstraintLayout) rootView, btnBack, btnSave,
          btnUpload, canvas, frameImgv, binding_loader, photosContainer, tvInfo);
    }
    // getResourceName turns the numeric ID back into a readable name for the error, such as
    // package:id/tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

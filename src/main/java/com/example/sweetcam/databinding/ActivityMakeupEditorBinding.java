/*
 * Binds the makeup editor layout to typed fields under a RelativeLayout root: back and use
 * buttons, the image, a loader and its container. bind looks the views up in field order and fails
 * fast on the first one missing. The loader is an included layout with its own binding class, so
 * this binding exposes it as a nested binding instead of as a View.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

/**
 * Binds R.layout.activity_makeup_editor: the look, its use button and the processing overlay.
 */
public final class ActivityMakeupEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnUse;

  @NonNull
  public final ImageView imgv;

  /**
   * This field holds the included layout's binding, not the View that was found.
   */
  @NonNull
  public final DialogProcessingBinding loader;

  @NonNull
  public final FrameLayout loaderContainer;

  private ActivityMakeupEditorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnUse, @NonNull ImageView imgv, @NonNull DialogProcessingBinding loader,
      @NonNull FrameLayout loaderContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnUse = btnUse;
    this.imgv = imgv;
    this.loader = loader;
    this.loaderContainer = loaderContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeupEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment, and the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeupEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment, when requested, happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_makeup_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeupEditorBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view that was not found, so the message after the block names
    // exactly that view.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_use;
      Button btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.imgv;
      ImageView imgv = ViewBindings.findChildViewById(rootView, id);
      if (imgv == null) {
        break missingId;
      }

      id = R.id.loader;
      // The included layout is looked up as a plain View under the loader id. It is then wrapped
      // with DialogProcessingBinding.bind before the container lookup runs.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      DialogProcessingBinding binding_loader = DialogProcessingBinding.bind(loader);

      id = R.id.loader_container;
      FrameLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      // Every lookup, including the nested loader binding, has to succeed before the binding is
      // built.
      return new ActivityMakeupEditorBinding((RelativeLayout) rootView, btnBack, btnUse, imgv,
          binding_loader, loaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The code throws rather than returning null, so a caller can never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

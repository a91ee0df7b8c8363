/*
 * Gives typed access to the preview screen's views: a back image, save and share texts, a frame
 * layout and an image view. Both inflate overloads call bind, which finds the five children in
 * field order. bind either returns a complete binding or throws for the first id it cannot find.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Save and share are TextViews in the layout, even though the fields are named as buttons.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final ImageView imgv;

  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnSave, @NonNull TextView btnShare, @NonNull FrameLayout framelayout, @NonNull ImageView imgv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.framelayout = framelayout;
    this.imgv = imgv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach. A true attachToParent adds the root by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btn_back, btn_save, btn_share, framelayout, imgv. With both btn_save and
    // imgv missing, the message names btn_save, because it is checked first.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.imgv;
      ImageView imgv = ViewBindings.findChildViewById(rootView, id);
      if (imgv == null) {
        break missingId;
      }

      // The binding is built only once all five views are present. The root must be a
      // RelativeLayout.
      return new ActivityPreviewBinding((RelativeLayout) rootView, btnBack, btnSave, btnShare, framelayout, imgv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the int id into a readable name for the error message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

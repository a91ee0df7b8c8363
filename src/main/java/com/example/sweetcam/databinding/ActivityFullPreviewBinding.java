/*
 * Binds the activity_full_preview layout, whose RelativeLayout root holds a share button and an
 * image view. inflate builds the tree, and bind checks the two child ids, failing with the
 * resource name of the first one missing.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

public final class ActivityFullPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView imgv;

  /**
   * The same object as rootView, because the layout's root carries the main id; bind casts the
   * root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout main;

  private ActivityFullPreviewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnShare,
      @NonNull ImageView imgv, @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.imgv = imgv;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; passing attachToParent as true with a
   * null parent fails at addView.
   */
  @NonNull
  public static ActivityFullPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_full_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.imgv;
      ImageView imgv = ViewBindings.findChildViewById(rootView, id);
      if (imgv == null) {
        break missingId;
      }

      // The root itself is main, so it is cast rather than looked up; a root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view exception.
      RelativeLayout main = (RelativeLayout) rootView;

      return new ActivityFullPreviewBinding((RelativeLayout) rootView, btnShare, imgv, main);
    }
    // Only the two lookups above can reach this point, so the message names either btn_share or
    // imgv, whichever was checked first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

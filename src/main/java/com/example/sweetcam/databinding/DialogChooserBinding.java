/*
 * Gives typed access to the chooser dialog's two buttons under a LinearLayout root. Either inflate
 * overload builds the layout and delegates to bind. bind finds btn_camera and then btn_gallery,
 * and throws if either is absent.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

/**
 * Binds R.layout.dialog_chooser: camera or gallery.
 */
public final class DialogChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCamera;

  @NonNull
  public final Button btnGallery;

  private DialogChooserBinding(@NonNull LinearLayout rootView, @NonNull Button btnCamera, @NonNull
      Button btnGallery) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; adding the root to it happens in the next
    // step, and only when requested.
    View root = inflater.inflate(R.layout.dialog_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooserBinding bind(@NonNull View rootView) {
    int id;
    // On the first lookup that returns null, the break skips construction and leaves id set to
    // that view's ID.
    missingId: {
      id = R.id.btn_camera;
      Button btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      Button btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout; any other type makes this cast throw.
      return new DialogChooserBinding((LinearLayout) rootView, btnCamera, btnGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by resource name. For example, the name ends in id/btn_gallery when
    // only the camera button exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

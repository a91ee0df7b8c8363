/*
 * Binds one gallery media cell: a FrameLayout root holding an ImageView and a CheckBox. inflate
 * builds the cell and passes it to bind. bind checks checkbox and then imgv, and returns a binding
 * only when both are found.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

public final class GallerMediaItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imgv;

  private GallerMediaItemBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox, @NonNull ImageView imgv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imgv = imgv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes the root's layout params; attaching is a separate step controlled
    // by attachToParent.
    View root = inflater.inflate(R.layout.galler_media_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerMediaItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is checkbox first, then imgv, so if both are missing the error names
    // checkbox.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imgv;
      ImageView imgv = ViewBindings.findChildViewById(rootView, id);
      if (imgv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new GallerMediaItemBinding((FrameLayout) rootView, checkbox, imgv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the single ImageView of a magic-face item under a FrameLayout root.
 * inflate builds the item and delegates to bind, which either returns the binding or throws when
 * imgv is absent.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

/**
 * Binds R.layout.item_magic_face, one look of the AI magic grid.
 */
public final class ItemMagicFaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgv;

  private ItemMagicFaceBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgv) {
    this.rootView = rootView;
    this.imgv = imgv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMagicFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMagicFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_magic_face, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMagicFaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, a break here means imgv is missing, and the error below names
      // it.
      id = R.id.imgv;
      ImageView imgv = ViewBindings.findChildViewById(rootView, id);
      if (imgv == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemMagicFaceBinding((FrameLayout) rootView, imgv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this NullPointerException, so callers never receive a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

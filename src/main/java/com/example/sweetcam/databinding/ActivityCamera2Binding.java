package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

/**
 * View binding for R.layout.activity_camera2, with a RelativeLayout root, a button and a
 * TextureView.
 */
public final class ActivityCamera2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button change;

  @NonNull
  public final TextureView textureview;

  private ActivityCamera2Binding(@NonNull RelativeLayout rootView, @NonNull Button change,
      @NonNull TextureView textureview) {
    this.rootView = rootView;
    this.change = change;
    this.textureview = textureview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent for layout params but never attached by the inflater,
    // and it is added below only on request.
    View root = inflater.inflate(R.layout.activity_camera2, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamera2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only two views are required. If either is absent, id still names it when the block is left.
    missingId: {
      id = R.id.change;
      Button change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.textureview;
      TextureView textureview = ViewBindings.findChildViewById(rootView, id);
      if (textureview == null) {
        break missingId;
      }

      // The cast assumes the root of activity_camera2 is a RelativeLayout.
      return new ActivityCamera2Binding((RelativeLayout) rootView, change, textureview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported by resource name, not by its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_crop_multi layout, whose root is a
 * RelativeLayout holding an ImageView, a Button, a CropImageView, a ProgressBar and a TextView.
 * Both inflate overloads end in bind. bind finds each child by id and hands them to the private
 * constructor, so every instance holds non-null views from one tree.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;
import com.isseiaoki.simplecropview.CropImageView;

public final class ActivityCropMultiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnCrop;

  @NonNull
  public final CropImageView cropview;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView tvCount;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private ActivityCropMultiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnCrop, @NonNull CropImageView cropview,
      @NonNull ProgressBar progressCircular, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCrop = btnCrop;
    this.cropview = cropview;
    this.progressCircular = progressCircular;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params while attachToRoot stays false, so inflate
    // returns the layout's own root, not the parent, and bind gets the view it expects. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_crop_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view's id and
    // the message below names that view; later lookups are skipped.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_crop;
      Button btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.cropview;
      CropImageView cropview = ViewBindings.findChildViewById(rootView, id);
      if (cropview == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityCropMultiBinding((RelativeLayout) rootView, btnBack, btnCrop, cropview,
          progressCircular, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

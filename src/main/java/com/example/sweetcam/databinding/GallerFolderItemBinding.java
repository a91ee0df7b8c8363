/*
 * Gives typed access to one gallery folder row under a LinearLayout root: an ImageView plus two
 * TextViews for the count and the name. inflate creates a row, and bind resolves imgv, tv_count
 * and tv_name in that order. The binding is built only when all three exist.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

public final class GallerFolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgv;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private GallerFolderItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgv, @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgv = imgv;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a root that is not attached and has no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies its layout params to the root, and false keeps the inflater from
    // adding the root to it.
    View root = inflater.inflate(R.layout.galler_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerFolderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID, and the code after the
    // block turns that ID into a name.
    missingId: {
      id = R.id.imgv;
      ImageView imgv = ViewBindings.findChildViewById(rootView, id);
      if (imgv == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new GallerFolderItemBinding((LinearLayout) rootView, imgv, tvCount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a row missing tv_count gives "Missing required view with ID: " followed by a
    // name ending in id/tv_count.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.activity_saved to a back image, a frame layout, a recycler view and an empty-list
 * text under a RelativeLayout root. Both inflate overloads end in bind. bind finds the four
 * children in field order and throws, naming the first id it cannot find. No partially filled
 * binding can be produced.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

public final class ActivitySavedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvNoItems;

  private ActivitySavedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack, @NonNull FrameLayout framelayout, @NonNull RecyclerView recyclerview, @NonNull TextView tvNoItems) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.framelayout = framelayout;
    this.recyclerview = recyclerview;
    this.tvNoItems = tvNoItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent or attachment, so the root's layout params are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, and addView does the attaching when attachToParent
    // is true. That requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks to the throw with id left on that view. If only tv_no_items is
    // missing, the three earlier lookups succeed and tv_no_items is named.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_no_items;
      TextView tvNoItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItems == null) {
        break missingId;
      }

      // The binding is built only when all four lookups succeeded. The root must be a
      // RelativeLayout.
      return new ActivitySavedBinding((RelativeLayout) rootView, btnBack, framelayout, recyclerview, tvNoItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The code throws a NullPointerException rather than returning null. The message carries the
    // resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

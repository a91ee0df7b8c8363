/*
 * Holds the views of one filter preview item under a LinearLayout root: a MaterialCardView, a
 * FrameLayout container and the name label. inflate builds the item and passes it to bind. bind
 * finds card, gl_container and tv_name in that order, and the binding exists only when all three
 * were found.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds the views of R.layout.item_filter_preview: a card holding the GL preview container, and
 * the filter's name below it.
 */
public final class ItemFilterPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  /**
   * This binding only references the container; it adds nothing to it.
   */
  @NonNull
  public final FrameLayout glContainer;

  @NonNull
  public final TextView tvName;

  private ItemFilterPreviewBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card,
      @NonNull FrameLayout glContainer, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.card = card;
    this.glContainer = glContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params, and false leaves attaching to the check below.
    View root = inflater.inflate(R.layout.item_filter_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that came back
    // null.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.gl_container;
      FrameLayout glContainer = ViewBindings.findChildViewById(rootView, id);
      if (glContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemFilterPreviewBinding((LinearLayout) rootView, card, glContainer, tvName);
    }
    // For example, an item missing gl_container produces a name ending in id/gl_container here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

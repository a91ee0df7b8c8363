/*
 * Wraps the processing layout: a FrameLayout root holding a single LottieAnimationView. inflate
 * builds the layout and passes it to bind. ActivityTemplateEditorBinding also calls bind directly
 * on its included loader view, so the checks here apply to that screen too.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.sweetcam.R;

/**
 * Binds R.layout.dialog_processing, the loading animation shown while work runs.
 */
public final class DialogProcessingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child view this binding checks for.
   */
  @NonNull
  public final LottieAnimationView lot;

  private DialogProcessingBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lot) {
    this.rootView = rootView;
    this.lot = lot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProcessingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because there is only one lookup, the error path can only ever name lot.
      id = R.id.lot;
      LottieAnimationView lot = ViewBindings.findChildViewById(rootView, id);
      if (lot == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; an included root of any other type throws
      // ClassCastException here.
      return new DialogProcessingBinding((FrameLayout) rootView, lot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves this method; when bind was called from another binding, it propagates
    // out of that binding's bind too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

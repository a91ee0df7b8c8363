package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;
import com.belberen.crop.CropView;

/**
 * View binding for R.layout.act_dummy. It holds the root RelativeLayout and nine required child
 * views, all non-null once built.
 */
public final class ActDummyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnColor;

  @NonNull
  public final Button btnStyle;

  @NonNull
  public final FrameLayout canvas;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout container2;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final CropView ucrop;

  private ActDummyBinding(@NonNull RelativeLayout rootView, @NonNull Button btn,
      @NonNull Button btnColor, @NonNull Button btnStyle, @NonNull FrameLayout canvas,
      @NonNull FrameLayout container, @NonNull RelativeLayout container2,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvName, @NonNull CropView ucrop) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnColor = btnColor;
    this.btnStyle = btnStyle;
    this.canvas = canvas;
    this.container = container;
    this.container2 = container2;
    this.recyclerview = recyclerview;
    this.tvName = tvName;
    this.ucrop = ucrop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDummyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_* attributes have nothing to resolve against and
    // are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but never attaching lets the inflater build layout params for it, while
    // the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.act_dummy, parent, false);
    if (attachToParent) {
      // Here parent must not be null even though it is marked @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDummyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup assigns id before its null check, so a break leaves id naming the first view
    // that was not found.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_color;
      Button btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btn_style;
      Button btnStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnStyle == null) {
        break missingId;
      }

      id = R.id.canvas;
      FrameLayout canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_2;
      RelativeLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ucrop;
      CropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      // The cast requires the root of act_dummy to be a RelativeLayout, otherwise a
      // ClassCastException is thrown.
      return new ActDummyBinding((RelativeLayout) rootView, btn, btnColor, btnStyle, canvas,
          container, container2, recyclerview, tvName, ucrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying the full resource name, for
    // example a package:id/btn_style form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

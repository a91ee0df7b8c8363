package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.sweetcam.R;

/**
 * View binding for R.layout.activity_ai_magic. It has a RelativeLayout root and six required
 * children, including the Lottie view and the empty-list text.
 */
public final class ActivityAiMagicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final LottieAnimationView lottiev;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvNoItems;

  private ActivityAiMagicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull FrameLayout framelayout, @NonNull LinearLayout lin1,
      @NonNull LottieAnimationView lottiev, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvNoItems) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.framelayout = framelayout;
    this.lin1 = lin1;
    this.lottiev = lottiev;
    this.recyclerview = recyclerview;
    this.tvNoItems = tvNoItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiMagicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching it, so layout params come from the
    // parent, and it is added by hand only when asked.
    View root = inflater.inflate(R.layout.activity_ai_magic, parent, false);
    if (attachToParent) {
      // This path requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiMagicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and id always holds the one being checked, so the error names
    // the first absent view.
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

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lottiev;
      LottieAnimationView lottiev = ViewBindings.findChildViewById(rootView, id);
      if (lottiev == null) {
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

      // The root is cast to RelativeLayout, so changing the layout's root type requires this class
      // to match.
      return new ActivityAiMagicBinding((RelativeLayout) rootView, btnBack, framelayout, lin1,
          lottiev, recyclerview, tvNoItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is built from getResourceName, so it names the id rather than its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

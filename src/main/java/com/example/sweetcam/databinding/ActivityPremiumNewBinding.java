/*
 * Binds R.layout.activity_premium_new to a back button, a purchase button and a price text under a
 * RelativeLayout root. bind checks the three ids in that order, and the first one missing turns
 * into a NullPointerException that carries its resource name. Both inflate overloads route through
 * bind.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

public final class ActivityPremiumNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnPurchase;

  @NonNull
  public final TextView tvPrice;

  private ActivityPremiumNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack, @NonNull Button btnPurchase, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPurchase = btnPurchase;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumNewBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience overload inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards only if asked. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_premium_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumNewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip straight to the throw, with id naming that
    // lookup.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_purchase;
      Button btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // This runs only after btnBack, btnPurchase and tvPrice have all been found. The cast
      // requires a RelativeLayout root.
      return new ActivityPremiumNewBinding((RelativeLayout) rootView, btnBack, btnPurchase, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

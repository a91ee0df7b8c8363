/*
 * Gives typed access to the premium dialog's views under a LinearLayout root: cancel, get-premium
 * and watch-ad buttons, plus a LinearLayout around the reward option. inflate builds the layout
 * and delegates to bind. bind resolves four IDs in turn and returns a binding only when all of
 * them are present.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;

/**
 * Binds R.layout.dialog_premium: get premium, watch an ad, or cancel.
 */
public final class DialogPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button getPrem;

  /**
   * Held as a LinearLayout; apart from the root, it is the only bound view that is not a Button.
   */
  @NonNull
  public final LinearLayout rewardOpt;

  @NonNull
  public final Button watchAdBtn;

  private DialogPremiumBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button getPrem, @NonNull LinearLayout rewardOpt, @NonNull Button watchAdBtn) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.getPrem = getPrem;
    this.rewardOpt = rewardOpt;
    this.watchAdBtn = watchAdBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root that has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are looked up in the order cancel_button, get_prem, reward_opt, watch_ad_Btn. A
      // break leaves id at the first one found missing.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.get_prem;
      Button getPrem = ViewBindings.findChildViewById(rootView, id);
      if (getPrem == null) {
        break missingId;
      }

      id = R.id.reward_opt;
      LinearLayout rewardOpt = ViewBindings.findChildViewById(rootView, id);
      if (rewardOpt == null) {
        break missingId;
      }

      // The ID keeps its mixed-case form watch_ad_Btn, and resource names are case-sensitive, so
      // it must match the layout's ID exactly.
      id = R.id.watch_ad_Btn;
      Button watchAdBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchAdBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogPremiumBinding((LinearLayout) rootView, cancelButton, getPrem, rewardOpt,
          watchAdBtn);
    }
    // For example, if only reward_opt is absent, the name resolved here ends in id/reward_opt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

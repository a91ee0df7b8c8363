/*
 * Binds the activity_home layout, a RelativeLayout root with 24 required child views, to typed
 * fields. Those views include the app's own MyTextView, a Lottie animation view, a Material card
 * and three RecyclerView fields. Either inflate overload builds the tree and hands its root to
 * bind. bind resolves the ids one by one and constructs the binding only after all of them are
 * found. The first missing id stops the lookup and is reported by resource name in a
 * NullPointerException, and the views after it are never searched.
 */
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
import com.example.sweetcam.mix.MyTextView;
import com.google.android.material.card.MaterialCardView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A MaterialCardView from the Material Components library, so the layout must declare that
   * class, or a subclass of it, under bottom_nav.
   */
  @NonNull
  public final MaterialCardView bottomNav;

  @NonNull
  public final ImageView btnCamBottom;

  /**
   * MyTextView comes from the app's mix package; the views at btn_collage, btn_editing, btn_temps
   * and btn_text must be that class or a subclass, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MyTextView btnCollage;

  @NonNull
  public final MyTextView btnEditing;

  /**
   * btnFilters and btnMakeup are FrameLayout containers, unlike the ImageView and MyTextView
   * fields around them, so only View and ViewGroup methods such as setOnClickListener apply to
   * them.
   */
  @NonNull
  public final FrameLayout btnFilters;

  @NonNull
  public final FrameLayout btnMakeup;

  @NonNull
  public final ImageView btnPro;

  @NonNull
  public final ImageView btnSaved;

  @NonNull
  public final MyTextView btnTemps;

  @NonNull
  public final MyTextView btnText;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final FrameLayout guideContainer;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ImageView imgvGuide;

  @NonNull
  public final LinearLayout lineTop;

  @NonNull
  public final LinearLayout linearRemote;

  /**
   * Animation view from the Lottie library; bind only locates it, and nothing in this class loads
   * or starts an animation.
   */
  @NonNull
  public final LottieAnimationView lottiev;

  /**
   * The three RecyclerView fields share one type, so each must get its adapter and layout manager
   * through its own field; only the positional constructor order keeps them apart.
   */
  @NonNull
  public final RecyclerView recyclerMakeupcat;

  @NonNull
  public final RecyclerView recyclerStickers;

  @NonNull
  public final RecyclerView recyclerTemps;

  @NonNull
  public final RelativeLayout relMakeup;

  @NonNull
  public final RelativeLayout relStickers;

  @NonNull
  public final TextView seeAllMakeup;

  @NonNull
  public final TextView seeAllSticker;

  /**
   * Takes the root plus 24 views in field order; because many neighbouring parameters share a
   * type, a swap in the call from bind would compile and silently bind the wrong views.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView bottomNav, @NonNull ImageView btnCamBottom,
      @NonNull MyTextView btnCollage, @NonNull MyTextView btnEditing,
      @NonNull FrameLayout btnFilters, @NonNull FrameLayout btnMakeup, @NonNull ImageView btnPro,
      @NonNull ImageView btnSaved, @NonNull MyTextView btnTemps, @NonNull MyTextView btnText,
      @NonNull FrameLayout framelayout, @NonNull FrameLayout guideContainer,
      @NonNull FrameLayout header, @NonNull ImageView imgvGuide, @NonNull LinearLayout lineTop,
      @NonNull LinearLayout linearRemote, @NonNull LottieAnimationView lottiev,
      @NonNull RecyclerView recyclerMakeupcat, @NonNull RecyclerView recyclerStickers,
      @NonNull RecyclerView recyclerTemps, @NonNull RelativeLayout relMakeup,
      @NonNull RelativeLayout relStickers, @NonNull TextView seeAllMakeup,
      @NonNull TextView seeAllSticker) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnCamBottom = btnCamBottom;
    this.btnCollage = btnCollage;
    this.btnEditing = btnEditing;
    this.btnFilters = btnFilters;
    this.btnMakeup = btnMakeup;
    this.btnPro = btnPro;
    this.btnSaved = btnSaved;
    this.btnTemps = btnTemps;
    this.btnText = btnText;
    this.framelayout = framelayout;
    this.guideContainer = guideContainer;
    this.header = header;
    this.imgvGuide = imgvGuide;
    this.lineTop = lineTop;
    this.linearRemote = linearRemote;
    this.lottiev = lottiev;
    this.recyclerMakeupcat = recyclerMakeupcat;
    this.recyclerStickers = recyclerStickers;
    this.recyclerTemps = recyclerTemps;
    this.relMakeup = relMakeup;
    this.relStickers = relStickers;
    this.seeAllMakeup = seeAllMakeup;
    this.seeAllSticker = seeAllSticker;
  }

  /**
   * Returns the RelativeLayout that bind cast from its argument, which is the object to pass to
   * setContentView or to attach elsewhere.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root comes back detached and without parent-derived layout
   * params.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lets LayoutInflater build layout params while attachToRoot stays false;
   * attaching is a separate addView, so attachToParent true with a null parent fails there, and
   * bind always gets the layout's root.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The 24 lookups run in field order, each a findChildViewById search under rootView, and every
   * result passes through a null check before the next lookup starts.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.bottom_nav;
      MaterialCardView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btn_cam_bottom;
      ImageView btnCamBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnCamBottom == null) {
        break missingId;
      }

      id = R.id.btn_collage;
      MyTextView btnCollage = ViewBindings.findChildViewById(rootView, id);
      if (btnCollage == null) {
        break missingId;
      }

      id = R.id.btn_editing;
      MyTextView btnEditing = ViewBindings.findChildViewById(rootView, id);
      if (btnEditing == null) {
        break missingId;
      }

      id = R.id.btn_filters;
      FrameLayout btnFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnFilters == null) {
        break missingId;
      }

      id = R.id.btn_makeup;
      FrameLayout btnMakeup = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeup == null) {
        break missingId;
      }

      id = R.id.btn_pro;
      ImageView btnPro = ViewBindings.findChildViewById(rootView, id);
      if (btnPro == null) {
        break missingId;
      }

      id = R.id.btn_saved;
      ImageView btnSaved = ViewBindings.findChildViewById(rootView, id);
      if (btnSaved == null) {
        break missingId;
      }

      id = R.id.btn_temps;
      MyTextView btnTemps = ViewBindings.findChildViewById(rootView, id);
      if (btnTemps == null) {
        break missingId;
      }

      id = R.id.btn_text;
      MyTextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.guide_container;
      FrameLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgv_guide;
      ImageView imgvGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgvGuide == null) {
        break missingId;
      }

      id = R.id.line_top;
      LinearLayout lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.linear_remote;
      LinearLayout linearRemote = ViewBindings.findChildViewById(rootView, id);
      if (linearRemote == null) {
        break missingId;
      }

      // Like the other typed lookups, this throws ClassCastException rather than breaking out if
      // lottiev names a view that is not a LottieAnimationView.
      id = R.id.lottiev;
      LottieAnimationView lottiev = ViewBindings.findChildViewById(rootView, id);
      if (lottiev == null) {
        break missingId;
      }

      id = R.id.recycler_makeupcat;
      RecyclerView recyclerMakeupcat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMakeupcat == null) {
        break missingId;
      }

      id = R.id.recycler_stickers;
      RecyclerView recyclerStickers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStickers == null) {
        break missingId;
      }

      id = R.id.recycler_temps;
      RecyclerView recyclerTemps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTemps == null) {
        break missingId;
      }

      id = R.id.rel_makeup;
      RelativeLayout relMakeup = ViewBindings.findChildViewById(rootView, id);
      if (relMakeup == null) {
        break missingId;
      }

      id = R.id.rel_stickers;
      RelativeLayout relStickers = ViewBindings.findChildViewById(rootView, id);
      if (relStickers == null) {
        break missingId;
      }

      id = R.id.see_all_makeup;
      TextView seeAllMakeup = ViewBindings.findChildViewById(rootView, id);
      if (seeAllMakeup == null) {
        break missingId;
      }

      id = R.id.see_all_sticker;
      TextView seeAllSticker = ViewBindings.findChildViewById(rootView, id);
      if (seeAllSticker == null) {
        break missingId;
      }

      // Reached only when all 24 checks pass; the cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      return new ActivityHomeBinding((RelativeLayout) rootView, bottomNav, btnCamBottom,
          btnCollage, btnEditing, btnFilters, btnMakeup, btnPro, btnSaved, btnTemps, btnText,
          framelayout, guideContainer, header, imgvGuide, lineTop, linearRemote, lottiev,
          recyclerMakeupcat, recyclerStickers, recyclerTemps, relMakeup, relStickers, seeAllMakeup,
          seeAllSticker);
    }
    // Example: if guide_container is absent, the first eleven lookups succeed and the twelfth sets
    // id to R.id.guide_container and breaks, so the message names it while header and the later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

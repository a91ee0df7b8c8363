/*
 * Binds the activity_gallery layout to seven typed child views under a RelativeLayout root, two of
 * which are RecyclerView fields. Callers use inflate, which passes the fresh tree to bind. bind
 * resolves every id before it constructs anything, so a returned binding never holds a null field.
 * A missing id ends the lookup at once, and the exception names that id.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.example.sweetcam.R;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final LinearLayout lin1;

  /**
   * Separate from recyclerviewMedia and found by a different id; both fields share one type, so a
   * swap in the constructor call would still compile.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView recyclerviewMedia;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found; the arguments must
   * follow the field order because several neighbouring parameters share a type.
   */
  private ActivityGalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnNext, @NonNull FrameLayout framelayout, @NonNull LinearLayout lin1,
      @NonNull RecyclerView recyclerview, @NonNull RecyclerView recyclerviewMedia,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.framelayout = framelayout;
    this.lin1 = lin1;
    this.recyclerview = recyclerview;
    this.recyclerviewMedia = recyclerviewMedia;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller attaches getRoot() itself.
   */
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params while the inflater attaches nothing; addView then
   * attaches when asked, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById returns a generic view that is cast to each local's type, so a view found
   * under the right id but of another class throws ClassCastException at the assignment rather
   * than failing the null check.
   */
  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerviewMedia;
      RecyclerView recyclerviewMedia = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMedia == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast is the only check that the root is a
      // RelativeLayout.
      return new ActivityGalleryBinding((RelativeLayout) rootView, btnBack, btnNext, framelayout,
          lin1, recyclerview, recyclerviewMedia, tvTitle);
    }
    // Example: if btn_next is absent, btn_back is found first, then the break leaves id at
    // R.id.btn_next, so the message names that id and framelayout and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_editor layout, whose root is a ConstraintLayout, to 38 typed fields covering
 * buttons, seek bars, recycler views, frame and linear containers, a nested ConstraintLayout, a
 * CropView and a ColorSeekBar. Inflating goes through the two inflate overloads into bind. bind
 * alone looks up every child by id and calls the private constructor only if all of them are
 * present, so code using an instance never needs a null check on its fields. The binding does not
 * follow later changes: if a view is removed from the tree, its field still points to it.
 */
package com.example.sweetcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.sweetcam.R;
import com.belberen.crop.CropView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public final class ActivityEditorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose ConstraintLayout return type relies on
   * the cast done in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields follow the alphabetical order of their layout ids. The constructor parameters, the
   * lookups in bind and the arguments in its return all use the same order, so adding a view means
   * inserting it at the same place in all four.
   */
  @NonNull
  public final LinearLayout adjustview;

  @NonNull
  public final LinearLayout allContainer;

  @NonNull
  public final ImageView btnAddText;

  @NonNull
  public final TextView btnAdjust;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBrightness;

  @NonNull
  public final ImageView btnCloseText;

  @NonNull
  public final ImageView btnContrast;

  @NonNull
  public final TextView btnCrop;

  @NonNull
  public final ImageView btnExpo;

  @NonNull
  public final TextView btnFace;

  @NonNull
  public final TextView btnFilters;

  @NonNull
  public final TextView btnFonts;

  @NonNull
  public final ImageView btnHue;

  @NonNull
  public final ImageView btnSatur;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnStyle;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final LinearLayout btnsAdjust;

  @NonNull
  public final ColorSeekBar colorSeekBar;

  @NonNull
  public final LinearLayout cropOptions;

  /**
   * Of type CropView, while the crop-multi binding binds an id of the same name to a
   * CropImageView. Ids are shared across layouts but each binding searches only its own tree, so
   * the two never clash.
   */
  @NonNull
  public final CropView cropview;

  @NonNull
  public final FrameLayout editView;

  @NonNull
  public final ImageView imgv0;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final LinearLayout linearStyle;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView recylerfonts;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final SeekBar seekbarOpacity;

  @NonNull
  public final SeekBar seekbarRotation;

  @NonNull
  public final SeekBar seekbarSize;

  @NonNull
  public final FrameLayout stickerContainer;

  @NonNull
  public final RelativeLayout textEditor;

  /**
   * A ConstraintLayout of its own inside the root; it is a separate object from rootView and is
   * found by the same id lookup as the other children.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvAdjust;

  /**
   * Takes 39 arguments positionally. Many share a type such as ImageView, TextView, LinearLayout
   * or SeekBar, so swapping two of them still compiles and silently binds the wrong view; argument
   * order is the main thing to check when editing.
   */
  private ActivityEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adjustview, @NonNull LinearLayout allContainer,
      @NonNull ImageView btnAddText, @NonNull TextView btnAdjust, @NonNull ImageView btnBack,
      @NonNull ImageView btnBrightness, @NonNull ImageView btnCloseText,
      @NonNull ImageView btnContrast, @NonNull TextView btnCrop, @NonNull ImageView btnExpo,
      @NonNull TextView btnFace, @NonNull TextView btnFilters, @NonNull TextView btnFonts,
      @NonNull ImageView btnHue, @NonNull ImageView btnSatur, @NonNull TextView btnSave,
      @NonNull TextView btnStyle, @NonNull TextView btnText, @NonNull LinearLayout btns,
      @NonNull LinearLayout btnsAdjust, @NonNull ColorSeekBar colorSeekBar,
      @NonNull LinearLayout cropOptions, @NonNull CropView cropview, @NonNull FrameLayout editView,
      @NonNull ImageView imgv0, @NonNull LinearLayout lin1, @NonNull LinearLayout linearStyle,
      @NonNull ProgressBar progressCircular, @NonNull RecyclerView recyclerview,
      @NonNull RecyclerView recylerfonts, @NonNull SeekBar seekbar,
      @NonNull SeekBar seekbarOpacity, @NonNull SeekBar seekbarRotation,
      @NonNull SeekBar seekbarSize, @NonNull FrameLayout stickerContainer,
      @NonNull RelativeLayout textEditor, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvAdjust) {
    // Only assigns; no view is configured here, so listeners and state are left to the caller.
    this.rootView = rootView;
    this.adjustview = adjustview;
    this.allContainer = allContainer;
    this.btnAddText = btnAddText;
    this.btnAdjust = btnAdjust;
    this.btnBack = btnBack;
    this.btnBrightness = btnBrightness;
    this.btnCloseText = btnCloseText;
    this.btnContrast = btnContrast;
    this.btnCrop = btnCrop;
    this.btnExpo = btnExpo;
    this.btnFace = btnFace;
    this.btnFilters = btnFilters;
    this.btnFonts = btnFonts;
    this.btnHue = btnHue;
    this.btnSatur = btnSatur;
    this.btnSave = btnSave;
    this.btnStyle = btnStyle;
    this.btnText = btnText;
    this.btns = btns;
    this.btnsAdjust = btnsAdjust;
    this.colorSeekBar = colorSeekBar;
    this.cropOptions = cropOptions;
    this.cropview = cropview;
    this.editView = editView;
    this.imgv0 = imgv0;
    this.lin1 = lin1;
    this.linearStyle = linearStyle;
    this.progressCircular = progressCircular;
    this.recyclerview = recyclerview;
    this.recylerfonts = recylerfonts;
    this.seekbar = seekbar;
    this.seekbarOpacity = seekbarOpacity;
    this.seekbarRotation = seekbarRotation;
    this.seekbarSize = seekbarSize;
    this.stickerContainer = stickerContainer;
    this.textEditor = textEditor;
    this.toolbar = toolbar;
    this.tvAdjust = tvAdjust;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place getRoot() in a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attachment happens in the next step so
    // that bind always sees the layout's own root. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the 38 lookups first records its id, then breaks out on null. After a break, id
    // names the first missing child and no later lookup runs. A missing view is an error rather
    // than a null field, which is why callers can rely on every field being set.
    missingId: {
      id = R.id.adjustview;
      // findChildViewById returns a generic type inferred from the variable, so if the id belongs
      // to a view of another class the assignment throws ClassCastException instead of breaking
      // out.
      LinearLayout adjustview = ViewBindings.findChildViewById(rootView, id);
      if (adjustview == null) {
        break missingId;
      }

      id = R.id.all_container;
      LinearLayout allContainer = ViewBindings.findChildViewById(rootView, id);
      if (allContainer == null) {
        break missingId;
      }

      id = R.id.btn_add_text;
      ImageView btnAddText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddText == null) {
        break missingId;
      }

      id = R.id.btn_adjust;
      TextView btnAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnAdjust == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_brightness;
      ImageView btnBrightness = ViewBindings.findChildViewById(rootView, id);
      if (btnBrightness == null) {
        break missingId;
      }

      id = R.id.btn_close_text;
      ImageView btnCloseText = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseText == null) {
        break missingId;
      }

      id = R.id.btn_contrast;
      ImageView btnContrast = ViewBindings.findChildViewById(rootView, id);
      if (btnContrast == null) {
        break missingId;
      }

      id = R.id.btn_crop;
      TextView btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btn_expo;
      ImageView btnExpo = ViewBindings.findChildViewById(rootView, id);
      if (btnExpo == null) {
        break missingId;
      }

      id = R.id.btn_face;
      TextView btnFace = ViewBindings.findChildViewById(rootView, id);
      if (btnFace == null) {
        break missingId;
      }

      id = R.id.btn_filters;
      TextView btnFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnFilters == null) {
        break missingId;
      }

      id = R.id.btn_fonts;
      TextView btnFonts = ViewBindings.findChildViewById(rootView, id);
      if (btnFonts == null) {
        break missingId;
      }

      id = R.id.btn_hue;
      ImageView btnHue = ViewBindings.findChildViewById(rootView, id);
      if (btnHue == null) {
        break missingId;
      }

      id = R.id.btn_satur;
      ImageView btnSatur = ViewBindings.findChildViewById(rootView, id);
      if (btnSatur == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_style;
      TextView btnStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnStyle == null) {
        break missingId;
      }

      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.btns_adjust;
      LinearLayout btnsAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnsAdjust == null) {
        break missingId;
      }

      // ColorSeekBar is a library class; like every other child here it must exist in the layout,
      // or bind fails with its id in the message.
      id = R.id.colorSeekBar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) {
        break missingId;
      }

      id = R.id.crop_options;
      LinearLayout cropOptions = ViewBindings.findChildViewById(rootView, id);
      if (cropOptions == null) {
        break missingId;
      }

      id = R.id.cropview;
      CropView cropview = ViewBindings.findChildViewById(rootView, id);
      if (cropview == null) {
        break missingId;
      }

      id = R.id.edit_view;
      FrameLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.imgv0;
      ImageView imgv0 = ViewBindings.findChildViewById(rootView, id);
      if (imgv0 == null) {
        break missingId;
      }

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.linear_style;
      LinearLayout linearStyle = ViewBindings.findChildViewById(rootView, id);
      if (linearStyle == null) {
        break missingId;
      }

      // progress_circular, recyclerview, btn_back, cropview and lin1 are ids also used by other
      // layouts in this package. Each lookup is scoped to rootView, so the same name resolves to
      // this layout's view.
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recylerfonts;
      RecyclerView recylerfonts = ViewBindings.findChildViewById(rootView, id);
      if (recylerfonts == null) {
        break missingId;
      }

      // The four SeekBar fields are separate widgets with their own ids; nothing here links their
      // ranges or listeners, which callers set after binding.
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbar_opacity;
      SeekBar seekbarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (seekbarOpacity == null) {
        break missingId;
      }

      id = R.id.seekbar_rotation;
      SeekBar seekbarRotation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRotation == null) {
        break missingId;
      }

      id = R.id.seekbar_size;
      SeekBar seekbarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSize == null) {
        break missingId;
      }

      // stickerContainer and editView are both FrameLayouts and only their ids tell them apart, so
      // a swapped id in the layout would bind silently.
      id = R.id.sticker_container;
      FrameLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.text_editor;
      RelativeLayout textEditor = ViewBindings.findChildViewById(rootView, id);
      if (textEditor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_adjust;
      TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjust == null) {
        break missingId;
      }

      // Reached only when all 38 lookups succeeded; the cast to ConstraintLayout throws
      // ClassCastException if the view given to bind has any other class.
      return new ActivityEditorBinding((ConstraintLayout) rootView, adjustview, allContainer,
          btnAddText, btnAdjust, btnBack, btnBrightness, btnCloseText, btnContrast, btnCrop,
          btnExpo, btnFace, btnFilters, btnFonts, btnHue, btnSatur, btnSave, btnStyle, btnText,
          btns, btnsAdjust, colorSeekBar, cropOptions, cropview, editView, imgv0, lin1, linearStyle,
          progressCircular, recyclerview, recylerfonts, seekbar, seekbarOpacity, seekbarRotation,
          seekbarSize, stickerContainer, textEditor, toolbar, tvAdjust);
    }
    // getResourceName converts the stored id to its package:type/entry name, so the message
    // identifies the missing view, for example one whose id is tv_adjust, instead of printing a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Runs a two-picture PIP editor. Two input pictures are masked into the holes of an asset frame,
 * over a blurred copy of the first picture, and the user can switch frames, filter either the
 * pictures or the background, add stickers and styled text bubbles, then hand the composed layout
 * to a capturer and share the result. onCreate must call initViews, setupListeners and
 * loadInputImages in that order, because the first load reads the frame names and the blur
 * slider's starting value. Frame loading and filtering run in AsyncTasks: their background step
 * writes shared bitmap fields, and their UI-thread step pushes those fields into the image views.
 * The text editor sheet and its buttons share activity fields for typeface, color, size, shadow,
 * alignment and case, and each control re-applies the whole set to the bubble being edited.
 */
package com.bralatec.pipcamraeffect.camera.activities;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.bralatec.pipcamraeffect.R;
import com.bralatec.pipcamraeffect.camera.MyApplication;
import com.bralatec.pipcamraeffect.camera.helper.panzoomview.PanZoomView;
import com.bralatec.pipcamraeffect.camera.helper.panzoomview.PanZoomViewDraw;

import cb.FilterAdapter;
import cb.FilterItem;
import cb.ThumbnailAdapter;
import db.ScreenCapturer;
import fa.AdConfig;
import fb.BubbleStickerView;
import gb.ThemeResolver;
import ha.BitmapDecoder;
import hb.ThemeStore;
import ja.ImageEffects;
import ka.FilterCatalog;
import la.PipFrameCatalog;
import la.PipFrameInfo;
import o3.ImageAdjuster;
import p9.SourcePickerDialog;
import z9.SelectionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TwoImagePipEditorAcitivity extends AppCompatActivity {
    final int fontRequestCode = 856;
    /**
     * Values of effectTarget. applyEffect and ApplyEffectTask switch on them without a default
     * branch, so any other value would make a filter tap change nothing except showing and
     * dismissing the progress dialog.
     */
    final int modeForeground = 0;
    final int modeBackground = 1;

    View pipImagesLayout;
    View toolLayout;
    View seekBarContainer;
    SeekBar blurSeekBar;
    Button pipButton;
    Button replaceButton;
    Button filtersButton;
    Button stickerButton;
    Button textButton;

    /**
     * Shared strip for both frame thumbnails and the filter list. showThumbnails and
     * showFilterList each replace its adapter, and loadInputImages gives it its horizontal layout
     * manager.
     */
    RecyclerView toolRecyclerView;
    /**
     * Strip for the contents of one sticker category. setupToolRecycler gives it a horizontal
     * layout, and the sticker tab swaps its adapter whenever the category changes.
     */
    RecyclerView stickerThumbnailsRecyclerView;

    View divider;
    LayoutInflater layoutInflater;
    private ImageView goBackButton;
    private ImageView settingsButton;
    private ImageView blurIntensityButton;
    private ImageView saveButton;

    // modeForeground: filters go to the two pip images, modeBackground: to the blurred background
    int effectTarget = modeForeground;
    /**
     * Picture the replace dialog targets: 0 for the background, 1 for the first foreground, 2 for
     * the second. It starts at 0, so the background option is ticked the first time the dialog
     * opens.
     */
    int replaceSlot;
    /**
     * Index into PipFrameCatalog.frames and suffix of the asset folder pip/double/frameN. A tap on
     * a frame thumbnail sets it and reloads the frame.
     */
    private int selectedFrameIndex = 0;

    /**
     * Asset names under pip_thumbs/two, listed once in initViews. It stays null if the listing
     * throws.
     */
    private ArrayList<String> pipThumbNames;

    PipFrameInfo pipFrameInfo;

    /**
     * Shows the frame overlay decoded from the frame's moby.png.
     */
    private ImageView mobyImageView;
    /**
     * Views for the two picture holes. Each gets a mask bitmap and an absolute position from the
     * current frame in LoadImagesTask.
     */
    private PanZoomViewDraw maskImageView = null;
    private PanZoomViewDraw maskImageView2 = null;
    /**
     * Full-size background view, fed from blurredImage.
     */
    private PanZoomView backImageView = null;
    /**
     * Mutable ARGB_8888 copy of the first input picture. Every background blur starts from it when
     * no background filter has been applied.
     */
    private Bitmap sourceBitmap = null;
    /**
     * Decoded input pictures for hole one and hole two. They are never overwritten by filters, so
     * each new filter starts from the original picture instead of from an earlier result.
     */
    private Bitmap bitmap1 = null;
    private Bitmap bitmap2 = null;
    /**
     * Current background: sourceBitmap, or filteredSource when set, after ImageAdjuster.applyBlur
     * with the slider value.
     */
    private Bitmap blurredImage = null;
    /**
     * Filter results for the two holes. When one is null, the matching unfiltered bitmap1 or
     * bitmap2 is shown instead.
     */
    private Bitmap filteredImage1 = null;
    private Bitmap filteredImage2 = null;
    /**
     * Filtered background source. Once set, the blur slider blurs it instead of sourceBitmap.
     */
    private Bitmap filteredSource = null;
    /**
     * Frame overlay after each frame load. shareImage reuses the same field for the picture it
     * re-encodes.
     */
    private Bitmap shareBitmap = null;
    /**
     * Scaled mask images for the two holes. mask2Bitmap is only reloaded for frames that declare
     * two masks.
     */
    private Bitmap mask1Bitmap = null;
    private Bitmap mask2Bitmap = null;
    /**
     * Target size for square frames. It starts equal to the screen pair below, and both pairs are
     * replaced by the save layout's measured size after the first load.
     */
    private int scaledHeight = 0;
    private int scaledWidth = 0;
    /**
     * Target size for non-square frames, first derived from display metrics in loadInputImages.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;

    /**
     * Application object; this activity uses its ad manager and its banner helper.
     */
    MyApplication application;

    LinearLayout toolLayoutContainer;
    LinearLayout pipImagesContainer;
    LinearLayout blurSeekContainer;
    RelativeLayout saveLayout;
    RadioButton backImageRadio;
    RadioButton foregroundImageRadio;
    LinearLayout stickerContainer;
    RadioButton emojiRadio;
    RadioButton loveRadio;
    RadioButton generalRadio;
    Handler handler;
    LinearLayout toolbarLayout;
    /**
     * Layout manager of toolRecyclerView, set in loadInputImages. setupToolRecycler builds its own
     * local manager for the sticker strip.
     */
    RecyclerView.LayoutManager horizontalLayoutManager;
    FilterAdapter filterAdapter;
    ThumbnailAdapter thumbnailAdapter;
    /**
     * Set by the first finished LoadImagesTask, so the measured layout size replaces the
     * display-derived sizes only once.
     */
    private boolean dimensionsSet = false;
    /**
     * Filter entries from FilterCatalog. A tap passes the list position to ImageEffects.apply as
     * the effect id.
     */
    ArrayList<FilterItem> filterList;
    /**
     * Bubble that the text editor sheet styles. onEdit sets it before showTextEditor runs, and
     * every style control in the sheet writes to it.
     */
    private BubbleStickerView activeTextView;
    Drawable transparentDrawable;

    private StickerView stickerView;
    /**
     * Text bubbles in the order they were added. onBringToFront moves an entry to the end, and
     * onRemove drops it.
     */
    private ArrayList<View> stickerViews;

    int lastStickerIndex = 4;
    private boolean initialized = false;
    int selectedStickerIndex = 0;
    BubbleStickerView previousTextView;
    /**
     * Bubble that currently shows its edit frame. setActiveSticker and onSelect switch it, and
     * saveImage and deselectActiveSticker clear its frame.
     */
    private BubbleStickerView selectedTextView;
    /**
     * Text style state shared by every applyStyle call in the editor sheet. These fields live on
     * the activity, so the last chosen style carries over to the next bubble and to the next
     * opening of the sheet.
     */
    private int textColor = Color.BLACK;
    private boolean uppercaseEnabled = false;
    Boolean textUnderline = Boolean.FALSE;
    String textAlign = "CENTER";
    String currentText = "";
    float textStroke = 0.0F;
    float textSize = 20.0F;
    String inputText = "";
    /**
     * Shadow value picked from the shadow slider's bands. It is also copied into textStroke, which
     * the other controls pass on.
     */
    private float textShadow = 100.0F;
    /**
     * Asset file of the chosen font under fonts/. The bold and italic buttons use it to rebuild
     * the typeface with a style, and fall back to the default face while it is null.
     */
    String fontFileName;
    Typeface currentTypeface;
    private boolean textOutline = false;
    CardView cardView;
    RelativeLayout customDialogLayout;
    /**
     * Spinner labels. Each index must match the position branch in showTextEditor that loads the
     * corresponding font file.
     */
    List<String> fontNames;
    int selectedFontIndex;
    /**
     * Preferences file PrefsFile. The keys read or written here are txtSize, textProgress,
     * fontShadow and imageSaveLocation.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * 1 while the blur slider panel is closed and 0 while it is open. The blur button flips it on
     * each tap.
     */
    private int blurToggleState = 1;
    ArrayList<String> loveStickerNames;

    /**
     * Toggle flags for the editor sheet's buttons, 0 for off and 1 for on. The three align flags
     * are kept mutually exclusive by their handlers, and all three at 0 means center.
     */
    int boldState = 0;
    int italicState = 0;
    int capsState = 0;
    int underlineState = 0;
    int outlineState = 0;
    int leftAlignState = 0;
    int centerAlignState = 0;
    int rightAlignState = 0;
    /**
     * Path read from the imageSaveLocation preference when the share button in the finished dialog
     * is tapped.
     */
    String savedImageLocation;
    /**
     * Content Uri of the temporary file the camera writes into. launchCamera sets it before
     * launching.
     */
    Uri cameraImageUri;

    ActivityResultLauncher<String> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> logPickedUri(uri));

    // camera activity result
    ActivityResultLauncher<Uri> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
                // TakePicture reports whether the camera wrote the file at cameraImageUri. On
                // success the Uri's authority is logged, and the catch covers a null
                // cameraImageUri; on failure a toast asks the user to try again.
                @Override
                public void onActivityResult(Boolean result) {
                    Log.i("TwoImagePipEditorAcitiv", "onActivityResult: here it is");
                    if (result) {
                        try {
                            Log.i("TwoImagePipEditorAcitiv", "onActivityResult: " + cameraImageUri.getAuthority());
                        } catch (NullPointerException e) {
                            Log.i("TwoImagePipEditorAcitiv", "onActivityResult: " + e.getMessage());
                        }
                    } else {
                        Toast.makeText(TwoImagePipEditorAcitivity.this, "try again", Toast.LENGTH_LONG).show();
                    }
                }
            });

    // Handles the bottom navigation item selection
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        // Each tab first marks itself checkable, because onCreate made every item uncheckable. It
        // then clears the save button's selected look, closes the side panels that do not belong
        // to it and shows its own panel. Fade-outs hide their view in the animation's end
        // callback, so the view disappears only after 300 ms; fade-ins set VISIBLE at once.
        // Returning true lets the navigation view show the tapped item as selected, and unknown
        // ids return false.
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {

                // Replace hides the tool strip and opens the dialog that picks which of the three
                // pictures to replace.
                case R.id.navigation_editor_replace:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (blurSeekContainer.getVisibility() == View.VISIBLE) {
                        blurIntensityButton.setSelected(false);
                        blurSeekContainer.setVisibility(View.GONE);
                    }
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            toolLayout.setVisibility(View.GONE);
                        }
                    }).playOn(findViewById(R.id.toolLayout_TwoPip));
                    showForegroundBackgroundDialog();
                    return true;

                // Filters shows the background/foreground radio row and fills the strip with the
                // filter list. The radio row decides whether a filter tap goes to the pictures or
                // to the background.
                case R.id.navigation_editor_filters:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (toolRecyclerView.getVisibility() == View.GONE) {
                        toolRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (blurSeekContainer.getVisibility() == View.VISIBLE) {
                        blurIntensityButton.setSelected(false);
                        blurSeekContainer.setVisibility(View.GONE);
                    }
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.editor_TwoPip_images));
                    pipImagesLayout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_TwoPip));
                    toolLayout.setVisibility(View.VISIBLE);
                    showFilterList(filterList);
                    return true;

                // Frames hides the radio row and fills the strip with thumbnails from
                // pip_thumbs/two. Category 0 makes a tap reload the frame.
                case R.id.navigation_editor_pip:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (toolRecyclerView.getVisibility() == View.GONE) {
                        toolRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    if (blurSeekContainer.getVisibility() == View.VISIBLE) {
                        blurIntensityButton.setSelected(false);
                        blurSeekContainer.setVisibility(View.GONE);
                    }
                    YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            pipImagesLayout.setVisibility(View.GONE);
                        }
                    }).playOn(findViewById(R.id.editor_TwoPip_images));

                    YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_TwoPip));
                    toolLayout.setVisibility(View.VISIBLE);
                    showThumbnails(pipThumbNames, 0, "pip_thumbs/two");
                    return true;

                // Stickers opens the sticker panel with the emoji category preselected. The three
                // category buttons are restyled so the selected one has white text and the others
                // the highlight color.
                case R.id.navigation_editor_sticker:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (blurSeekContainer.getVisibility() == View.VISIBLE) {
                        blurIntensityButton.setSelected(false);
                        blurSeekContainer.setVisibility(View.GONE);
                    }
                    YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            toolLayout.setVisibility(View.GONE);
                        }
                    }).playOn(findViewById(R.id.toolLayout_TwoPip));
                    YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            pipImagesLayout.setVisibility(View.GONE);
                        }
                    }).playOn(findViewById(R.id.editor_TwoPip_images));

                    YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_TwoPip));
                    toolLayout.setVisibility(View.VISIBLE);
                    stickerContainer.setVisibility(View.VISIBLE);
                    emojiRadio = findViewById(R.id.sticker_emoji);
                    emojiRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));
                    handler = new Handler();
                    loveRadio = findViewById(R.id.sticker_love);
                    loveRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_middle_white));

                    generalRadio = findViewById(R.id.sticker_general);
                    generalRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));

                    RadioGroup radioGroup = findViewById(R.id.viewpager_radio);
                    emojiRadio.setTextColor(getResources().getColor(R.color.white));
                    loveRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                    generalRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                    // listAssetFiles returns null when the asset listing fails. Each tap opens the
                    // tapped file from the same folder and adds it to stickerView as a
                    // DrawableSticker; an IOException is only printed.
                    String[] files = listAssetFiles("Stickers/emoji");
                    SelectionListener stickerAdapter = new SelectionListener("Stickers/emoji", files, new SelectionListener.Callback() {
                        @Override
                        public void onItemSelected(int pos) {
                            try {
                                InputStream ims = getAssets().open("Stickers/emoji/" + files[pos]);
                                Drawable d = Drawable.createFromStream(ims, null);
                                stickerView.addSticker(new DrawableSticker(d));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    stickerThumbnailsRecyclerView.setAdapter(stickerAdapter);

                    // Switching category rebuilds the adapter for that asset folder and recolors
                    // the three labels the same way as the initial emoji setup, so only one label
                    // is white at a time.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                            if (checkedId == R.id.sticker_emoji) {
                                emojiRadio.setTextColor(getResources().getColor(R.color.white));
                                loveRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                generalRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                String[] files = listAssetFiles("Stickers/emoji");
                                SelectionListener stickerAdapter = new SelectionListener("Stickers/emoji", files, new SelectionListener.Callback() {
                                    @Override
                                    public void onItemSelected(int pos) {
                                        try {
                                            InputStream ims = getAssets().open("Stickers/emoji/" + files[pos]);
                                            Drawable d = Drawable.createFromStream(ims, null);
                                            stickerView.addSticker(new DrawableSticker(d));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                stickerThumbnailsRecyclerView.setAdapter(stickerAdapter);
                            }
                            if (checkedId == R.id.sticker_love) {
                                emojiRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                loveRadio.setTextColor(getResources().getColor(R.color.white));
                                generalRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                String[] files = listAssetFiles("Stickers/love");
                                SelectionListener stickerAdapter = new SelectionListener("Stickers/love", files, new SelectionListener.Callback() {
                                    @Override
                                    public void onItemSelected(int pos) {
                                        try {
                                            InputStream ims = getAssets().open("Stickers/love/" + files[pos]);
                                            Drawable d = Drawable.createFromStream(ims, null);
                                            stickerView.addSticker(new DrawableSticker(d));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                stickerThumbnailsRecyclerView.setAdapter(stickerAdapter);
                            }
                            if (checkedId == R.id.sticker_general) {
                                emojiRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                loveRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                generalRadio.setTextColor(getResources().getColor(R.color.white));
                                String[] files = listAssetFiles("Stickers/general");
                                SelectionListener stickerAdapter = new SelectionListener("Stickers/general", files, new SelectionListener.Callback() {
                                    @Override
                                    public void onItemSelected(int pos) {
                                        try {
                                            InputStream ims = getAssets().open("Stickers/general/" + files[pos]);
                                            Drawable d = Drawable.createFromStream(ims, null);
                                            stickerView.addSticker(new DrawableSticker(d));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                stickerThumbnailsRecyclerView.setAdapter(stickerAdapter);
                            }
                        }
                    });
                    return true;

                // Text hides the tool strip and drops a new text bubble onto the save layout,
                // already selected for editing.
                case R.id.navigation_editor_text:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (blurSeekContainer.getVisibility() == View.VISIBLE) {
                        blurIntensityButton.setSelected(false);
                        blurSeekContainer.setVisibility(View.GONE);
                    }
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            toolLayout.setVisibility(View.GONE);
                        }
                    }).playOn(findViewById(R.id.toolLayout_TwoPip));
                    addBubbleView();
                    return true;

                default:
                    return false;
            }
        }
    };

    /**
     * Creates a text bubble from the bubble_rb image and wires its remove, reorder, select and
     * edit callbacks. It then adds the bubble over the save layout and to stickerViews, and makes
     * it the selected bubble. The black color and 0L are passed straight to the BubbleStickerView
     * constructor.
     */
    private void addBubbleView() {
        BubbleStickerView sticker = new BubbleStickerView(this, Color.BLACK, 0L);
        sticker.setImageResource(R.mipmap.bubble_rb);
        sticker.setOperationListener(new BubbleStickerView.OperationListener() {
            @Override
            public void onRemove() {
                // Removal updates both the list and the layout, so stickerViews never holds a
                // bubble that is no longer on screen.
                stickerViews.remove(sticker);
                saveLayout.removeView(sticker);
            }

            @Override
            public void onBringToFront(BubbleStickerView stickerView) {
                // Moves the bubble to the end of stickerViews and does nothing when it is already
                // last. Example: with three bubbles and index 0, the view is removed, leaving size
                // 2, and re-added at index 2, which is the end.
                final int index = stickerViews.indexOf(stickerView);
                if (index == stickerViews.size() - 1) {
                    return;
                }
                final BubbleStickerView movedView = (BubbleStickerView) stickerViews.remove(index);
                stickerViews.add(stickerViews.size(), movedView);
            }

            @Override
            public void onSelect(BubbleStickerView stickerView) {
                // selectedTextView is non-null here, because addBubbleView selects each bubble as
                // soon as it is added. The old bubble loses its edit frame before the new one
                // gains it.
                if (previousTextView != null) {
                    previousTextView.setInEdit(false);
                }
                selectedTextView.setInEdit(false);
                selectedTextView = stickerView;
                selectedTextView.setInEdit(true);
            }

            @Override
            public void onEdit(BubbleStickerView stickerView) {
                // Editing opens the sheet for this bubble. The sheet's controls always style
                // activeTextView, so it must be set before showTextEditor runs.
                activeTextView = stickerView;
                showTextEditor();
            }
        });
        // MATCH_PARENT in both directions, so the bubble can be dragged anywhere over the save
        // layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        saveLayout.addView(sticker, params);
        // The bubble is listed after it is attached, so the last list entry is the newest bubble
        // until a reorder.
        stickerViews.add(sticker);
        setActiveSticker(sticker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int themeId = ThemeResolver.resolve(this);
        setTheme(themeId);
        setContentView(R.layout.activity_two_image_pip_editor_acitivity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        application = (MyApplication) getApplication();
        application.adManager.register(this);
        goBackButton = findViewById(R.id.goback);
        toolbarLayout = findViewById(R.id.Toolbar_layout);
        backImageRadio = findViewById(R.id.editor_backimageonly);
        foregroundImageRadio = findViewById(R.id.editor_foregroundimage);
        toolLayoutContainer = findViewById(R.id.toolLayout_TwoPip);
        pipImagesContainer = findViewById(R.id.editor_TwoPip_images);
        stickerContainer = findViewById(R.id.TwoStickerRecyclerViewContainer);
        BottomNavigationView bottomNavigationView = findViewById(R.id.navigationView_two);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);

        // menu items start unchecked
        int menuSize = bottomNavigationView.getMenu().size();
        for (int i = 0; i < menuSize; i++) {
            bottomNavigationView.getMenu().getItem(i).setCheckable(false);
        }
        prefs = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        divider = findViewById(R.id.view1);
        // Theme names are compared exactly. BLACK gets dark selectors and backgrounds. Any other
        // theme gets the light set with the foreground radio's text white, which matches
        // modeForeground as the starting effect target.
        if (ThemeStore.getTheme(TwoImagePipEditorAcitivity.this).equals("BLACK")) {
            backImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_black));
            foregroundImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_black));
            pipImagesContainer.setBackground(getResources().getDrawable(R.drawable.radio_border_black));
            bottomNavigationView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            toolbarLayout.setBackgroundColor(getResources().getColor(R.color.toolbarDark));
        } else {
            backImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));
            foregroundImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));
            backImageRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
            foregroundImageRadio.setTextColor(getResources().getColor(R.color.white));
            bottomNavigationView.setBackgroundColor(getResources().getColor(R.color.black));
            toolbarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        stickerThumbnailsRecyclerView = findViewById(R.id.Two_sticker_thumbnails_recycler_view);
        stickerView = findViewById(R.id.Two_sticker_view);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);          //layout inflater is get from system service

        goBackButton.setOnClickListener(this::onGoBackClicked);
        settingsButton = findViewById(R.id.gosettings);
        settingsButton.setOnClickListener(this::openSettings);
        blurIntensityButton = findViewById(R.id.blurintensityset);
        blurIntensityButton.setOnClickListener(new View.OnClickListener() {    //blur effect intensity on click to open and close
            @Override
            public void onClick(View v) {
                saveButton.setSelected(false);
                if (blurToggleState == 1) {  // 1 means willing to open blurSeekBar
                    blurSeekContainer.setVisibility(View.VISIBLE);
                    blurToggleState = 0;
                    blurIntensityButton.setSelected(true);
                } else {
                    blurToggleState = 1;
                    blurSeekContainer.setVisibility(View.GONE);
                    blurIntensityButton.setSelected(false);
                }
            }
        });
        saveButton = findViewById(R.id.saveeditpic);
        saveButton.setOnClickListener(this::onSaveClicked);
        // The banner setting is matched case-insensitively. post queues loadBanner on the UI
        // thread, so it runs after onCreate has returned.
        if (AdConfig.instance.getBannerSetting().equalsIgnoreCase("on")) {
            saveButton.post(this::loadBanner);
        }
        // Only the WHITE theme swaps the three toolbar icons for selector drawables; other themes
        // keep the layout's icons.
        if (ThemeStore.getTheme(TwoImagePipEditorAcitivity.this).equals("WHITE")) {
            goBackButton.setImageResource(R.drawable.top_action_selector_cross);
            settingsButton.setImageResource(R.drawable.top_action_selector_setting);
            saveButton.setImageResource(R.drawable.top_action_selector_download);
        }
        initViews();
        setupListeners();
        loadInputImages();
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        // Configures the sticker thumbnail strip. The strip is only filled when the sticker tab is
        // opened.
        setupToolRecycler();
    }

    private void loadBanner() {
        // Shows the banner in the frame_layout_banner container, using the banner_id string
        // resource as its unit id.
        application.showBanner(this, getString(R.string.banner_id), (FrameLayout) findViewById(R.id.frame_layout_banner), false, false);
    }

    /**
     * The toolbar back button behaves like the system back button: both open the exit dialog.
     */
    private void onGoBackClicked(View view) {
        saveButton.setSelected(false);
        showExitDialog();
    }

    private void openSettings(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    /**
     * Marks the save button as active and the blur button as inactive, then runs the shared save
     * path.
     */
    private void onSaveClicked(View view) {
        blurIntensityButton.setSelected(false);
        saveButton.setSelected(true);
        saveImage();
    }

    /**
     * Completion callback for the save path taken when the picture row is hidden. It logs, then
     * shows the same finished dialog as the other path.
     */
    private void onImageSaved() {
        Log.i("TwoImagePipEditorAcitiv", "onSave: hi there");
        showFinishedDialog();
    }

    /**
     * Gives the sticker thumbnail strip a horizontal layout starting at position 0.
     * setHasFixedSize tells RecyclerView that adapter changes do not change the strip's own size.
     */
    private void setupToolRecycler() {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalLayoutManager.scrollToPosition(0);
        stickerThumbnailsRecyclerView.setLayoutManager(horizontalLayoutManager);
        stickerThumbnailsRecyclerView.setHasFixedSize(true);
    }

    /**
     * Finds the editing views and hands the three image views this activity as context. It then
     * caps the blur slider at 50, loads the filter catalog, and lists the frame thumbnail and love
     * sticker asset names. A listing failure only prints a stack trace and leaves that name list
     * null.
     */
    private void initViews() {
        mobyImageView = findViewById(R.id.iv_mobyImage);
        backImageView = findViewById(R.id.ivBackImage);
        backImageView.setContext(this);
        maskImageView = findViewById(R.id.ivMaskImage);
        maskImageView.setContext(this);
        maskImageView2 = findViewById(R.id.ivMaskImage1);
        maskImageView2.setContext(this);
        blurSeekBar = findViewById(R.id.editor_blur_intensity_seekbar);
        pipButton = findViewById(R.id.editor_pip);
        replaceButton = findViewById(R.id.editor_replace);
        filtersButton = findViewById(R.id.editor_filters);
        stickerButton = findViewById(R.id.editor_sticker);
        textButton = findViewById(R.id.editor_text);
        toolRecyclerView = findViewById(R.id.editor_recycler_view);
        pipImagesLayout = findViewById(R.id.editor_TwoPip_images);
        toolLayout = findViewById(R.id.toolLayout_TwoPip);
        seekBarContainer = findViewById(R.id.editor_container_for_seek_bar);
        // seekBarContainer and blurSeekContainer are looked up with the same id, so they refer to
        // the same view.
        blurSeekContainer = findViewById(R.id.editor_container_for_seek_bar);
        saveLayout = findViewById(R.id.editor_view_to_save);
        // Caps the value that the blur slider passes to ImageAdjuster.applyBlur at 50.
        blurSeekBar.setMax(50);
        filterList = new ArrayList<>();
        filterList = new FilterCatalog().getFilters();
        stickerViews = new ArrayList<>();
        try {
            String[] files = getAssets().list("pip_thumbs/two");
            pipThumbNames = new ArrayList<>(Arrays.asList(files));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String[] files = getAssets().list("love");
            loveStickerNames = new ArrayList<>(Arrays.asList(files));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the bottom sheet for styling activeTextView. The input starts with the bubble's
     * current text, or empty for the placeholder. Every control updates a shared style field and
     * calls applyStyle at once, and size and shadow are restored from preferences. OK commits the
     * typed text. The typeface is reset to the default normal face on every opening, and the sheet
     * is shown only after all listeners and initial values are in place.
     */
    void showTextEditor() {
        currentTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

        BottomSheetDialog textEditorDialog = new BottomSheetDialog(this);
        View editorView = getLayoutInflater().inflate(R.layout.test_text_editor, null);

        textEditorDialog.setContentView(editorView);
        final EditText input = editorView.findViewById(R.id.custom_dialog_text);

        ImageView strokeBtn = editorView.findViewById(R.id.outline);
        ImageView centerAlign = editorView.findViewById(R.id.centeralign);
        ImageView rightAlign = editorView.findViewById(R.id.rightalign);
        ImageView leftAlign = editorView.findViewById(R.id.leftalign);
        ImageView underLineBtn = editorView.findViewById(R.id.underline);
        ImageView italicBtn = editorView.findViewById(R.id.italic);
        ImageView boldBtn = editorView.findViewById(R.id.bold);

        Spinner spinner = editorView.findViewById(R.id.fonts_spinner);
        ImageView capitalBtn = editorView.findViewById(R.id.capps);

        ImageView costumColor = editorView.findViewById(R.id.custom_dialog_text_color);
        SeekBar textSBar = editorView.findViewById(R.id.textsize);
        SeekBar shadowBar = editorView.findViewById(R.id.shadow);

        // The placeholder text counts as empty, so the user starts with a blank field and does not
        // have to delete it first.
        if (activeTextView.getmStr().equals("Add Text On Double Tap")) {
            input.setText("");
        } else {
            input.setText(activeTextView.getmStr());
        }

        shadowBar.setPadding(30, 0, 55, 0);
        // prefsEditor is kept in a field because the shadow slider saves through it when a drag
        // ends.
        prefsEditor = prefs.edit();
        prefs.getFloat("fontsize", 20.f);
        textSBar.setPadding(30, 0, 55, 0);

        ImageView saveBtn = editorView.findViewById(R.id.costum_dialog_ok);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK case-converts the text according to the caps toggle. With caps off the text
                // is lowercased, so Hello becomes hello. Empty input only shows a toast and leaves
                // the sheet open; otherwise the style is applied with the new text and the sheet
                // closes.
                inputText = input.getText().toString();
                if (uppercaseEnabled) {
                    inputText = inputText.toUpperCase();
                    currentText = currentText.toUpperCase();
                } else if (!uppercaseEnabled) {
                    inputText = inputText.toLowerCase();
                    currentText = currentText.toLowerCase();
                }
                if (inputText.isEmpty()) {
                    Toast.makeText(TwoImagePipEditorAcitivity.this, "Please Enter Something First", Toast.LENGTH_SHORT).show();
                } else {
                    activeTextView.applyStyle(
                            inputText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
                    textEditorDialog.cancel();
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // currentText ends up as the raw typed text, and the bubble is restyled on every
                // keystroke, so the preview follows typing. Case conversion of the typed text
                // happens on OK or when the caps button is toggled.
                if (uppercaseEnabled) {
                    inputText = inputText.toUpperCase();
                    currentText = currentText.toUpperCase();
                } else if (!uppercaseEnabled) {
                    inputText = inputText.toLowerCase();
                    currentText = currentText.toLowerCase();
                }
                currentText = s.toString();
                Log.d("checkData  ", currentText + "  " + textColor + "  " + currentTypeface + "  " + textUnderline + "  " + textAlign);
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The color picker's OK button stores the color and restyles the bubble.
        costumColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPicker(costumColor);
            }
        });

        // fontNames supplies the labels, and the spinner reopens on the font chosen last because
        // selectedFontIndex lives on the activity.
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<String>(TwoImagePipEditorAcitivity.this, android.R.layout.simple_list_item_1, fontNames);
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(fontAdapter);
        //reterving current selected item index
        spinner.setSelection(selectedFontIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Positions map to files under fonts/ in the same order as fontNames. Position 0
                // is the system default face. Positions 1 to 61 load the asset and remember its
                // file name, which the bold and italic buttons need to rebuild the face with a
                // style. Each selection restyles the bubble immediately.
                selectedFontIndex = position; // store current selected font index
                if (position == 0) {
                    currentTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                } else if (position == 1) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ABOVE_PERSONAL.ttf");
                    fontFileName = "ABOVE_PERSONAL.ttf";
                } else if (position == 2) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Allison_Tessa_Oblique.ttf");
                    fontFileName = "Allison_Tessa_Oblique.ttf";
                } else if (position == 3) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Amatic_Bold.ttf");
                    fontFileName = "Amatic_Bold.ttf";
                } else if (position == 4) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/AmaticSC_Regular.ttf");
                    fontFileName = "AmaticSC_Regular.ttf";

                } else if (position == 5) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Android_Nation_Bold.ttf");
                    fontFileName = "Android_Nation_Bold.ttf";

                } else if (position == 6) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Art_Brewery.ttf");
                    fontFileName = "Art_Brewery.ttf";

                } else if (position == 7) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Beauty_Mountains_Personal.ttf");
                    fontFileName = "Beauty_Mountains_Personal.ttf";

                } else if (position == 8) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF");
                    fontFileName = "BELLB.TTF";
                } else if (position == 9) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF");
                    fontFileName = "BELLI.TTF";

                } else if (position == 10) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BillieKid.ttf");
                    fontFileName = "BillieKid.ttf";

                } else if (position == 11) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BLACK Personal Use.ttf");
                    fontFileName = "BLACK Personal Use.ttf";

                } else if (position == 12) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BoomTwon.ttf");
                    fontFileName = "BoomTwon.ttf";

                } else if (position == 13) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BoutinuesofMerauke.otf");
                    fontFileName = "BoutinuesofMerauke.otf";

                } else if (position == 14) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Brushcrazy_DEMO.otf");
                    fontFileName = "Brushcrazy_DEMO.otf";

                } else if (position == 15) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Bulgatti.ttf");
                    fontFileName = "Bulgatti.ttf";

                } else if (position == 16) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Candy_Shop_Black.ttf");
                    fontFileName = "Candy_Shop_Black.ttf";

                } else if (position == 17) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Candy_Shop_Personal.ttf");
                    fontFileName = "Candy_Shop_Personal.ttf";

                } else if (position == 18) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Carnivalmf.ttf");
                    fontFileName = "Carnivalmf.ttf";

                } else if (position == 19) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Cassandra_Personal_Use.ttf");
                    fontFileName = "Cassandra_Personal_Use.ttf";

                } else if (position == 20) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Caviar_Dreams_Bold.ttf");
                    fontFileName = "Caviar_Dreams_Bold.ttf";

                } else if (position == 21) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams.ttf");
                    fontFileName = "CaviarDreams.ttf";

                } else if (position == 22) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams_Italic.ttf");
                    fontFileName = "CaviarDreams_Italic.ttf";

                } else if (position == 23) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/CinderelaGodwin.ttf");
                    fontFileName = "CinderelaGodwin.ttf";

                } else if (position == 24) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ContureScript_Compact.ttf");
                    fontFileName = "ContureScript_Compact.ttf";

                } else if (position == 25) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/DelightLetteringScript.ttf");
                    fontFileName = "DelightLetteringScript.ttf";

                } else if (position == 26) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");
                    fontFileName = "FFF_Tusj.ttf";

                } else if (position == 27) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Fighting_Spirit.ttf");
                    fontFileName = "Fighting_Spirit.ttf";

                } else if (position == 28) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ForefarmersDEMO.ttf");
                    fontFileName = "ForefarmersDEMO.ttf";

                } else if (position == 29) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Futura_Black.ttf");
                    fontFileName = "Futura_Black.ttf";

                } else if (position == 30) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Hapshash.otf");
                    fontFileName = "Hapshash.otf";

                } else if (position == 31) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Incised_Compact.ttf");
                    fontFileName = "Incised_Compact.ttf";

                } else if (position == 32) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Hairline.ttf");
                    fontFileName = "Lato-Hairline.ttf";

                } else if (position == 33) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Heavy.ttf");
                    fontFileName = "Lato-Heavy.ttf";

                } else if (position == 34) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Medium.ttf");
                    fontFileName = "Lato-Medium.ttf";

                } else if (position == 35) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Limpa_Inline.ttf");
                    fontFileName = "Limpa_Inline.ttf";

                } else if (position == 36) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Meesni_Compact TTF.ttf");
                    fontFileName = "Meesni_Compact TTF.ttf";

                } else if (position == 37) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Moanas.ttf");
                    fontFileName = "Moanas.ttf";

                } else if (position == 38) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/NewWaltDisney.ttf");
                    fontFileName = "NewWaltDisney.ttf";

                } else if (position == 39) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/NightmarePills.ttf");
                    fontFileName = "NightmarePills.ttf";

                } else if (position == 40) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/OrangeJuice 2.0.ttf");
                    fontFileName = "OrangeJuice 2.0.ttf";

                } else if (position == 41) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Ostrich Sans Inline.otf");
                    fontFileName = "Ostrich Sans Inline.otf";

                } else if (position == 42) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
                    fontFileName = "Oswald-Bold.ttf";

                } else if (position == 43) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Demi-BoldItalic.ttf");
                    fontFileName = "Oswald-Demi-BoldItalic.ttf";

                } else if (position == 44) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Extra-LightItalic.ttf");
                    fontFileName = "Oswald-Extra-LightItalic.ttf";

                } else if (position == 45) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Light.ttf");
                    fontFileName = "Oswald-Light.ttf";

                } else if (position == 46) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Pacifico.ttf");
                    fontFileName = "Pacifico.ttf";

                } else if (position == 47) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Pasajero.otf");
                    fontFileName = "Pasajero.otf";

                } else if (position == 48) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Picowhitcal.ttf");
                    fontFileName = "Picowhitcal.ttf";

                } else if (position == 49) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Rainbow Colors - TTF.ttf");
                    fontFileName = "Rainbow Colors - TTF.ttf";

                } else if (position == 50) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Ready For It DEMO.ttf");
                    fontFileName = "Ready For It DEMO.ttf";

                } else if (position == 51) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Risthif.otf");
                    fontFileName = "Risthif.otf";

                } else if (position == 52) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/RoseWood.OTF");
                    fontFileName = "RoseWood.OTF";

                } else if (position == 53) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Sacreditty Demo.otf");
                    fontFileName = "Sacreditty Demo.otf";

                } else if (position == 54) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/SEASRN__.ttf");
                    fontFileName = "SEASRN__.ttf";

                } else if (position == 55) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Southampton.ttf");
                    fontFileName = "Southampton.ttf";

                } else if (position == 56) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Sweet Getaway DEMO.ttf");
                    fontFileName = "Sweet Getaway DEMO.ttf";

                } else if (position == 57) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/TheCrossesWeBear-Regular.ttf");
                    fontFileName = "TheCrossesWeBear-Regular.ttf";

                } else if (position == 58) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/TOMATOES Personal Use.ttf");
                    fontFileName = "TOMATOES Personal Use.ttf";

                } else if (position == 59) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Vegan Style Personal Use.ttf");
                    fontFileName = "Vegan Style Personal Use.ttf";

                } else if (position == 60) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf");
                    fontFileName = "Windsong.ttf";

                } else if (position == 61) {
                    currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Youth-Touch-PERSONAL USE ONLY.ttf");
                    fontFileName = "Youth-Touch-PERSONAL USE ONLY.ttf";

                }
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        capitalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caps toggle flips capsState and uppercaseEnabled together and re-cases both
                // text fields at once, so the bubble changes case without retyping.
                if (capsState == 0) {
                    capitalBtn.setImageResource(R.drawable.capital_words_selected);
                    inputText = inputText.toUpperCase();
                    currentText = currentText.toUpperCase();
                    uppercaseEnabled = true;
                    capsState = 1;
                } else if (capsState == 1) {
                    capitalBtn.setImageResource(R.drawable.capital_words);
                    inputText = inputText.toLowerCase();
                    currentText = currentText.toLowerCase();
                    capsState = 0;
                    uppercaseEnabled = false;
                }
                if (uppercaseEnabled) {
                    inputText = inputText.toUpperCase();
                    currentText = currentText.toUpperCase();
                }
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }
        });

        boldBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bold and italic share one decision table. From the two flags it picks NORMAL,
                // ITALIC, BOLD or BOLD_ITALIC and builds the face from the chosen font file, or
                // from the default face when no file was chosen. Both icons are reset from the
                // flags. Example: with italic on, tapping bold gives BOLD_ITALIC and selects both
                // icons.
                if (boldState == 0) {
                    boldBtn.setImageResource(R.drawable.bold_selected);
                    boldState = 1;
                } else if (boldState == 1) {
                    boldBtn.setImageResource(R.drawable.bold);
                    boldState = 0;
                }
                if (boldState == 0 && italicState == 0) {
                    boldBtn.setImageResource(R.drawable.bold);
                    italicBtn.setImageResource(R.drawable.italic);
                    currentTypeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName),
                            Typeface.NORMAL);
                } else if (italicState == 1 && boldState == 0) {
                    boldBtn.setImageResource(R.drawable.bold);
                    italicBtn.setImageResource(R.drawable.italic_selected);
                    currentTypeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName),
                            Typeface.ITALIC);
                    activeTextView.applyStyle(
                            currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
                } else if (italicState == 0 && boldState == 1) {
                    boldBtn.setImageResource(R.drawable.bold_selected);
                    italicBtn.setImageResource(R.drawable.italic);
                    currentTypeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName),
                            Typeface.BOLD);
                } else if (boldState == 1 && italicState == 1) {
                    boldBtn.setImageResource(R.drawable.bold_selected);
                    italicBtn.setImageResource(R.drawable.italic_selected);
                    currentTypeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName),
                            Typeface.BOLD_ITALIC);
                }
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }
        });
        // Mirror of the bold handler: the italic flag is toggled first, then the same table sets
        // icons and typeface from both flags.
        italicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (italicState == 0) {
                    italicBtn.setImageResource(R.drawable.italic_selected);
                    italicState = 1;
                } else if (italicState == 1) {
                    italicBtn.setImageResource(R.drawable.italic);
                    italicState = 0;
                }
                if (boldState == 0 && italicState == 0) {
                    boldBtn.setImageResource(R.drawable.bold);
                    italicBtn.setImageResource(R.drawable.italic);
                    currentTypeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName),
                            Typeface.NORMAL);
                } else if (italicState == 1 && boldState == 0) {
                    boldBtn.setImageResource(R.drawable.bold);
                    italicBtn.setImageResource(R.drawable.italic_selected);
                    currentTypeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName),
                            Typeface.ITALIC);
                    activeTextView.applyStyle(
                            currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
                } else if (italicState == 0 && boldState == 1) {
                    boldBtn.setImageResource(R.drawable.bold_selected);
                    italicBtn.setImageResource(R.drawable.italic);
                    currentTypeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName),
                            Typeface.BOLD);
                } else if (boldState == 1 && italicState == 1) {
                    boldBtn.setImageResource(R.drawable.bold_selected);
                    italicBtn.setImageResource(R.drawable.italic_selected);
                    currentTypeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName),
                            Typeface.BOLD_ITALIC);
                }
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }
        });
        underLineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Underline keeps its int flag and the Boolean passed to applyStyle in step, and
                // restyles at once.
                if (underlineState == 0) {
                    underLineBtn.setImageResource(R.drawable.underline_selected);
                    underlineState = 1;
                    textUnderline = true;
                } else if (underlineState == 1) {
                    underLineBtn.setImageResource(R.drawable.underline);
                    underlineState = 0;
                    textUnderline = false;
                }
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }
        });
        strokeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outline toggles textOutline and its icon; the bubble's current size is logged
                // when outline is turned on.
                if (outlineState == 0) {
                    strokeBtn.setImageResource(R.drawable.outline_selected);
                    Log.d("bubblewidth", activeTextView.getWidth() + " : " + activeTextView.getHeight());
                    outlineState = 1;
                    textOutline = true;
                } else if (outlineState == 1) {
                    strokeBtn.setImageResource(R.drawable.outline);
                    outlineState = 0;
                    textOutline = false;
                } else {
                    return;
                }

                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }
        });
        leftAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each align button turns itself on and the other two off, or turns itself off
                // when it was already on. The shared table then sets the icons and textAlign, and
                // all three off falls back to CENTER. Example: tapping left twice gives LEFT, then
                // CENTER.
                if (leftAlignState == 0) {
                    leftAlignState = 1;
                    centerAlignState = 0;
                    rightAlignState = 0;
                } else if (leftAlignState == 1) {
                    leftAlignState = 0;
                }
                if (leftAlignState == 1 && centerAlignState == 0 && rightAlignState == 0) {
                    rightAlign.setImageResource(R.drawable.right_line);
                    centerAlign.setImageResource(R.drawable.center_line);
                    leftAlign.setImageResource(R.drawable.left_line_selected);
                    textAlign = "LEFT";
                } else if (leftAlignState == 0 && centerAlignState == 1 && rightAlignState == 0) {
                    leftAlign.setImageResource(R.drawable.left_line);
                    rightAlign.setImageResource(R.drawable.right_line);
                    centerAlign.setImageResource(R.drawable.center_line_selected);
                    textAlign = "CENTER";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 1) {
                    leftAlign.setImageResource(R.drawable.left_line);
                    rightAlign.setImageResource(R.drawable.right_line_selected);
                    centerAlign.setImageResource(R.drawable.center_line);
                    textAlign = "RIGHT";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 0) {
                    leftAlign.setImageResource(R.drawable.left_line);
                    rightAlign.setImageResource(R.drawable.right_line);
                    centerAlign.setImageResource(R.drawable.center_line);
                    textAlign = "CENTER";
                }
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }
        });
        // Same table as the left button, entered with the center flag toggled and the other two
        // cleared.
        centerAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (centerAlignState == 0) {
                    centerAlignState = 1;
                    rightAlignState = 0;
                    leftAlignState = 0;
                } else if (centerAlignState == 1) {
                    centerAlignState = 0;
                }
                if (leftAlignState == 1 && centerAlignState == 0 && rightAlignState == 0) {
                    rightAlign.setImageResource(R.drawable.right_line);
                    centerAlign.setImageResource(R.drawable.center_line);
                    leftAlign.setImageResource(R.drawable.left_line_selected);
                    textAlign = "LEFT";
                } else if (leftAlignState == 0 && centerAlignState == 1 && rightAlignState == 0) {
                    leftAlign.setImageResource(R.drawable.left_line);
                    rightAlign.setImageResource(R.drawable.right_line);
                    centerAlign.setImageResource(R.drawable.center_line_selected);
                    textAlign = "CENTER";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 1) {
                    leftAlign.setImageResource(R.drawable.left_line);
                    rightAlign.setImageResource(R.drawable.right_line_selected);
                    centerAlign.setImageResource(R.drawable.center_line);
                    textAlign = "RIGHT";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 0) {
                    leftAlign.setImageResource(R.drawable.left_line);
                    rightAlign.setImageResource(R.drawable.right_line);
                    centerAlign.setImageResource(R.drawable.center_line);
                    textAlign = "CENTER";
                }
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }
        });
        // Same table as the left button, entered with the right flag toggled and the other two
        // cleared.
        rightAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightAlignState == 0) {
                    rightAlignState = 1;
                    leftAlignState = 0;
                    centerAlignState = 0;
                } else if (rightAlignState == 1) {
                    rightAlignState = 0;
                }
                if (leftAlignState == 1 && centerAlignState == 0 && rightAlignState == 0) {
                    rightAlign.setImageResource(R.drawable.right_line);
                    centerAlign.setImageResource(R.drawable.center_line);
                    leftAlign.setImageResource(R.drawable.left_line_selected);
                    textAlign = "LEFT";
                } else if (leftAlignState == 0 && centerAlignState == 1 && rightAlignState == 0) {
                    leftAlign.setImageResource(R.drawable.left_line);
                    rightAlign.setImageResource(R.drawable.right_line);
                    centerAlign.setImageResource(R.drawable.center_line_selected);
                    textAlign = "CENTER";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 1) {
                    leftAlign.setImageResource(R.drawable.left_line);
                    rightAlign.setImageResource(R.drawable.right_line_selected);
                    centerAlign.setImageResource(R.drawable.center_line);
                    textAlign = "RIGHT";
                } else if (leftAlignState == 0 && centerAlignState == 0 && rightAlignState == 0) {
                    leftAlign.setImageResource(R.drawable.left_line);
                    rightAlign.setImageResource(R.drawable.right_line);
                    centerAlign.setImageResource(R.drawable.center_line);
                    textAlign = "CENTER";
                }
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }
        });
        // The size slider runs from 0 to 50 and restarts from the saved txtSize, or 20 if none is
        // saved. textSize copies it, so later restyles use the restored size.
        textSBar.setMax(50);
        textSBar.setProgress((int) prefs.getFloat("txtSize", 20.f));
        textSize = textSBar.getProgress();
        // This first restyle reads size and stroke straight from preferences, with defaults 0 and
        // 70. The restyle further below reuses textSize instead.
        activeTextView.applyStyle(
                currentText, textColor, currentTypeface, textUnderline, textAlign, prefs.getFloat("txtSize", 0), prefs.getFloat("fontShadow", 70.f), textOutline);

        textSBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                Log.d("textsizes", "" + (textSize));
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getPreferences(MODE_PRIVATE);
                // The size is saved only when a drag ends, not on every step.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("txtSize", seekBar.getProgress());
                editor.apply();
            }
        });
        // The shadow slider runs from 0 to 70 and restarts at the saved textProgress, or 0 if none
        // is saved.
        shadowBar.setMax(70);
        shadowBar.setProgress((int) prefs.getFloat("textProgress", 0.f));

        // Applies the saved shadow value, default 70, as the stroke argument, so the bubble
        // matches the restored slider.
        activeTextView.applyStyle(
                currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, prefs.getFloat("fontShadow", 70.f), textOutline);

        shadowBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // maps seek positions to shadow values; boundary positions keep the previous value
                if (progress > 0 && progress < 3) {
                    textShadow = 100.f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 3 && progress < 6) {
                    textShadow = 80.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 6 && progress < 9) {
                    textShadow = 75.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 9 && progress < 12) {
                    textShadow = 70.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 12 && progress < 15) {
                    textShadow = 65.0f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 15 && progress < 18) {
                    textShadow = 60.00f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 18 && progress < 21) {
                    textShadow = 57.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                }
                // Each band is three positions wide, and the shadow value falls as progress rises.
                // Example: progress 25 lies between 24 and 27, so textShadow becomes 51.5;
                // position 40 alone gives 22.5.
                if (progress > 21 && progress < 24) {
                    textShadow = 54.0f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 24 && progress < 27) {
                    textShadow = 51.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 27 && progress < 30) {
                    textShadow = 47.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 30 && progress < 33) {
                    textShadow = 40.50f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 33 && progress < 36) {
                    textShadow = 35.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 36 && progress < 39) {
                    textShadow = 30.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 39 && progress < 41) {
                    textShadow = 22.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                }
                if (progress > 41 && progress < 44) {
                    textShadow = 18.0f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 44 && progress < 47) {
                    textShadow = 13.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 47 && progress < 50) {
                    textShadow = 10.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 50 && progress < 53) {
                    textShadow = 7.50f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 53 && progress < 56) {
                    textShadow = 6.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 56 && progress < 59) {
                    textShadow = 5.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 59 && progress < 61) {
                    textShadow = 4.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                }
                if (progress > 61 && progress < 64) {
                    textShadow = 3.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 64 && progress < 67) {
                    textShadow = 2.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                } else if (progress > 67 && progress < 70) {
                    textShadow = 1.5f;
                    Log.d("retre 1", progress + " ::: " + textShadow);
                }

                // The picked value is kept as textStroke too, so restyles from other controls keep
                // the same shadow.
                textStroke = textShadow;
                activeTextView.applyStyle(
                        currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textShadow, textOutline);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Both the slider position and the mapped value are saved, so reopening restores
                // the slider and the applied shadow together.
                prefsEditor.putFloat("textProgress", seekBar.getProgress());
                prefsEditor.putFloat("fontShadow", textShadow);
                prefsEditor.apply();
            }
        });

        textEditorDialog.show();
        textEditorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Opens a flower-style color wheel. Only OK changes textColor; cancel re-applies the current
     * style unchanged, and moving the wheel before OK changes nothing.
     */
    private void showColorPicker(final ImageView costumColor) {
        ColorPickerDialogBuilder.with(this)
                .setTitle("Choose Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        textColor = selectedColor;
                        activeTextView.applyStyle(
                                currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activeTextView.applyStyle(
                                currentText, textColor, currentTypeface, textUnderline, textAlign, textSize, textStroke, textOutline);
                    }
                })
                .build()
                .show();
    }

    // Sets up the tool buttons, the blur seek bar and the font name list
    private void setupListeners() {

        // These tool buttons repeat the matching bottom-navigation actions, except that the
        // sticker button lists love stickers in the shared strip instead of opening the sticker
        // panel.
        replaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        toolLayout.setVisibility(View.GONE);
                    }
                }).playOn(findViewById(R.id.toolLayout_TwoPip));
                showForegroundBackgroundDialog();
            }
        });
        filtersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.editor_TwoPip_images));
                pipImagesLayout.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_TwoPip));
                toolLayout.setVisibility(View.VISIBLE);
                showFilterList(filterList);
            }
        });
        pipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        pipImagesLayout.setVisibility(View.GONE);
                    }
                }).playOn(findViewById(R.id.editor_TwoPip_images));

                YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_TwoPip));
                toolLayout.setVisibility(View.VISIBLE);
                showThumbnails(pipThumbNames, 0, "pip_thumbs/two");
            }
        });
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        pipImagesLayout.setVisibility(View.GONE);
                    }
                }).playOn(findViewById(R.id.editor_TwoPip_images));

                YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_TwoPip));
                toolLayout.setVisibility(View.VISIBLE);
                showThumbnails(loveStickerNames, 1, "love");
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        toolLayout.setVisibility(View.GONE);
                    }
                }).playOn(findViewById(R.id.toolLayout_TwoPip));
                addBubbleView();
            }
        });
        // when screen out side of the whole bubble bar is clicked
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deselectActiveSticker();
            }
        });

        // Set before the listener is attached, so this starting value of 10 triggers no blur;
        // loadInputImages reads it for the first blur.
        blurSeekBar.setProgress(10);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move re-blurs from the unblurred source, the filtered one when a background
                // filter was applied. Blur strength therefore tracks the slider and never
                // accumulates across moves.
                Bitmap sourceBitmap = (filteredSource == null) ? TwoImagePipEditorAcitivity.this.sourceBitmap : filteredSource;
                blurredImage = ImageAdjuster.applyBlur(sourceBitmap, seekBar.getProgress());
                backImageView.setImageBitmap(blurredImage);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // ArrayList that holds names of fonts available on Assets folder
        // It is also used in setting spinner adapter for displaying font names on each item
        fontNames = new ArrayList<String>();
        // Indices are given explicitly and must stay aligned with the spinner branches in
        // showTextEditor.
        fontNames.add(0, "Default");
        fontNames.add(1, "Above Personal");
        fontNames.add(2, "Allison Tessa");
        fontNames.add(3, "Amatic Bold");
        fontNames.add(4, "Amatic Sans Regular");
        fontNames.add(5, "Android Nation");
        fontNames.add(6, "Art Brewery");
        fontNames.add(7, "Beauty Mountains");
        fontNames.add(8, "Bella");
        fontNames.add(9, "Ballo");
        fontNames.add(10, "Billie Kid");
        fontNames.add(11, "BLACK Personal");
        fontNames.add(12, "Boom Twon");
        fontNames.add(13, "Boutinues of Merauke");
        fontNames.add(14, "Brushcrazy");
        fontNames.add(15, "Bulgatti");
        fontNames.add(16, "Candy Shop Black");
        fontNames.add(17, "Candy Shop Personal");
        fontNames.add(18, "Carnivalmf");
        fontNames.add(19, "Cassandra");
        fontNames.add(20, "Caviar Dreams");
        fontNames.add(21, "Caviar Writes");
        fontNames.add(22, "Cavin Italic");
        fontNames.add(23, "Cinderela Godwin");
        fontNames.add(24, "Conture Script");
        fontNames.add(25, "Delight Lettering");
        fontNames.add(26, "FFF Tusj");
        fontNames.add(27, "Fighting Spirit");
        fontNames.add(28, "Fore Farmers");
        fontNames.add(29, "Futura Black");
        fontNames.add(30, "Hapshash");
        fontNames.add(31, "Incised Compact");
        fontNames.add(32, "Lato Hairline");
        fontNames.add(33, "Lato Heavy");
        fontNames.add(34, "Lato Medium");
        fontNames.add(35, "Limpa Inline");
        fontNames.add(36, "Meesnii Compact");
        fontNames.add(37, "Moanas");
        fontNames.add(38, "New Walt Disney");
        fontNames.add(39, "Nightmare Pills");
        fontNames.add(40, "OrangeJuice");
        fontNames.add(41, "Ostrich Sans Inline");
        fontNames.add(42, "Oswald Bold");
        fontNames.add(43, "Oswald Demi BoldItalic");
        fontNames.add(44, "Oswald Extra LightItalic");
        fontNames.add(45, "Oswald Light");
        fontNames.add(46, "Pacifico");
        fontNames.add(47, "Pasajero");
        fontNames.add(48, "Picowhitcal");
        fontNames.add(49, "Rainbow Colors");
        fontNames.add(50, "Ready For It");
        fontNames.add(51, "Risthif");
        fontNames.add(52, "RoseWood");
        fontNames.add(53, "Sacreditty");
        fontNames.add(54, "SEASRN");
        fontNames.add(55, "Southampton");
        fontNames.add(56, "Sweet Getaway");
        fontNames.add(57, "The Crosses We Bear");
        fontNames.add(58, "Tomatoes");
        fontNames.add(59, "Vegan Style");
        fontNames.add(60, "Windsong");
        fontNames.add(61, "Youth Touch");
    }

    /**
     * Asks which picture to replace. The tick and orange label start on the option in replaceSlot,
     * and any value other than 0 or 1 is shown as the second foreground. Choosing an option stores
     * its slot, opens the camera/gallery chooser and closes the dialog.
     */
    private void showForegroundBackgroundDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.foregroundbackgrounddialoge_twopip, null);

        TextView title = dialogView.findViewById(R.id.titletwopip);
        TextView background = dialogView.findViewById(R.id.backgroudnoption);
        TextView foreground1 = dialogView.findViewById(R.id.foregroundoption1);
        TextView foreground2 = dialogView.findViewById(R.id.foregroundoption2);
        ImageView cancelBtn = dialogView.findViewById(R.id.cardcancle);
        cardView = dialogView.findViewById(R.id.cardtwopip);
        customDialogLayout = dialogView.findViewById(R.id.customdialogeTwopip);
        ImageView boogroundTick = dialogView.findViewById(R.id.img_view_back_tick);
        ImageView frontgroundeTick1 = dialogView.findViewById(R.id.img_view_front_tick1);
        ImageView frontgroundeTick2 = dialogView.findViewById(R.id.img_view_front_tick2);

        // BLACK uses a dark card with done icons; other themes use black text on a light
        // translucent card.
        if (ThemeStore.getTheme(TwoImagePipEditorAcitivity.this).equals("BLACK")) {
            cardView.setCardBackgroundColor(getResources().getColor(R.color.black));
            customDialogLayout.setBackgroundColor(getResources().getColor(R.color.black));
            boogroundTick.setImageResource(R.drawable.ic_action_done);
            frontgroundeTick1.setImageResource(R.drawable.ic_action_done);
            frontgroundeTick2.setImageResource(R.drawable.ic_action_done);
            cancelBtn.setBackgroundResource(R.drawable.ic_expand_closee1);

        } else {
            cancelBtn.setBackgroundResource(R.drawable.ic_expand_close);
            background.setTextColor(getResources().getColor(R.color.black));
            title.setTextColor(getResources().getColor(R.color.black));
            foreground1.setTextColor(getResources().getColor(R.color.black));
            foreground2.setTextColor(getResources().getColor(R.color.black));
            cardView.setCardBackgroundColor(getResources().getColor(R.color.transparentlightdialog));
            customDialogLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        if (replaceSlot == 0) {
            boogroundTick.setVisibility(View.VISIBLE);
            background.setTextColor(getResources().getColor(R.color.orange));
            frontgroundeTick1.setVisibility(View.INVISIBLE);
            frontgroundeTick2.setVisibility(View.INVISIBLE);
        } else if (replaceSlot == 1) {
            frontgroundeTick1.setVisibility(View.VISIBLE);
            foreground1.setTextColor(getResources().getColor(R.color.orange));
            boogroundTick.setVisibility(View.INVISIBLE);
            frontgroundeTick2.setVisibility(View.INVISIBLE);
        } else {
            frontgroundeTick2.setVisibility(View.VISIBLE);
            foreground2.setTextColor(getResources().getColor(R.color.orange));
            frontgroundeTick1.setVisibility(View.INVISIBLE);
            boogroundTick.setVisibility(View.INVISIBLE);
        }

        // The dialog is created before the option listeners, so each listener can dismiss it.
        dialog.setView(dialogView);
        androidx.appcompat.app.AlertDialog alertDialog = dialog.create();

        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boogroundTick.setVisibility(View.VISIBLE);
                frontgroundeTick1.setVisibility(View.INVISIBLE);
                frontgroundeTick2.setVisibility(View.INVISIBLE);
                replaceSlot = 0;
                showSourcePicker();
                alertDialog.dismiss();
            }
        });
        foreground1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frontgroundeTick1.setVisibility(View.VISIBLE);
                frontgroundeTick2.setVisibility(View.INVISIBLE);
                boogroundTick.setVisibility(View.INVISIBLE);
                replaceSlot = 1;
                showSourcePicker();
                alertDialog.dismiss();
            }
        });
        foreground2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frontgroundeTick2.setVisibility(View.VISIBLE);
                frontgroundeTick1.setVisibility(View.INVISIBLE);
                boogroundTick.setVisibility(View.INVISIBLE);
                replaceSlot = 2;
                showSourcePicker();
                alertDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // This function shows a dialog which informs we are done to user
    private void showFinishedDialog() {
        final android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);

        final View finishedDialogView = getLayoutInflater().inflate(R.layout.dialoge_finished_work, null);
        final Button backBtn = finishedDialogView.findViewById(R.id.backBtn);
        final Button shareBtn = finishedDialogView.findViewById(R.id.shareBtn);
        RatingBar ratingBar = finishedDialogView.findViewById(R.id.rating_bar);
        dialogBuilder.setView(finishedDialogView);
        final android.app.AlertDialog dialog = dialogBuilder.create();

        // Back recolors the buttons, closes the dialog and ends the activity.
        backBtn.setOnClickListener(view -> closeAndFinish(backBtn, shareBtn, dialog, view));
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backBtn.setTextColor(getResources().getColor(R.color.black));
                shareBtn.setTextColor(getResources().getColor(R.color.orange));
                // Sharing needs a path stored under imageSaveLocation. Without one the tap only
                // recolors the buttons and the dialog stays open.
                savedImageLocation = prefs.getString("imageSaveLocation", null);
                if (savedImageLocation != null) {
                    dialog.dismiss();
                    shareImage(savedImageLocation);
                }
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating of 4 or 5 opens the store listing for this package, falling back to the
                // web listing when no app handles market links. Any other rating ends the
                // activity.
                if (ratingBar.getRating() == 4 || ratingBar.getRating() == 5) {
                    final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        finish();
                    }

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                }
            }
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the source chooser as a frameless translucent fragment; its choice goes to
     * onSourceChosen.
     */
    private void showSourcePicker() {
        DialogFragment selectionDialog = new SourcePickerDialog(source -> onSourceChosen(source));
        selectionDialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        selectionDialog.show(getSupportFragmentManager(), "TAG");
    }

    // Writes the saved image back to its file and opens the share chooser for it
    void shareImage(String url) {

        try {
            // Decodes the saved file first. If that fails the user gets a toast and nothing is
            // shared.
            shareBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(new File(url)));
        } catch (Exception e) {
            Toast.makeText(TwoImagePipEditorAcitivity.this, "something went wrong try again", Toast.LENGTH_SHORT).show();
            return;
        }

        File file = new File(url);
        Log.d("sharedImage", file.getPath());

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Using " + getResources().getString(R.string.app_name) + " photo edit App.\n http://play.google.com/store/apps/details?id=" + getPackageName() + "\n #PIPCamera #pipeffects #blurBackground");
            FileOutputStream outputStream;
            // The file is re-encoded as JPEG at quality 90 over itself before its Uri is attached.
            outputStream = new FileOutputStream(file);
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            // The FileProvider authority is the same string launchCamera uses, so both Uris
            // resolve through one provider entry.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(TwoImagePipEditorAcitivity.this, "com.bralatec.pipcamraeffect.provider", file));
            TwoImagePipEditorAcitivity.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            // The activity finishes once the chooser has started; any failure on this path is only
            // printed.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This is the function helps in loading first images when user come to editing activity
    private void loadInputImages() {
        // The intent must carry at least two Uris under result: the first fills hole one and the
        // background, the second fills hole two.
        ArrayList<Uri> listUri = getIntent().getParcelableArrayListExtra("result");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Height takes 825/1280 of the display height and width the full display width, in integer
        // math. Example: a 1080x2340 display gives 1080 wide and 2340*825/1280 = 1508 high. These
        // sizes must be set before decoding, because loadBitmapFromUri reads them.
        screenHeight = displayMetrics.heightPixels * 825 / 1280;
        screenWidth = displayMetrics.widthPixels * 720 / 720;
        scaledHeight = screenHeight;
        scaledWidth = screenWidth;
        bitmap1 = loadBitmapFromUri(listUri.get(0));
        bitmap2 = loadBitmapFromUri(listUri.get(1));
        // The background is only prepared when the first picture decoded; otherwise sourceBitmap
        // and blurredImage stay null.
        if (bitmap1 != null) {
            // Copying to a mutable ARGB_8888 bitmap leaves bitmap1 untouched, so hole one and the
            // background can be filtered separately.
            sourceBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
            blurredImage = ImageAdjuster.applyBlur(sourceBitmap, blurSeekBar.getProgress());
        }

        new PipFrameCatalog();
        toolRecyclerView.setHasFixedSize(true);
        horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        toolRecyclerView.setLayoutManager(horizontalLayoutManager);
        // The strip starts on the frame thumbnails, and the frame at selectedFrameIndex, 0 at this
        // point, is loaded asynchronously.
        showThumbnails(pipThumbNames, 0, "pip_thumbs/two");
        new LoadImagesTask().execute();
    }

    /**
     * Lists the files in an asset folder and logs each name. On an IOException it prints the trace
     * and returns null.
     */
    String[] listAssetFiles(String path) {

        String[] list = null;
        try {
            list = getAssets().list(path);
            for (int i = 0; i < list.length; ++i) {
                Log.i("stickers", "onCreate: " + list[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    // Drops the edit selection of the selected text view
    public void deselectActiveSticker() {
        if (selectedTextView != null) {
            selectedTextView.setInEdit(false);
        }
    }

    /**
     * Runs one filter off the UI thread behind a non-cancelable progress dialog. The work writes
     * the filtered bitmap fields; the returned bitmap is always null, and onPostExecute reads the
     * fields instead.
     */
    private class ApplyEffectTask extends AsyncTask<Integer, Void, Bitmap> {
        private ProgressDialog progressDialog;

        @Override
        protected Bitmap doInBackground(Integer... integers) {
            applyEffect(integers[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // effectTarget selects what the filter changed. modeForeground updates both holes,
            // falling back to the unfiltered picture when a filter gave null. modeBackground shows
            // the re-blurred background.
            switch (effectTarget) {
                case modeForeground:
                    maskImageView.setImageBitmap(filteredImage1 != null ? filteredImage1 : bitmap1);
                    maskImageView2.setImageBitmap(filteredImage2 != null ? filteredImage2 : bitmap2);
                    break;

                case modeBackground:
                    backImageView.setImageBitmap(blurredImage);
                    break;
            }
            // The dialog shown in onPreExecute is dismissed only after the views are updated.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(TwoImagePipEditorAcitivity.this);
            progressDialog.setMessage("Applying..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Routes the filter to the two pictures or to the background according to effectTarget. It
     * runs on the background thread.
     */
    private void applyEffect(int effectID) {
        switch (effectTarget) {
            case modeForeground:
                applyFilterToImages(effectID);
                break;

            case modeBackground:
                applyBlurEffect(effectID);
                break;
        }
    }

    /**
     * The filter is applied to the unblurred source and the result is blurred with the current
     * slider value, so the background keeps its blur strength. Example: with the slider at 10,
     * filter id 3 gives applyBlur of filter 3 applied to sourceBitmap, with 10. A null filter
     * result falls back to the unfiltered source.
     */
    private void applyBlurEffect(int effectID) {
        filteredSource = new ImageEffects().apply(effectID, sourceBitmap);
        Bitmap sourceImage = (filteredSource != null) ? filteredSource : sourceBitmap;
        blurredImage = ImageAdjuster.applyBlur(sourceImage, blurSeekBar.getProgress());
    }

    /**
     * Both holes get the same filter, each applied to its original decoded picture, so a new
     * filter replaces the earlier one instead of stacking on it.
     */
    private void applyFilterToImages(int effectID) {
        filteredImage1 = new ImageEffects().apply(effectID, bitmap1);
        filteredImage2 = new ImageEffects().apply(effectID, bitmap2);
    }

    /**
     * Loads the frame at selectedFrameIndex. The background step decodes the overlay and one or
     * two masks from the frame's asset folder and scales them. onPostExecute places the masks,
     * fills the holes and shows the overlay, and on the first run also replaces the size fields
     * with the save layout's measured size.
     */
    private class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {

            AssetManager assetManager = getAssets();
            pipFrameInfo = null;

            // Frame assets live in pip/double/frame followed by the index; for example, index 3
            // reads pip/double/frame3/moby.png and mask.png.
            String frameFolderpath = "pip/double/frame" + selectedFrameIndex;
            // The tapped thumbnail position indexes the catalog directly, so the thumbnail order
            // and the catalog order have to agree.
            pipFrameInfo = PipFrameCatalog.frames.get(selectedFrameIndex);
            String mobyPath = frameFolderpath + "/moby.png";
            // Square frames use the scaled size pair and others the screen pair. The overlay is
            // stretched to exactly that size without filtering.
            boolean isSquare = pipFrameInfo.isSquare;
            try {
                if (isSquare) {
                    shareBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(assetManager.open(mobyPath)), scaledWidth, scaledHeight, false);
                } else {
                    shareBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(assetManager.open(mobyPath)), screenWidth, screenHeight, false);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String maskPath = frameFolderpath + "/mask.png";
            if (!pipFrameInfo.isSquare) {
                // portrait mask assets are 1242x1923
                try {
                    mask1Bitmap = BitmapFactory.decodeStream(assetManager.open(maskPath));
                    // Each mask keeps its share of the 1242x1923 canvas. Example: a 600x900 mask
                    // on a 1080x1508 area becomes 1080*600/1242 = 521 by 1508*900/1923 = 705
                    // pixels.
                    mask1Bitmap = Bitmap.createScaledBitmap(mask1Bitmap, screenWidth * mask1Bitmap.getWidth() / 1242, screenHeight * mask1Bitmap.getHeight() / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // One-mask frames stop here and leave mask2Bitmap as it was; onPostExecute then
                // ignores it.
                if (pipFrameInfo.maskCount < 2) {
                    return null;
                }

                maskPath = frameFolderpath + "/mask1.png";
                try {
                    mask2Bitmap = BitmapFactory.decodeStream(assetManager.open(maskPath));
                    mask2Bitmap = Bitmap.createScaledBitmap(mask2Bitmap, screenWidth * mask2Bitmap.getWidth() / 1242, screenHeight * mask2Bitmap.getHeight() / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // square mask assets are 612x612
                try {
                    mask1Bitmap = BitmapFactory.decodeStream(assetManager.open(maskPath));
                    // Square masks scale on the 612x612 canvas. Example: a 300-pixel-wide mask on
                    // a 1080-wide area becomes 1080*300/612 = 529 pixels wide.
                    mask1Bitmap = Bitmap.createScaledBitmap(mask1Bitmap, scaledWidth * mask1Bitmap.getWidth() / 612, scaledHeight * mask1Bitmap.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (pipFrameInfo.maskCount < 2) {
                    return null;
                }

                maskPath = frameFolderpath + "/mask1.png";
                try {
                    mask2Bitmap = BitmapFactory.decodeStream(assetManager.open(maskPath));
                    mask2Bitmap = Bitmap.createScaledBitmap(mask2Bitmap, scaledWidth * mask2Bitmap.getWidth() / 612, scaledHeight * mask2Bitmap.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            // Positions use the same size pair that the masks were scaled to.
            int heightToUse = screenHeight;
            int widthToUse = screenWidth;
            if (pipFrameInfo.isSquare) {
                heightToUse = scaledHeight;
                widthToUse = scaledWidth;
            }

            // blurredImage is null when the first picture failed to decode.
            backImageView.setImageBitmap(blurredImage);

            maskImageView.setMask(mask1Bitmap);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mask1Bitmap.getWidth(), mask1Bitmap.getHeight());
            // Offsets from the frame info are scaled by the area's width over 705 and its height
            // over 1000, in integer math. Example: mask1Left 100 on a 1080-wide area gives
            // 100*1080/705 = 153.
            layoutParams.leftMargin = pipFrameInfo.mask1Left * widthToUse / 705;
            layoutParams.topMargin = pipFrameInfo.mask1Top * heightToUse / 1000;
            // The second picture view is configured only for two-mask frames. With a one-mask
            // frame it is hidden.
            if (pipFrameInfo.maskCount >= 2) {
                maskImageView2.setVisibility(View.VISIBLE);
                maskImageView2.setMask(mask2Bitmap);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(mask2Bitmap.getWidth(), mask2Bitmap.getHeight());
                layoutParams2.leftMargin = widthToUse * pipFrameInfo.mask2Left / 705;
                layoutParams2.topMargin = heightToUse * pipFrameInfo.mask2Top / 1000;
                maskImageView2.setLayoutParams(layoutParams2);

                // The hole shows the filtered picture when there is one, else the original; with
                // neither, its earlier content stays.
                if (filteredImage2 != null) {
                    maskImageView2.setVisibility(View.VISIBLE);
                    maskImageView2.setImageBitmap(filteredImage2);
                    maskImageView2.invalidate();
                } else if (bitmap2 != null) {
                    maskImageView2.setVisibility(View.VISIBLE);
                    maskImageView2.setImageBitmap(bitmap2);
                    maskImageView2.invalidate();
                }
            } else {
                maskImageView2.setVisibility(View.GONE);
            }
            maskImageView.setLayoutParams(layoutParams);

            if (filteredImage1 != null) {
                maskImageView.setVisibility(View.VISIBLE);
                maskImageView.setImageBitmap(filteredImage1);
                maskImageView.invalidate();
            } else if (bitmap1 != null) {
                maskImageView.setVisibility(View.VISIBLE);
                maskImageView.setImageBitmap(bitmap1);
                maskImageView.invalidate();
            }
            // The overlay is set after the holes, and the loading dialog is dismissed only once
            // every view is updated.
            mobyImageView.setImageBitmap(shareBitmap);
            progressDialog.dismiss();
            // By the end of the first load the save layout has been laid out, so its measured size
            // replaces the display-derived estimates for every later frame load.
            if (!dimensionsSet) {
                dimensionsSet = true;
                screenHeight = saveLayout.getHeight();
                screenWidth = saveLayout.getWidth();

                scaledHeight = saveLayout.getHeight();
                scaledWidth = saveLayout.getWidth();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(TwoImagePipEditorAcitivity.this);
            // Non-cancelable loading dialog, dismissed at the end of onPostExecute.
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Offers three ways out: tapping the card closes the dialog, save runs the normal save path,
     * and exit finishes the activity without saving.
     */
    private void showExitDialog() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        final LayoutInflater inflater = getLayoutInflater();
        final View exitrLayout = inflater.inflate(R.layout.exit_dialog, null);
        final CardView exitCard = exitrLayout.findViewById(R.id.cardexit);
        final Button save_tick = exitrLayout.findViewById(R.id.save_tick);
        final Button exit_click = exitrLayout.findViewById(R.id.exit_click);

        builder.setView(exitrLayout);
        final androidx.appcompat.app.AlertDialog exitDialog = builder.create();

        exitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        save_tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
                exitDialog.dismiss();
            }
        });
        exit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                exitDialog.dismiss();
            }
        });

        exitDialog.show();
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; camera and gallery results arrive through the
        // registered launchers.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The Uri's string is treated as a plain file path, and the picture is decoded to fit the
     * current screen height and width, so those fields must be set first.
     */
    private Bitmap loadBitmapFromUri(Uri uri) {
        return BitmapDecoder.decodeScaled(new File(uri.toString()), screenHeight, screenWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.editor_menu, menu);
        return true;
    }

    public void setImageToApplyEffect(View view) {

        // This is wired as a radio click handler. Clicking the background radio sends later
        // filters to the background, and any other checked radio sends them to the pictures.
        boolean checked = ((RadioButton) view).isChecked();
        int id = view.getId();
        if (id == R.id.editor_backimageonly) {
            if (checked) {
                effectTarget = modeBackground;
                // Only the light theme recolors the label text; the dark theme just resets the
                // background selector.
                if (ThemeStore.getTheme(TwoImagePipEditorAcitivity.this).equals("BLACK")) {
                    backImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_black));
                } else {
                    backImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));
                    foregroundImageRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                    backImageRadio.setTextColor(getResources().getColor(R.color.white));
                }
            }
        } else if (id == R.id.editor_foregroundimage) {
            if (checked) {
                effectTarget = modeForeground;
                if (ThemeStore.getTheme(TwoImagePipEditorAcitivity.this).equals("BLACK")) {
                    foregroundImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_black));
                } else {
                    foregroundImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));
                    backImageRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                    foregroundImageRadio.setTextColor(getResources().getColor(R.color.white));
                }
            }
        } else if (checked) {
            effectTarget = modeForeground;
        }
    }

    /**
     * Each filter tap starts a new ApplyEffectTask with the tapped position as the effect id.
     */
    private void showFilterList(ArrayList<FilterItem> list) {
        filterAdapter = new FilterAdapter(this, list, new FilterAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                new ApplyEffectTask().execute(position);
            }
        });
        toolRecyclerView.setAdapter(filterAdapter);
    }

    /**
     * Fills the shared strip with thumbnails from the given asset folder. For category 0 a tap
     * stores the frame index and reloads the whole frame.
     */
    private void showThumbnails(ArrayList<String> picExamples, final int category, final String thumbnailFolder) {

        thumbnailAdapter = new ThumbnailAdapter(TwoImagePipEditorAcitivity.this, picExamples, thumbnailFolder, new FilterAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                if (category == 0) {
                    selectedFrameIndex = position;
                    new LoadImagesTask().execute();
                } else if (category == 1) {
                    try {
                        getApplicationContext().getAssets().open("love/" + loveStickerNames.get(position));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        toolRecyclerView.setAdapter(thumbnailAdapter);
    }

    /**
     * Creates a temp JPEG named from the current time in the app's external files folder and asks
     * the camera to write into it through a FileProvider Uri. If the file cannot be created, the
     * camera is not launched.
     */
    private void launchCamera() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.ENGLISH);
        try {
            File tempImageFile = File.createTempFile("TEMP" + sdf.format(new Date()), ".jpeg", getExternalFilesDir(null));
            cameraImageUri = FileProvider.getUriForFile(this,
                    "com.bralatec.pipcamraeffect.provider", tempImageFile);
            cameraLauncher.launch(cameraImageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * GetContent delivers null when the picker is closed without a choice; the catch turns the
     * resulting exception into a log line.
     */
    private static void logPickedUri(Uri uri) {
        try {
            Log.i("TwoImagePipEditorAcitiv", "getContentLauncher: " + uri.getPath());
        } catch (NullPointerException e) {
            Log.i("TwoImagePipEditorAcitiv", "getConetentLauncher: " + e.getMessage());
        }
    }

    /**
     * Only the exact string camera opens the camera; any other value opens the gallery picker.
     */
    private void onSourceChosen(final String source) {
        if (source.equals("camera")) {
            launchCamera();
        } else {
            pickImageLauncher.launch("image/*");
        }
    }

    /**
     * Moves the edit frame to the given bubble: the previous and the current selection lose it
     * before the new bubble gains it.
     */
    private void setActiveSticker(BubbleStickerView textView) {

        if (previousTextView != null) {
            previousTextView.setInEdit(false);
        }

        if (selectedTextView != null) {
            selectedTextView.setInEdit(false);
        }

        selectedTextView = textView; //set selected textView
        textView.setInEdit(true); //set true for drawing focus indicator
    }

    /**
     * Prepares the layout and hands it to ScreenCapturer with a completion callback. Both branches
     * hide the blur slider, tool strip and sticker panel, lock stickerView and clear the selected
     * bubble's edit frame before the capture; the first branch also hides the picture row. A
     * normal return skips the toast, and an exception falls through to it.
     */
    private void saveImage() {
        if (pipImagesLayout.getVisibility() == View.VISIBLE) {
            pipImagesLayout.setVisibility(View.GONE);
            seekBarContainer.setVisibility(View.GONE);
            if (toolRecyclerView.getVisibility() == View.VISIBLE)
                toolRecyclerView.setVisibility(View.GONE);
            if (selectedTextView != null) {
                selectedTextView.setInEdit(false);
            }
            if (stickerView != null)
                stickerView.setLocked(true);
            stickerView.setLocked(true);
            if (stickerContainer.getVisibility() == View.VISIBLE) {
                stickerContainer.setVisibility(View.GONE);
            }
            try {
                Log.i("TwoImagePipEditorAcitiv", "saveImage: " + saveLayout.getWidth());
                new ScreenCapturer().capture(this, saveLayout, () -> showFinishedDialog());
                return;
            } catch (Exception e) {
            }
        } else {
            seekBarContainer.setVisibility(View.GONE);
            if (stickerView != null) stickerView.setLocked(true);
            if (toolRecyclerView.getVisibility() == View.VISIBLE) toolRecyclerView.setVisibility(View.GONE);
            if (stickerContainer.getVisibility() == View.VISIBLE) stickerContainer.setVisibility(View.GONE);
            if (selectedTextView != null) selectedTextView.setInEdit(false);
            stickerView.setLocked(true);
            try {
                // With the picture row hidden, completion goes through onImageSaved, which logs
                // before showing the same finished dialog.
                new ScreenCapturer().capture(this, saveLayout,
                        () -> onImageSaved());
                return;
            } catch (Exception e) {
                Log.i("TwoImagePipEditorAcitiv", "saveImage: " + e.getMessage());
            }
        }
        Toast.makeText(TwoImagePipEditorAcitivity.this, "something went wrong try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Highlights back over share, then closes the dialog and ends the activity.
     */
    private void closeAndFinish(Button backButton, Button shareButton, AlertDialog dialog, View view) {
        backButton.setTextColor(getResources().getColor(R.color.orange));
        shareButton.setTextColor(getResources().getColor(R.color.black));
        dialog.dismiss();
        finish();
    }
}

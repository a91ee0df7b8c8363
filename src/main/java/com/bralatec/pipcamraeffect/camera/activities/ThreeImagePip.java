/*
 * Composes three chosen images into a picture-in-picture layout. A copy of the first image is
 * blurred to make the background, and up to three foreground views show the images through masks
 * that the selected frame's assets supply. onCreate styles the screen and wires its listeners,
 * then loadInitialImages decodes three URIs from the launching intent and starts LoadImagesTask.
 * That task reads the frame's overlay and mask assets off the main thread, and on completion it
 * sizes and places the foreground views. A filter tap runs ApplyEffectTask against either the
 * foreground originals or the background, as editMode selects, and the blur seek bar rebuilds the
 * background from the filtered or raw copy. Text bubbles and stickers are layered into viewToSave,
 * which is handed to ImageSaver on save, and a finished dialog then offers sharing or rating.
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
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FilterAdapter;
import adapters.FilterItem;
import adapters.ThumbnailAdapter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.bralatec.pipcamraeffect.R;
import com.bralatec.pipcamraeffect.camera.MyApplication;
import com.bralatec.pipcamraeffect.camera.helper.panzoomview.PanZoomView;
import com.bralatec.pipcamraeffect.camera.helper.panzoomview.PanZoomViewDraw;

import views.PipView;

import bitmaps.BitmapLoader;
import effects.ImageEffects;
import filters.FilterLoader;
import frames.FrameInfo;
import frames.FrameLoader;
import imaging.ImageAdjuster;
import stickerlist.StickerAdapter;
import saving.ImageSaver;
import ads.AdConfig;
import theme.ThemeUtils;
import prefs.ThemePrefs;
import dialogs.ImageSourceDialog;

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

/**
 * An activity that keeps nearly all editing state in fields, so that the listeners, dialogs and
 * the two AsyncTasks can share it. Fields that a background task writes are read back by that
 * task's onPostExecute on the main thread.
 */
public class ThreeImagePip extends AppCompatActivity {

    /**
     * The text bubble that currently shows edit handles. addPipView sets it through setActiveView
     * and onFocus replaces it, while clearEditState and saveImage switch its handles off. It stays
     * null until the first bubble is added.
     */
    private PipView activePipView;
    int editMode; // 0 applies filters to the foreground images, 1 to the background
    /**
     * Output of the most recent background filter. It stays null until applyBackgroundFilter runs.
     * Both blur paths fall back to backgroundSource while it is null, so blurring works before any
     * filter is picked.
     */
    private Bitmap sourceBitmap;
    MyApplication app;
    /**
     * Declared final with constant initializers so that these two values can serve as case labels
     * in the switches on editMode.
     */
    final int foregroundMode = 0;
    final int backgroundMode = 1;
    /**
     * Target sizes for frame assets. loadInitialImages first sets them from the screen size, and
     * LoadImagesTask later replaces them with the measured size of viewToSave. In every assignment
     * in this class the landscape pair equals the portrait pair.
     */
    private int landscapeHeight = 0;
    private int landscapeWidth = 0;
    private int portraitHeight = 0;
    private int portraitWidth = 0;
    /**
     * The bitmap that backgroundView displays. It is rebuilt from sourceBitmap or backgroundSource
     * whenever the blur level or the background filter changes.
     */
    private Bitmap blurredBackground = null;
    /**
     * Filtered versions of the three foreground images. Each stays null until a foreground filter
     * runs, and the views fall back to the matching pipSource while it is null.
     */
    private Bitmap foregroundImage1 = null;

    private Bitmap foregroundImage2 = null;
    private Bitmap foregroundImage3 = null;
    /**
     * Unfiltered foreground images decoded from the intent's URIs. Every foreground filter starts
     * again from these, so choosing another filter replaces the earlier effect instead of stacking
     * on top of it.
     */
    private Bitmap pipSource1 = null;
    private Bitmap pipSource2 = null;
    private Bitmap pipSource3 = null;
    /**
     * Masks for the current frame, scaled to the target size. mask2 and mask3 are reloaded only
     * when the frame's maskCount reaches 2 and 3. With a smaller count they keep the earlier
     * bitmaps, and the matching views are hidden instead.
     */
    private Bitmap mask1 = null;
    private Bitmap mask2 = null;
    private Bitmap mask3 = null;
    /**
     * A mutable ARGB_8888 copy of the first foreground image. It is the base for every background
     * filter and blur.
     */
    private Bitmap backgroundSource = null;
    /**
     * Holds the scaled frame overlay shown in mobyImageView. shareImage later reuses the same
     * field for the bitmap it reads back from the saved file.
     */
    private Bitmap shareBitmap = null;
    /**
     * The slot chosen in the replace dialog: 0 is the background and 1 to 3 are the foreground
     * images. The dialog highlights this value the next time it opens.
     */
    int replaceSlot = 0;
    /**
     * Position of the tapped frame thumbnail. It indexes FrameLoader.frames and is appended to
     * "pip/triple/frame" to form the asset folder, so thumbnail order must match the folder
     * numbering.
     */
    private int frameIndex = 0;
    private PanZoomView backgroundView = null;
    private PanZoomViewDraw foregroundView1 = null;
    private PanZoomViewDraw foregroundView2 = null;
    private PanZoomViewDraw foregroundView3 = null;
    private ImageView mobyImageView;
    /**
     * Set the first time LoadImagesTask finishes, so that the reload at the container's measured
     * size happens just once.
     */
    private boolean sizesInitialized = false;
    /**
     * Metadata for the current frame: the landscape flag, maskCount and the per-mask offsets that
     * onPostExecute scales into margins.
     */
    FrameInfo maskInfo;
    /**
     * Text attributes shared by every text editor control and the colour picker. Each control
     * passes the whole set to updateText, so changing one attribute keeps the others.
     */
    private int textColor = Color.BLACK;
    RecyclerView.LayoutManager layoutManager;
    private boolean capitalize = false;
    Typeface typeface;
    Drawable placeholderDrawable;
    Boolean underline = false;
    /**
     * Takes "LEFT", "CENTER" or "RIGHT" from the alignment buttons. It falls back to "CENTER" when
     * all three alignment toggles are off.
     */
    String alignment = "CENTER";
    private boolean outline = false;
    /**
     * Name of the file under "fonts/" for the last font picked in the spinner. It stays null until
     * a non-default font is chosen, and bold and italic rebuild the typeface from it.
     */
    String fontFileName;
    View toolLayout, imagesLayout;
    ArrayList<FilterItem> filterList;
    View seekBarContainer;
    LayoutInflater inflater;
    RelativeLayout viewToSave, threePipDialogLayout;
    FilterAdapter filterAdapter;
    ImageView goBackButton, settingsButton, blurIntensityButton, saveButton;
    LinearLayout seekBarLayout, toolbarLayout, imagesContainer, toolsContainer, stickerContainer;
    Button replaceButton, filtersButton, pipButton, stickerButton, textButton;
    RecyclerView editorRecycler;
    ThumbnailAdapter thumbnailAdapter;
    SeekBar blurSeekBar;
    Handler handler;
    PipView previousPipView;
    private ArrayList<String> pipThumbNames;
    ArrayList<String> loveList;
    private StickerView stickerView;
    RecyclerView stickerRecycler;
    /**
     * Bubbles in stacking order. onBringToFront moves a bubble to the end of the list, so the last
     * element counts as the front.
     */
    private ArrayList<View> pipViews;
    View divider;
    RadioButton backImageRadio, foregroundImageRadio;
    String displayText = "";
    Uri cameraImageUri;
    /**
     * Toggle states (0 or 1) for the text editor buttons. As fields, they keep their values when
     * the editor is closed and opened again.
     */
    int capsState = 0, boldState = 0, italicState = 0, underlineState = 0, outlineState = 0, leftState = 0, centerState = 0, rightState = 0;
    /**
     * Request code that onActivityResult matches before it reads the "font" extra.
     */
    final int fontRequestCode = 856;
    String text = "";
    CardView optionsCard;
    List<String> fontNames;
    /**
     * Spinner position of the current font, restored when the text editor opens again.
     */
    int fontIndex;
    private String savedImagePath;
    /**
     * outlineSize follows the shadow seek bar's mapped value. textSize follows the text size seek
     * bar, which runs from 0 to 50.
     */
    float outlineSize = 0, textSize = 20;
    /**
     * Mapped from shadow seek bar bands. It falls from 100 toward 1.5 as progress rises.
     */
    private float shadowValue = 100;
    /**
     * Starts at 1, so the first tap on the blur button shows the seek bar.
     */
    private int blurToggleState = 1;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RadioButton radio_emoji, radio_love, radio_general;
    /**
     * Both launchers are registered in field initializers so that registration happens before the
     * activity starts, which the Activity Result API requires. The gallery result URI is only
     * logged.
     */
    ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> logContentUri(uri));
    /**
     * TakePicture writes the photo into cameraImageUri and reports only success or failure.
     * Success logs the URI's authority, and failure shows a retry toast.
     */
    ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            Log.i("ThreeImagePip", "onActivityResult: here it is");
            if (result) {
                try {
                    // Caught for the case where cameraImageUri was never set.
                    Log.i("ThreeImagePip", "onActivityResult: " + cameraImageUri.getAuthority());
                } catch (NullPointerException e) {
                    Log.i("ThreeImagePip", "onActivityResult: " + e.getMessage());
                }
            } else {
                Toast.makeText(ThreeImagePip.this, "try again", Toast.LENGTH_LONG).show();
            }
        }
    });
    /**
     * Bottom navigation handler. Each case clears the save button's selected state, hides the blur
     * bar and the sticker panel as needed, then shows its own panel. Returning true marks the item
     * as handled, and the default case returns false for unknown ids.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_editor_filters:
                    // onCreate makes every item non-checkable so that none looks selected at
                    // first. Each tap makes its own item checkable so the selection can show.
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (editorRecycler.getVisibility() == View.GONE) {
                        editorRecycler.setVisibility(View.VISIBLE);
                    }
                    // Hiding the blur bar here also deselects its button, so the bar and the
                    // button stay in step.
                    if (seekBarLayout.getVisibility() == View.VISIBLE) {
                        blurIntensityButton.setSelected(false);
                        seekBarLayout.setVisibility(View.GONE);
                    }
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    // Filters need the background/foreground choice, so the image chooser fades in
                    // together with the tool layout.
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.editor_ThreePip_images));
                    imagesLayout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_ThreePip));
                    toolLayout.setVisibility(View.VISIBLE);
                    setupFilterAdapter(filterList);
                    return true;

                case R.id.navigation_editor_pip:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (editorRecycler.getVisibility() == View.GONE) {
                        editorRecycler.setVisibility(View.VISIBLE);
                    }
                    if (seekBarLayout.getVisibility() == View.VISIBLE) {
                        blurIntensityButton.setSelected(false);
                        seekBarLayout.setVisibility(View.GONE);
                    }
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    // The fade-out's end callback sets GONE, so the layout stays in place until
                    // the 300 ms animation ends.
                    YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            imagesLayout.setVisibility(View.GONE);
                        }
                    }).playOn(findViewById(R.id.editor_ThreePip_images));
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_ThreePip));
                    toolLayout.setVisibility(View.VISIBLE);
                    // Category 0 makes a thumbnail tap select a frame and reload the masks.
                    setupThumbnailAdapter(pipThumbNames, 0, "pip_thumbs/three");
                    return true;

                // Hides the tool layout and opens the slot dialog. The picked image source is
                // handled after the user chooses a slot.
                case R.id.navigation_editor_replace:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (seekBarLayout.getVisibility() == View.VISIBLE) {
                        blurIntensityButton.setSelected(false);
                        seekBarLayout.setVisibility(View.GONE);
                    }
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            toolLayout.setVisibility(View.GONE);
                        }
                    }).playOn(findViewById(R.id.toolLayout_ThreePip));
                    showThreePipDialog();
                    return true;

                // Hides both the tool and image layouts, then shows the sticker panel with the
                // emoji category selected.
                case R.id.navigation_editor_sticker:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (seekBarLayout.getVisibility() == View.VISIBLE) {
                        blurIntensityButton.setSelected(false);
                        seekBarLayout.setVisibility(View.GONE);
                    }
                    YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            toolLayout.setVisibility(View.GONE);
                        }
                    }).playOn(findViewById(R.id.toolLayout_ThreePip));
                    YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            imagesLayout.setVisibility(View.GONE);
                        }
                    }).playOn(findViewById(R.id.editor_ThreePip_images));
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_ThreePip));
                    stickerContainer.setVisibility(View.VISIBLE);
                    // The category radios are looked up and restyled each time this tab is picked.
                    // Emoji is highlighted in white and the others in the highlight colour.
                    radio_emoji = findViewById(R.id.sticker_emoji);
                    radio_emoji.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));
                    handler = new Handler();
                    radio_love = findViewById(R.id.sticker_love);
                    radio_love.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_middle_white));
                    radio_general = findViewById(R.id.sticker_general);
                    radio_general.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));
                    RadioGroup group = findViewById(R.id.viewpager_radio);
                    radio_emoji.setTextColor(getResources().getColor(R.color.white));
                    radio_love.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                    radio_general.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                    // The names array is captured by the tap lambda, so adapter position n opens
                    // the asset "Stickers/emoji/" plus the n-th name. A failed asset open only
                    // prints the stack trace.
                    String[] emojiNames = listAssetFiles("Stickers/emoji");
                    StickerAdapter emojiAdapter = new StickerAdapter("Stickers/emoji", emojiNames, position -> {
                        try {
                            Drawable drawable = Drawable.createFromStream(getAssets()
                                    .open("Stickers/emoji/" + emojiNames[position]), null);
                            stickerView.addSticker(new DrawableSticker(drawable));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
                    stickerRecycler.setAdapter(emojiAdapter);
                    // Replaced each time the sticker tab is chosen. Each branch recolours the
                    // three radios and swaps in an adapter for the matching asset folder, with
                    // taps adding a DrawableSticker to stickerView.
                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                            if (checkedId == R.id.sticker_emoji) {
                                radio_emoji.setTextColor(getResources().getColor(R.color.white));
                                radio_love.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                radio_general.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                String[] names = listAssetFiles("Stickers/emoji");
                                StickerAdapter adapter = new StickerAdapter("Stickers/emoji", names, position -> {
                                    try {
                                        Drawable drawable = Drawable.createFromStream(getAssets()
                                                .open("Stickers/emoji/" + names[position]), null);
                                        stickerView.addSticker(new DrawableSticker(drawable));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                });
                                stickerRecycler.setAdapter(adapter);
                            }
                            if (checkedId == R.id.sticker_love) {
                                radio_emoji.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                radio_love.setTextColor(getResources().getColor(R.color.white));
                                radio_general.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                String[] names = listAssetFiles("Stickers/love");
                                StickerAdapter adapter = new StickerAdapter("Stickers/love", names, position -> {
                                    try {
                                        Drawable drawable = Drawable.createFromStream(getAssets()
                                                .open("Stickers/love/" + names[position]), null);
                                        stickerView.addSticker(new DrawableSticker(drawable));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                });
                                stickerRecycler.setAdapter(adapter);
                            }
                            if (checkedId == R.id.sticker_general) {
                                radio_emoji.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                radio_love.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                radio_general.setTextColor(getResources().getColor(R.color.white));
                                String[] names = listAssetFiles("Stickers/general");
                                StickerAdapter adapter = new StickerAdapter("Stickers/general", names, position -> {
                                    try {
                                        Drawable drawable = Drawable.createFromStream(getAssets()
                                                .open("Stickers/general/" + names[position]), null);
                                        stickerView.addSticker(new DrawableSticker(drawable));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                });
                                stickerRecycler.setAdapter(adapter);
                                stickerRecycler.setAdapter(adapter);
                            }
                        }
                    });
                    return true;

                // Hides the tool layout and adds a new text bubble, which becomes the active one.
                case R.id.navigation_editor_text:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (seekBarLayout.getVisibility() == View.VISIBLE) {
                        blurIntensityButton.setSelected(false);
                        seekBarLayout.setVisibility(View.GONE);
                    }
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            toolLayout.setVisibility(View.GONE);
                        }
                    }).playOn(findViewById(R.id.toolLayout_ThreePip));
                    addPipView();
                    return true;

                default:
                    return false;
            }
        }
    };

    /**
     * Resets the image state and starts in foreground edit mode. View fields are filled in later,
     * by onCreate and initViews, after the layout is set.
     */
    public ThreeImagePip() {
        backgroundView = null;
        foregroundView1 = null;
        foregroundView2 = null;
        foregroundView3 = null;
        backgroundSource = null;
        frameIndex = 0;
        blurredBackground = null;
        foregroundImage1 = null;
        foregroundImage2 = null;
        foregroundImage3 = null;
        pipSource1 = null;
        pipSource2 = null;
        pipSource3 = null;
        mask1 = null;
        mask2 = null;
        mask3 = null;
        editMode = foregroundMode;
        sourceBitmap = null;
    }

    /**
     * Creates a text bubble, adds it as a child of viewToSave, appends it to pipViews and makes it
     * active. Its listener handles delete, reordering, focus changes and requests to open the text
     * editor.
     */
    private void addPipView() {
        // Created with black as its colour argument and 0L, and shown with the bubble image set
        // just below.
        PipView textStickerView = new PipView(ThreeImagePip.this, Color.BLACK, 0L);

        textStickerView.setImageResource(R.mipmap.bubble_rb);
        textStickerView.setOperationListener(new PipView.OperationListener() {
            @Override
            public void onDelete() {
                // Removing the bubble from both the list and the layout keeps pipViews in step
                // with what viewToSave contains.
                pipViews.remove(textStickerView);
                viewToSave.removeView(textStickerView);
            }

            @Override
            public void onBringToFront(PipView stickerView) {
                try {

                    // A bubble that is already last returns early. Example: for [A, B, C],
                    // bringing A forward finds index 0, removes it to leave [B, C], then inserts
                    // at size 2, giving [B, C, A].
                    int startPosition = pipViews.indexOf(stickerView);
                    if (startPosition == pipViews.size() - 1) {
                        return;
                    }
                    PipView movedView = (PipView) pipViews.remove(startPosition);
                    pipViews.add(pipViews.size(), movedView);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFocus(PipView stickerView) {

                // Only one bubble shows handles at a time. The old active bubble is switched off
                // before the touched one takes its place.
                if (previousPipView != null) {
                    previousPipView.setInEdit(false);
                }
                // activePipView is non-null here, because addPipView calls setActiveView before
                // the new bubble can receive any touch.
                activePipView.setInEdit(false);
                activePipView = stickerView;
                activePipView.setInEdit(true);
            }

            @Override
            public void onEditRequested(PipView stickerView) {
                // Sets the target that every text editor control updates, then opens the editor
                // for it.
                selectedPipView = stickerView;
                showTextEditor();

            }

        });
        // Each bubble is a full-size child of viewToSave, the same container that the save path
        // passes to ImageSaver.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        viewToSave.addView(textStickerView, layoutParams);
        pipViews.add(textStickerView);
        setActiveView(textStickerView);

    }

    /**
     * Builds a File from the URI's string form and decodes it, bounded by portraitHeight and
     * portraitWidth. When loadInitialImages calls this, those fields hold the screen-derived
     * sizes.
     */
    private Bitmap loadBitmap(Uri uri) {
        return BitmapLoader.load(new File(uri.toString()), portraitHeight, portraitWidth);
    }

    /**
     * Runs on ApplyEffectTask's worker thread, and editMode is read when the task runs. The radio
     * buttons in setImageToApplyEffect pick the branch.
     */
    private void applyEffect(int position) {
        switch (editMode) {
            case foregroundMode:
                applyForegroundFilters(position);
                break;

            case backgroundMode:
                applyBackgroundFilter(position);
                break;
        }
    }

    /**
     * Filters the unblurred backgroundSource, keeps the result in sourceBitmap, then blurs it at
     * the current seek bar level. The picked filter therefore keeps the blur the user chose.
     */
    private void applyBackgroundFilter(final int position) {
        ImageEffects imageEffects = new ImageEffects();

        sourceBitmap = imageEffects.apply(position, backgroundSource);
        // If the filter returns null, the unfiltered source is blurred instead, so the background
        // never goes empty.
        Bitmap bitmap = (sourceBitmap == null) ? backgroundSource : sourceBitmap;
        blurredBackground = ImageAdjuster.adjust(bitmap, blurSeekBar.getProgress());
    }

    /**
     * Each foreground image is filtered from its own original, so all three show the same effect.
     * Results land in foregroundImage1 to 3 for onPostExecute to display.
     */
    private void applyForegroundFilters(final int position) {
        ImageEffects imageEffects = new ImageEffects();
        foregroundImage1 = imageEffects.apply(position, pipSource1);

        imageEffects = new ImageEffects();
        foregroundImage2 = imageEffects.apply(position, pipSource2);

        imageEffects = new ImageEffects();
        foregroundImage3 = imageEffects.apply(position, pipSource3);
    }

    /**
     * Needs stickerRecycler, which onCreate assigns just before calling this, because
     * setupStickerRecycler sets its layout manager first.
     */
    private void initViews() {

        setupStickerRecycler();
        mobyImageView = findViewById(R.id.iv_mobyImage);

        backgroundView = findViewById(R.id.ivBackImage);
        backgroundView.setContext(this);
        foregroundView1 = findViewById(R.id.ivMaskImage);
        foregroundView1.setContext(this);
        foregroundView2 = findViewById(R.id.ivMaskImage1);
        foregroundView2.setContext(this);
        foregroundView3 = findViewById(R.id.ivMaskImage2);
        foregroundView3.setContext(this);
        blurSeekBar = findViewById(R.id.editor_blur_intensity_seekbar);

        pipButton = findViewById(R.id.editor_pip);
        replaceButton = findViewById(R.id.editor_replace);
        filtersButton = findViewById(R.id.editor_filters);
        stickerButton = findViewById(R.id.editor_sticker);
        textButton = findViewById(R.id.editor_text);

        editorRecycler = findViewById(R.id.editor_recycler_view);
        imagesLayout = findViewById(R.id.editor_ThreePip_images);
        toolLayout = findViewById(R.id.toolLayout_ThreePip);
        seekBarContainer = findViewById(R.id.editor_container_for_seek_bar);
        viewToSave = findViewById(R.id.editor_view_to_save);

        // Blur progress runs from 0 to 50, and that value is passed straight to
        // ImageAdjuster.adjust.
        blurSeekBar.setMax(50);

        filterList = new ArrayList<>();
        FilterLoader filterLoader = new FilterLoader();
        filterList = filterLoader.loadFilters();

        pipViews = new ArrayList<>();

        // A thumbnail's position in this list becomes frameIndex when it is tapped. If listing
        // fails, pipThumbNames stays null.
        try {
            String[] pipThumbNamesArray = getAssets().list("pip_thumbs/three");
            pipThumbNames = new ArrayList<>(Arrays.asList(pipThumbNamesArray));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Names under the "love" asset folder. The sticker button lists them, and category 1
            // thumbnail taps look them up.
            String[] loveThumbNamesArray = getAssets().list("love");
            loveList = new ArrayList<>(Arrays.asList(loveThumbNamesArray));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exit prompt with three actions: tapping the card dismisses it, the tick saves, and exit
     * finishes the activity.
     */
    private void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.exit_dialog, null);

        CardView cardexit = view.findViewById(R.id.cardexit);
        Button save_tick = view.findViewById(R.id.save_tick);
        Button exit_click = view.findViewById(R.id.exit_click);

        builder.setView(view);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        cardexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        save_tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
                dialog.dismiss();
            }
        });
        exit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() is requested first, and the dialog is then dismissed so that its window
                // does not outlive the activity.
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
        // The window background is made transparent after show(), so only the inflated layout's
        // own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Colour wheel dialog for the selected bubble's text. Selections made while dragging do
     * nothing. OK stores the colour and redraws, and cancel redraws with the unchanged colour.
     */
    private void showColorPicker(ImageView selectedImageView) {

        ColorPickerDialogBuilder.with(ThreeImagePip.this)
                .setTitle("Choose Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(final int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    // Only the colour is new here. The other attributes come from the shared text
                    // fields, so earlier styling is kept.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allSelectedColors) {
                        textColor = selectedColor;
                        selectedPipView.updateText(text, textColor, typeface, underline, alignment, textSize, outlineSize, outline);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        selectedPipView.updateText(text, textColor, typeface, underline, alignment, textSize, outlineSize, outline);
                    }
                }).build().show();
    }

    /**
     * Horizontal sticker strip that starts at the first item. setHasFixedSize lets the
     * RecyclerView skip re-measuring itself when the adapter is swapped.
     */
    private void setupStickerRecycler() {
        //setup layout manager
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(ThreeImagePip.this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalLayoutManager.scrollToPosition(0);
        stickerRecycler.setLayoutManager(horizontalLayoutManager);
        stickerRecycler.setHasFixedSize(true);
    }

    /**
     * Static, and used only as the gallery callback. GetContent returns null when the user
     * cancels, which is why the NullPointerException is caught.
     */
    private static void logContentUri(Uri uri) {
        try {
            Log.i("ThreeImagePip", "getContentLauncher: " + uri.getPath());
        } catch (NullPointerException e) {
            Log.i("ThreeImagePip", "getConetentLauncher: " + e.getMessage());
        }
    }

    private static void onAdsInitialized(InitializationStatus status) {
    }

    /**
     * Deselects the save button and shows the same exit prompt as the back key.
     */
    private void onGoBackClicked(View view) {
        saveButton.setSelected(false);
        showExitDialog();
    }

    private void onSettingsClicked(View view) {
        startActivity(new Intent(ThreeImagePip.this, SettingActivity.class));
    }

    /**
     * Toggles the blur seek bar, using blurToggleState as the shown/hidden flag.
     */
    private void onBlurClicked(View view) {
        saveButton.setSelected(false);

        // Example: the first tap sees 1, shows the bar and stores 0. The second tap sees 0, hides
        // the bar and stores 1.
        if (blurToggleState == 1) {
            seekBarLayout.setVisibility(View.VISIBLE);
            blurToggleState = 0;
            blurIntensityButton.setSelected(true);

        } else {
            blurToggleState = 1;
            seekBarLayout.setVisibility(View.GONE);
            blurIntensityButton.setSelected(false);


        }
    }

    /**
     * Marks the save button as selected. Every other action clears that state again.
     */
    private void onSaveClicked(View view) {
        saveButton.setSelected(true);

        saveImage();

    }

    /**
     * Runs from a post queued in onCreate, and only when the banner setting is "on". The banner is
     * placed in the frame_layout_banner container.
     */
    private void loadBanner() {
        app.showBannerAd(ThreeImagePip.this, getString(R.string.banner_id),
                (FrameLayout) findViewById(R.id.frame_layout_banner), false, false);
    }

    private void onImageSourceChosen(String source) {
        if (source.equals("camera")) {
            launchCamera();

        } else {
            galleryLauncher.launch("image/*");
        }
    }

    private static void onInterstitialClosed() {
    }

    /**
     * Completion callback for a save started while the image chooser was hidden. It logs and then
     * shows the same finished dialog as the other branch.
     */
    private void onSaveRequested() {
        Log.i("ThreeImagePip", "onSave: hi there");
        showFinishedDialog();
    }

    /**
     * Wires the tool layout's buttons, the tap on empty canvas and the blur seek bar. Must run
     * after initViews has found these views.
     */
    private void setupListeners() {

        // Same steps as the replace tab: the tool layout fades out and the slot dialog opens.
        replaceButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {

                                toolLayout.setVisibility(View.GONE);
                            }
                        }).playOn(findViewById(R.id.toolLayout_ThreePip));
                        showThreePipDialog();

                    }
                });

        filtersButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.editor_ThreePip_images));
                        imagesLayout.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_ThreePip));
                        toolLayout.setVisibility(View.VISIBLE);
                        setupFilterAdapter(filterList);

                    }
                });

        pipButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {

                                imagesLayout.setVisibility(View.GONE);
                            }
                        }).playOn(findViewById(R.id.editor_ThreePip_images));
                        YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.toolLayout_ThreePip));
                        toolLayout.setVisibility(View.VISIBLE);
                        setupThumbnailAdapter(pipThumbNames, 0, "pip_thumbs/three");

                    }
                });

        // Unlike the sticker tab, this fills editorRecycler with the "love" asset list using
        // category 1, not the sticker panel.
        stickerButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {

                                imagesLayout.setVisibility(View.GONE);
                            }
                        }).playOn(findViewById(R.id.editor_ThreePip_images));
                        toolLayout.setVisibility(View.VISIBLE);


                        setupThumbnailAdapter(loveList, 1, "love");

                    }
                });

        textButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {

                                toolLayout.setVisibility(View.GONE);
                            }
                        }).playOn(findViewById(R.id.toolLayout_ThreePip));
                        addPipView();

                    }
                });
        // A tap on the canvas outside any bubble turns off the active bubble's handles.
        viewToSave.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearEditState();
                    }
                });

        // Set before the listener is attached, so this first value does not trigger a re-blur.
        // loadInitialImages reads it, 10, for the first blur.
        blurSeekBar.setProgress(10);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change blurs the unblurred (possibly filtered) source, never the previous
                // blurred output, so the blur does not build up. Example: dragging from 10 to 20
                // blurs the source once at 20.
                Bitmap source = (sourceBitmap == null) ? backgroundSource :
                        sourceBitmap;
                blurredBackground = ImageAdjuster.adjust(source, seekBar.getProgress());
                backgroundView.setImageBitmap(blurredBackground);
            }
        });
    }


    /**
     * Shows the replace dialog. The tick marks and orange text show the slot chosen last, taken
     * from replaceSlot. Picking a slot stores it and opens the image source chooser.
     */
    private void showThreePipDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.threepip_dialog, null);


        optionsCard = view.findViewById(R.id.three_cardoptions);
        threePipDialogLayout = view.findViewById(R.id.three_pip_dialoge);
        TextView threeSrctext = view.findViewById(R.id.three_title);
        TextView threebackground = view.findViewById(R.id.three_backgroudnoption);
        TextView forground1 = view.findViewById(R.id.three_foregroundoption1);
        TextView forground2 = view.findViewById(R.id.three_foregroundoption2);
        TextView forground3 = view.findViewById(R.id.three_foregroundoption3);
        ImageView cardcancl = view.findViewById(R.id.cardcancle);
        ImageView front_tick1_three = view.findViewById(R.id.front_tick1_three);
        ImageView front_tick2_three = view.findViewById(R.id.front_tick2_three);
        ImageView front_tick3_three = view.findViewById(R.id.front_tick3_three);
        ImageView back_three_tick = view.findViewById(R.id.back_three_tick);
        {


            // In the "BLACK" theme the tick and close icons are swapped. Any other theme darkens
            // the option texts and lightens the card.
            if (ThemePrefs.getTheme(this).equals("BLACK")) {
                back_three_tick.setImageResource(R.drawable.ic_action_done);
                front_tick1_three.setImageResource(R.drawable.ic_action_done);
                front_tick2_three.setImageResource(R.drawable.ic_action_done);
                front_tick3_three.setImageResource(R.drawable.ic_action_done);
                cardcancl.setBackgroundResource(R.drawable.ic_expand_closee1);

            } else {
                threeSrctext.setTextColor(getResources().getColor(R.color.black));
                threebackground.setTextColor(getResources().getColor(R.color.black));
                forground1.setTextColor(getResources().getColor(R.color.black));
                forground2.setTextColor(getResources().getColor(R.color.black));
                forground3.setTextColor(getResources().getColor(R.color.black));

                optionsCard.setCardBackgroundColor(getResources().getColor(R.color.transparentlightdialog));
                threePipDialogLayout.setBackgroundColor(getResources().getColor(R.color.transparent));


            }


            // A replaceSlot outside 0 to 3 leaves every tick at its layout default and no option
            // coloured orange.
            if (replaceSlot == 0) {
                back_three_tick.setVisibility(View.VISIBLE);
                threebackground.setTextColor(getResources().getColor(R.color.orange));
                front_tick1_three.setVisibility(View.INVISIBLE);
                front_tick2_three.setVisibility(View.INVISIBLE);
                front_tick3_three.setVisibility(View.INVISIBLE);
            } else if (replaceSlot == 1) {
                back_three_tick.setVisibility(View.INVISIBLE);
                front_tick1_three.setVisibility(View.VISIBLE);
                forground1.setTextColor(getResources().getColor(R.color.orange));
                front_tick2_three.setVisibility(View.INVISIBLE);
                front_tick3_three.setVisibility(View.INVISIBLE);
            } else if (replaceSlot == 2) {
                back_three_tick.setVisibility(View.INVISIBLE);
                front_tick1_three.setVisibility(View.INVISIBLE);
                front_tick2_three.setVisibility(View.VISIBLE);
                forground2.setTextColor(getResources().getColor(R.color.orange));
                front_tick3_three.setVisibility(View.INVISIBLE);
            } else if (replaceSlot == 3) {
                back_three_tick.setVisibility(View.INVISIBLE);
                front_tick1_three.setVisibility(View.INVISIBLE);
                front_tick2_three.setVisibility(View.INVISIBLE);
                front_tick3_three.setVisibility(View.VISIBLE);
                forground3.setTextColor(getResources().getColor(R.color.orange));
            }


            // The dialog is built only after the views are styled. Each option's listener captures
            // it so the listener can dismiss it before opening the source chooser.
            builder.setView(view);
            final androidx.appcompat.app.AlertDialog dialog = builder.create();
            // Choosing a slot updates the ticks, stores the slot, closes this dialog and opens the
            // camera/gallery chooser.
            threebackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back_three_tick.setVisibility(View.VISIBLE);
                    front_tick1_three.setVisibility(View.INVISIBLE);
                    front_tick2_three.setVisibility(View.INVISIBLE);
                    front_tick3_three.setVisibility(View.INVISIBLE);
                    replaceSlot = 0;
                    dialog.dismiss();
                    showImageSourceDialog();

                }
            });
            forground1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back_three_tick.setVisibility(View.INVISIBLE);
                    front_tick1_three.setVisibility(View.VISIBLE);
                    front_tick2_three.setVisibility(View.INVISIBLE);
                    front_tick3_three.setVisibility(View.INVISIBLE);
                    replaceSlot = 1;
                    dialog.dismiss();
                    showImageSourceDialog();
                }
            });

            forground2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back_three_tick.setVisibility(View.INVISIBLE);
                    front_tick1_three.setVisibility(View.INVISIBLE);
                    front_tick2_three.setVisibility(View.VISIBLE);
                    replaceSlot = 2;
                    dialog.dismiss();
                    showImageSourceDialog();
                }
            });

            forground3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back_three_tick.setVisibility(View.INVISIBLE);
                    front_tick1_three.setVisibility(View.INVISIBLE);
                    front_tick2_three.setVisibility(View.INVISIBLE);
                    front_tick3_three.setVisibility(View.VISIBLE);
                    replaceSlot = 3;
                    dialog.dismiss();
                    showImageSourceDialog();
                }
            });


            cardcancl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shown after a save finishes. Back closes the activity. Share needs a path stored under
     * "imageSaveLocation" in prefs, and does nothing until one is there. The rating bar either
     * opens the store listing or closes the activity.
     */
    private void showFinishedDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ThreeImagePip.this);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialoge_finished_work, null);
        final Button backBtn = view.findViewById(R.id.backBtn);
        final Button shareBtn = view.findViewById(R.id.shareBtn);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backBtn.setTextColor(getResources().getColor(R.color.orange));
                shareBtn.setTextColor(getResources().getColor(R.color.black));
                dialog.dismiss();
                finish();

            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backBtn.setTextColor(getResources().getColor(R.color.black));
                shareBtn.setTextColor(getResources().getColor(R.color.orange));

                // This key is never written by the code shown here. A null value leaves the dialog
                // open and shares nothing.
                savedImagePath = prefs.getString("imageSaveLocation", null);
                if (savedImagePath != null) {
                    dialog.dismiss();
                    shareImage(savedImagePath);
                }

            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings of 4 or 5 open this package's store page. Every other rating goes
                // straight to finish().
                if (ratingBar.getRating() == 4 || ratingBar.getRating() == 5) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // The market URI needs an app that handles it. When none is found, the web
                    // listing for the same package id opens instead.
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        finish();

                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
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
     * The chooser reports its choice as a string, and onImageSourceChosen decides camera or
     * gallery from it.
     */
    private void showImageSourceDialog() {
        ImageSourceDialog dialog =
                new ImageSourceDialog(
                        imageSource -> {
                            onImageSourceChosen(imageSource);
                        });
        // A frameless, translucent style, so only the fragment's own content shows over the
        // editor.
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        dialog.show(getSupportFragmentManager(), "TAG");
    }

    /**
     * Optionally shows an interstitial when the ad setting is "on" in any letter case. It then
     * hides the editing panels, locks stickers and removes bubble handles, so that ImageSaver
     * renders only the composed image. Both branches return once the save has started. Any
     * exception falls through to the failure toast.
     */
    private void saveImage() {
        blurIntensityButton.setSelected(false);
        if (AdConfig.settings.getInterstitialStatus().equalsIgnoreCase("on")) {
            ((MyApplication) getApplication()).showInterstitial(getString(R.string.inter_id), () -> {
                onInterstitialClosed();
            }, true);
        }

        // The branches differ in whether the image chooser is hidden and in which callback the
        // save gets. Both callbacks end in showFinishedDialog.
        if (imagesLayout.getVisibility() == View.VISIBLE) {
            imagesLayout.setVisibility(View.GONE);
            seekBarContainer.setVisibility(View.GONE);
            if (editorRecycler.getVisibility() == View.VISIBLE) {
                editorRecycler.setVisibility(View.GONE);
            }
            if (stickerView != null) {
                // Locking stickerView hides its handles before saving. It is locked once behind a
                // null check and once without one.
                stickerView.setLocked(true);
            }
            if (stickerContainer.getVisibility() == View.VISIBLE) {
                stickerContainer.setVisibility(View.GONE);

            }
            stickerView.setLocked(true);
            // The active bubble's handles are turned off before the render, so they are not
            // captured.
            if (activePipView != null) {
                activePipView.setInEdit(false);
            }

            try {
                new ImageSaver().save(
                        ThreeImagePip.this,
                        viewToSave,
                        () -> showFinishedDialog());
                // Returning here skips the failure toast. In this branch the catch below is empty,
                // so the toast is the only sign of a failure.
                return;
            } catch (Exception e) {
            }
        } else {
            seekBarContainer.setVisibility(View.GONE);
            if (editorRecycler.getVisibility() == View.VISIBLE) {
                editorRecycler.setVisibility(View.GONE);
            }
            if (stickerView != null) {
                stickerView.setLocked(true);
            }
            stickerView.setLocked(true);
            if (stickerContainer.getVisibility() == View.VISIBLE) {
                stickerContainer.setVisibility(View.GONE);

            }
            if (activePipView != null) {
                activePipView.setInEdit(false);
            }

            try {
                new ImageSaver().save(
                        ThreeImagePip.this,
                        viewToSave,
                        () -> onSaveRequested());
                return;
            } catch (Exception e) {
                Log.i("ThreeImagePip", "saveImage: " + e.getMessage());
            }
        }
        // Reached only when ImageSaver.save throws in either branch.
        Toast.makeText(ThreeImagePip.this, "something went wrong try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches edit handles off on the previous and current bubbles before turning them on for
     * pipView, so only one bubble shows handles.
     */
    private void setActiveView(PipView pipView) {
        if (previousPipView != null) {
            previousPipView.setInEdit(false);
        }
        if (activePipView != null) {
            activePipView.setInEdit(false);
        }
        activePipView = pipView;
        pipView.setInEdit(true);
    }

    /**
     * The bubble that the text editor and the colour picker modify. onEditRequested sets it, and
     * showTextEditor dereferences it, so the editor must open only after it has been set.
     */
    private PipView selectedPipView;

    /**
     * Each filter tap starts a new ApplyEffectTask with the tapped position as the filter index.
     * The adapter replaces any thumbnail list in editorRecycler.
     */
    private void setupFilterAdapter(ArrayList<FilterItem> filterArrayList) {
        filterAdapter = new FilterAdapter(
                this,
                filterArrayList,
                position
                        ->
                {
                    new ApplyEffectTask().execute(position);
                });
        editorRecycler.setAdapter
                (filterAdapter);
    }

    /**
     * category selects the tap action. 0 takes position as the frame index and reloads the masks.
     * 1 decodes the tapped "love" asset, but the result is not kept.
     */
    private void setupThumbnailAdapter(ArrayList<String> thumbnailArray, int category, String folderName) {
        thumbnailAdapter = new ThumbnailAdapter(
                this,
                thumbnailArray,
                folderName,
                position ->
                {
                    switch (category) {
                        case 0:
                            // Set before the task starts, because doInBackground reads frameIndex
                            // to pick the frame folder and the FrameInfo entry.
                            frameIndex = position;
                            new LoadImagesTask().execute();
                            break;

                        case 1:
                            try {
                                BitmapFactory.decodeStream(
                                        this.getApplicationContext().
                                                getAssets().open("love/" + loveList.get(position)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;


                        default:
                            break;
                    }

                });

        editorRecycler.setAdapter(thumbnailAdapter);
    }

    /**
     * Creates an empty file in the app's external files directory and passes a content URI for it
     * to the camera. The authority must match the provider declared for this app, or getUriForFile
     * throws.
     */
    private void launchCamera() {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyy-MM-dd-hh-mm-ss",
                Locale.ENGLISH);
        try {
            // The timestamp is only a name prefix. createTempFile adds random digits, so two
            // captures in the same second still get separate files.
            String fileName = "TEMP" + timeStampFormat.format(new Date());
            File cameraImageFile = File.createTempFile(fileName, ".jpeg", getExternalFilesDir(null));
            cameraImageUri = FileProvider.getUriForFile(
                    this, "com.bralatec.pipcamraeffect.provider",
                    cameraImageFile);
            // The camera app writes the full image to this URI, and cameraLauncher's callback then
            // receives success or failure.
            cameraLauncher.launch(cameraImageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the first three URIs from the "result" extra, which must hold at least three
     * entries. It sets the screen-derived target sizes, makes the blurred background, sets up the
     * horizontal editor list and starts the first frame load.
     */
    private void loadInitialImages() {

        ArrayList<Uri> imagesUri = getIntent().getParcelableArrayListExtra("result");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int portraitHeight = displayMetrics.heightPixels;
        int portraitWidth = displayMetrics.widthPixels;
        // The locals shadow the fields, hence this. on the left. Height is scaled by 810/1280, and
        // width by 720/720, which keeps it unchanged. Example: a 1080x1920 screen gives height
        // 1920*810/1280 = 1215 and width 1080.
        this.portraitHeight = (portraitHeight * 810) / 1280;
        this.portraitWidth = (portraitWidth * 720) / 720;

        landscapeHeight = this.portraitHeight;
        landscapeWidth = this.portraitWidth;
        // Decoded using the sizes just set. A failed decode leaves that source null, and the views
        // then skip it.
        pipSource1 = loadBitmap(imagesUri.get(0));
        pipSource2 = loadBitmap(imagesUri.get(1));
        pipSource3 = loadBitmap(imagesUri.get(2));

        // The background comes from the first image only. Without it, backgroundSource and
        // blurredBackground both stay null.
        if (pipSource1 != null) {
            backgroundSource = pipSource1.
                    copy(Bitmap.Config.ARGB_8888, true);
            // The first blur uses the seek bar's progress, which setupListeners has already set to
            // 10.
            blurredBackground = ImageAdjuster.adjust(backgroundSource, blurSeekBar.getProgress());
        }

        // Constructed before LoadImagesTask reads the static FrameLoader.frames. The instance
        // itself is not kept.
        new FrameLoader();


        editorRecycler.setHasFixedSize(true);

        // One horizontal layout manager serves the editor strip, which setupFilterAdapter and
        // setupThumbnailAdapter refill by swapping adapters.
        layoutManager
                =
                new LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false);

        editorRecycler.setLayoutManager(layoutManager);
        // The strip starts with frame thumbnails, and the initial load uses frameIndex 0.
        setupThumbnailAdapter(pipThumbNames, 0, "pip_thumbs/three");
        new LoadImagesTask().execute();
    }

    /**
     * doInBackground only mutates fields through applyEffect and returns null. onPostExecute, on
     * the main thread, pushes the results to the views. A non-cancellable progress dialog covers
     * the run.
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
            // editMode is read again here. It matches the branch doInBackground took unless the
            // radios changed while the task ran.
            switch (editMode) {
                case foregroundMode:
                    // an image without an applied effect shows its original
                    if (foregroundImage1 != null) {
                        foregroundView1.setImageBitmap(foregroundImage1);
                    } else {
                        foregroundView1.setImageBitmap(pipSource1);
                    }
                    if (foregroundImage2 != null) {
                        foregroundView2.setImageBitmap(foregroundImage2);
                    } else {
                        foregroundView2.setImageBitmap(pipSource2);
                    }
                    if (foregroundImage3 != null) {
                        foregroundView3.setImageBitmap(foregroundImage3);
                    } else {
                        foregroundView3.setImageBitmap(pipSource3);
                    }
                    break;

                case backgroundMode:
                    backgroundView.setImageBitmap(blurredBackground);
                    break;
            }

            // The dialog is dismissed only if it is still showing when the result arrives.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ThreeImagePip.this);
            progressDialog.setMessage("Applying..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    /**
     * Loads the selected frame's overlay and masks in the background, then sizes and places the
     * foreground views. The first run uses screen-derived sizes and then starts a second run at
     * viewToSave's measured size.
     */
    private class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;


        @Override
        protected Void doInBackground(Void... voids) {

            Bitmap decodedBitmap = null;
            AssetManager assetManager = getAssets();

            InputStream inputStream = null;
            maskInfo = null;
            // Asset layout per frame: moby.png as the overlay, mask.png, and optionally mask1.png
            // and mask2.png under "pip/triple/frame" plus the index.
            String frameFolder = "pip/triple/frame" + frameIndex;
            // frameIndex must be a valid index into FrameLoader.frames. maskInfo is shared with
            // onPostExecute.
            maskInfo = FrameLoader.frames.get(frameIndex);
            String assetName = frameFolder + "/moby.png";
            try {
                inputStream = assetManager.open(assetName);
                decodedBitmap = BitmapFactory.decodeStream(inputStream);
                // The overlay is stretched to the full target size, without filtering. The
                // landscape flag picks which size pair is used.
                if (maskInfo.landscape) {
                    shareBitmap = Bitmap.createScaledBitmap(decodedBitmap, landscapeWidth, landscapeHeight, false);
                } else {
                    shareBitmap = Bitmap.createScaledBitmap(decodedBitmap, portraitWidth, portraitHeight, false);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            assetName = frameFolder + "/mask.png";

            // Portrait masks scale against a 1242x1923 reference. Example: width 1080 and a
            // 621-px-wide mask give 1080*621/1242 = 540. A 1923-px-tall mask at height 1215 gives
            // 1215.
            if (!maskInfo.landscape) {
                try {
                    inputStream = assetManager.open(assetName);
                    decodedBitmap = BitmapFactory.decodeStream(inputStream);
                    mask1 = Bitmap.createScaledBitmap(decodedBitmap, portraitWidth * decodedBitmap.getWidth() / 1242, portraitHeight * decodedBitmap.getHeight() / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // mask1.png and mask2.png are read only when the frame declares enough masks.
                // Fewer masks leave mask2 and mask3 unchanged, and onPostExecute hides those
                // views.
                if (maskInfo.maskCount >= 2) {
                    assetName = frameFolder + "/mask1.png";

                    try {
                        inputStream = assetManager.open(assetName);
                        decodedBitmap = BitmapFactory.decodeStream(inputStream);
                        mask2 = Bitmap.createScaledBitmap(decodedBitmap, portraitWidth * decodedBitmap.getWidth() / 1242, portraitHeight * decodedBitmap.getHeight() / 1923, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (maskInfo.maskCount >= 3) {
                    assetName = frameFolder + "/mask2.png";

                    try {
                        inputStream = assetManager.open(assetName);
                        decodedBitmap = BitmapFactory.decodeStream(inputStream);
                        mask3 = Bitmap.createScaledBitmap(decodedBitmap, portraitWidth * decodedBitmap.getWidth() / 1242, portraitHeight * decodedBitmap.getHeight() / 1923, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Landscape masks scale against a 612x612 reference. Example: width 1080 and a
                // 306-px mask give 1080*306/612 = 540.
                try {
                    inputStream = assetManager.open(assetName);
                    decodedBitmap = BitmapFactory.decodeStream(inputStream);
                    mask1 = Bitmap.createScaledBitmap(decodedBitmap, landscapeWidth * decodedBitmap.getWidth() /
                                    612,
                            landscapeHeight * decodedBitmap.getHeight() /
                                    612,
                            false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (maskInfo.maskCount >= 2) {
                    assetName = frameFolder + "/mask1.png";

                    try {
                        inputStream = assetManager.open(assetName);
                        decodedBitmap = BitmapFactory.decodeStream(inputStream);
                        mask2 = Bitmap.createScaledBitmap(decodedBitmap, landscapeWidth * decodedBitmap.getWidth() /
                                        612,
                                landscapeHeight * decodedBitmap.getHeight() /

                                        612,
                                false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (maskInfo.maskCount >= 3) {
                    assetName = frameFolder + "/mask2.png";

                    try {
                        inputStream = assetManager.open(assetName);
                        decodedBitmap = BitmapFactory.decodeStream(inputStream);
                        // Uses the portrait fields. They hold the same values as the landscape
                        // fields in every assignment in this class.
                        mask3 = Bitmap.createScaledBitmap(decodedBitmap, portraitWidth * decodedBitmap.getWidth() /
                                        612,
                                portraitHeight * decodedBitmap.getHeight() /

                                        612,
                                false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Margins scale the FrameInfo offsets from a 705x1000 reference to the target size.
            // Example: mask1Left 141 at width 1080 gives 141*1080/705 = 216, and mask1Top 200 at
            // height 1215 gives 243.
            int newpictureHeight = portraitHeight;
            int newpictureWidth = portraitWidth;
            if (maskInfo.landscape) {
                newpictureHeight = landscapeHeight;
                newpictureWidth = landscapeWidth;
            }
            // The background is refreshed on every load, so a frame change also shows the current
            // blur.
            backgroundView.setImageBitmap(blurredBackground);
            // mask1 is dereferenced without a check, so every frame folder must supply mask.png.
            foregroundView1.setMask(mask1);
            FrameLayout.LayoutParams layoutParamsmask1 =
                    new FrameLayout.LayoutParams(mask1.getWidth(),
                            mask1.getHeight());

            layoutParamsmask1.leftMargin = maskInfo.mask1Left * newpictureWidth / 705;
            layoutParamsmask1.topMargin = maskInfo.mask1Top * newpictureHeight / 1000;


            // The second view is shown only for frames with two or more masks and is hidden
            // otherwise. It shows the filtered image if there is one, else the original.
            if (maskInfo.maskCount >= 2) {
                foregroundView2.setVisibility(View.VISIBLE);
                foregroundView2.setMask(mask2);
                FrameLayout.LayoutParams layoutParamsmask2 =
                        new FrameLayout.LayoutParams(mask2.getWidth(),
                                mask2.getHeight());
                layoutParamsmask2.leftMargin = maskInfo.mask2Left * newpictureWidth / 705;
                layoutParamsmask2.topMargin = maskInfo.mask2Top * newpictureHeight / 1000;

                foregroundView2.setLayoutParams(layoutParamsmask2);

                // A view whose filtered and original images are both null keeps its previous
                // bitmap.
                if (foregroundImage2 != null) {
                    foregroundView2.setVisibility(View.VISIBLE);
                    foregroundView2.setImageBitmap(foregroundImage2);
                    foregroundView2.invalidate();
                } else if (pipSource2 != null) {
                    foregroundView2.setVisibility(View.VISIBLE);
                    foregroundView2.setImageBitmap(pipSource2);
                    foregroundView2.invalidate();
                }
            } else {
                foregroundView2.setVisibility(View.GONE);
            }

            if (maskInfo.maskCount >= 3) {
                foregroundView3.setVisibility(View.VISIBLE);
                foregroundView3.setMask(mask3);
                FrameLayout.LayoutParams layoutParamsmask3 =
                        new FrameLayout.LayoutParams(mask3.getWidth(),
                                mask3.getHeight());
                layoutParamsmask3.leftMargin = newpictureWidth * maskInfo.mask3Left / 705;
                layoutParamsmask3.topMargin = newpictureHeight * maskInfo.mask3Top / 1000;
                foregroundView3.setLayoutParams(layoutParamsmask3);

                if (foregroundImage3 != null) {
                    foregroundView3.setVisibility(View.VISIBLE);
                    foregroundView3.setImageBitmap(foregroundImage3);
                    foregroundView3.invalidate();
                } else if (pipSource3 != null) {
                    foregroundView3.setVisibility(View.VISIBLE);
                    foregroundView3.setImageBitmap(pipSource3);
                    foregroundView3.invalidate();
                }
            } else {
                foregroundView3.setVisibility(View.GONE);
            }
            // The first view's layout params are applied only here, after the optional views are
            // set up.
            foregroundView1.setLayoutParams(layoutParamsmask1);
            if (foregroundImage1 != null) {
                foregroundView1.setVisibility(View.VISIBLE);
                foregroundView1.setImageBitmap(foregroundImage1);
                foregroundView1.invalidate();
            } else if (pipSource1 != null) {
                foregroundView1.setVisibility(View.VISIBLE);
                foregroundView1.setImageBitmap(pipSource1);
                foregroundView1.invalidate();
            }
            // The overlay is drawn above the masked images in mobyImageView.
            mobyImageView.setImageBitmap(shareBitmap);

            // Dismissed before a possible second run, which opens its own progress dialog.
            progressDialog.dismiss();
            // By the first completion viewToSave has been laid out. Its size replaces both size
            // pairs and the frame reloads. Example: the first pass at 1080x1215 is redone at the
            // measured size, say 1080x1400. The flag stops any third run.
            if (!sizesInitialized) {
                sizesInitialized = true;
                portraitHeight = viewToSave.getHeight();
                portraitWidth = viewToSave.getWidth();
                landscapeHeight = viewToSave.getHeight();
                landscapeWidth = viewToSave.getWidth();
                new LoadImagesTask().execute();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ThreeImagePip.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Lists an asset folder and logs each name under the "stickers" tag. It returns null when
     * listing fails.
     */
    String[] listAssetFiles(String path) {

        String[] list = null;
        try {
            list = getAssets().list(path);
            for (String file : list) {
                Log.i("stickers", "onCreate: " + file);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Turns off the active bubble's handles. It does nothing before the first bubble exists.
     */
    public void clearEditState() {
        if (activePipView != null) activePipView.setInEdit(false);
    }


    /**
     * Handles only fontRequestCode, and only when the result is RESULT_OK and data is non-null.
     * The "font" extra is read there.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case fontRequestCode: {
                if (resultCode == RESULT_OK && data != null) {
                    data.getStringExtra("font");
                }
            }
            break;
        }
    }

    /**
     * Back shows the exit prompt instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Styles and wires the screen, then runs initViews, setupListeners and loadInitialImages in
     * that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so that the inflated layout uses the chosen theme.
        setTheme(ThemeUtils.getTheme(this));
        setContentView(R.layout.activity_three_image_pip);

        // Hide UI elements
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        app = (MyApplication) getApplication();
        // Registers this activity with the application's activityTracker.
        app.activityTracker.attach(this);
        placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
        seekBarLayout = findViewById(R.id.editor_container_for_seek_bar);
        toolbarLayout = findViewById(R.id.Toolbar_layout);
        backImageRadio = findViewById(R.id.editor_backimageonly);
        foregroundImageRadio = findViewById(R.id.editor_foregroundimage);
        imagesContainer = findViewById(R.id.editor_ThreePip_images);
        stickerContainer = findViewById(R.id.ThreeStickerRecyclerViewContainer);
        divider = findViewById(R.id.view1);
        toolsContainer = findViewById(R.id.toolLayout_ThreePip);
        BottomNavigationView bottomNavigationView = findViewById(R.id.navigationView_three);
        bottomNavigationView.setOnNavigationItemSelectedListener
                (navigationListener);
        // Every bottom navigation item starts non-checkable, so none appears selected until
        // tapped.
        int end = bottomNavigationView.getMenu().size();
        for (int i = 0; i < end; i++) {
            bottomNavigationView.getMenu().getItem(i).setCheckable(false);
        }
        // In the "BLACK" theme the radios, toolbar and bottom bar get dark drawables and colours.
        // Otherwise they get light ones, with the foreground radio's text in white.
        if (ThemePrefs.getTheme(ThreeImagePip.this).equals("BLACK")) {

            backImageRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selector_for_editing_image_left_black, null));
            foregroundImageRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selector_for_editing_image_right_black, null));
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(ThreeImagePip.this, R.color.toolbarDark));
            bottomNavigationView.setBackgroundColor(ContextCompat.getColor(ThreeImagePip.this, R.color.colorPrimaryDark));
        } else {
            backImageRadio.setTextColor(ContextCompat.getColor(ThreeImagePip.this, R.color.buttonHighlightColor));
            foregroundImageRadio.setTextColor(ContextCompat.getColor(ThreeImagePip.this, R.color.white));

            backImageRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selector_for_editing_image_left_white, null));
            foregroundImageRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selector_for_editing_image_right_white, null));
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(ThreeImagePip.this, R.color.white));
            bottomNavigationView.setBackgroundColor(ContextCompat.getColor(ThreeImagePip.this, R.color.black));
        }
        // Starts the mobile ads SDK. The completion callback is empty.
        MobileAds.initialize(this, status -> onAdsInitialized(status));
        // Assigned here because initViews calls setupStickerRecycler, which uses this field.
        stickerRecycler = findViewById(R.id.Three_sticker_thumbnails_recycler_view);
        stickerView = findViewById(R.id.Three_sticker_view);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        goBackButton = findViewById(R.id.goback);
        goBackButton.
                setOnClickListener(
                        view ->
                                onGoBackClicked(view));

        settingsButton = findViewById(R.id.gosettings);
        settingsButton.
                setOnClickListener(
                        view ->
                                onSettingsClicked(view));

        blurIntensityButton = findViewById(R.id.blurintensityset);
        blurIntensityButton.
                setOnClickListener(
                        view ->
                                onBlurClicked(view));

        saveButton = findViewById(R.id.saveeditpic);
        saveButton.
                setOnClickListener(
                        view ->
                                onSaveClicked(view));

        // Posting delays the banner load until after the current message, when the view tree has
        // been set up.
        if (AdConfig.settings.getBannerStatus().equalsIgnoreCase("on")) {
            saveButton.post(
                    () ->
                            loadBanner());
        }
        // Positions must match the font-file branches in showTextEditor's spinner listener.
        // Position 0 is the default typeface.
        fontNames = new ArrayList<>();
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

        // Light-theme icon selectors for the three top buttons.
        if (ThemePrefs.getTheme(this).equals("WHITE")) {
            goBackButton.setImageResource(R.drawable.top_action_selector_cross);
            settingsButton.setImageResource(R.drawable.top_action_selector_setting);
            saveButton.setImageResource(R.drawable.top_action_selector_download);
        }

        // The order matters. initViews finds the views, setupListeners wires them and sets the
        // blur progress, and loadInitialImages uses both.
        initViews();
        setupListeners();
        loadInitialImages();

        Bundle e = new Bundle();
        e.putString("max_ad_content_rating", "G");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.editor_menu, menu);
        return true;
    }

    /**
     * Bottom sheet text editor for selectedPipView. Every control updates a shared text field and
     * calls updateText with the full set, so the bubble redraws live. The typeface is reset to the
     * default on each opening, while the spinner selection is restored from fontIndex.
     */
    void showTextEditor() {
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ThreeImagePip.this);
        View sheetView = getLayoutInflater().inflate(R.layout.test_text_editor, null);
        mBottomSheetDialog.setContentView(sheetView);
        final EditText textInput = sheetView.findViewById(R.id.custom_dialog_text);
        final ImageView outlineButton = sheetView.findViewById(R.id.outline);
        final ImageView centeralign = sheetView.findViewById(R.id.centeralign);
        final ImageView rightalign = sheetView.findViewById(R.id.rightalign);
        final ImageView leftalign = sheetView.findViewById(R.id.leftalign);
        final ImageView underlineButton = sheetView.findViewById(R.id.underline);
        final ImageView italic = sheetView.findViewById(R.id.italic);
        final ImageView bold = sheetView.findViewById(R.id.bold);
        final Spinner fontsSpinner = sheetView.findViewById(R.id.fonts_spinner);
        final ImageView capps = sheetView.findViewById(R.id.capps);
        final ImageView textColorButton = sheetView.findViewById(R.id.custom_dialog_text_color);
        final SeekBar textSizeSeekBar = sheetView.findViewById(R.id.textsize);
        final SeekBar shadowSeekBar = sheetView.findViewById(R.id.shadow);

        // The bubble's placeholder string is treated as empty, so the input starts blank instead
        // of showing it.
        String previousText = selectedPipView.getmStr();
        if (previousText.equals("Add Text On Double Tap")) {
            previousText = "";

        }
        textInput.setText(previousText);

        shadowSeekBar.setPadding(30, 0, 55, 0);
        // Kept in a field because the shadow seek bar's release listener writes through it.
        prefsEditor = prefs.edit();
        prefs.getFloat("fontsize", 20);
        textSizeSeekBar.setPadding(30, 0, 55, 0);
        final ImageView doneButton = sheetView.findViewById(R.id.costum_dialog_ok);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On done, the capitalize flag sets the final case. Empty input shows a toast and
                // leaves the sheet open, and anything else is applied and closes the sheet.
                displayText = textInput.getText().toString();
                if (capitalize) {
                    displayText = displayText.toUpperCase();
                    text = text.toUpperCase();
                } else if (!capitalize) {
                    displayText = displayText.toLowerCase();
                    text = text.toLowerCase();
                }

                if (displayText.isEmpty()) {
                    Toast.makeText(ThreeImagePip.this, "Please Enter Something First", Toast.LENGTH_SHORT).show();
                } else {
                    selectedPipView.updateText(displayText,
                            textColor, typeface, underline, alignment, textSize, outlineSize, outline);
                    mBottomSheetDialog.cancel();
                }
            }
        });
        textInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (capitalize) {
                    displayText = displayText.toUpperCase();
                    text = text.toUpperCase();
                } else if (!capitalize) {
                    displayText = displayText.toLowerCase();
                    text = text.toLowerCase();
                }
                // The live preview shows the raw typed string s. The upper- or lowercase setting
                // is applied to the final text when done is pressed.
                text = s.toString();
                Log.d("checkData  ", text + "  " + textColor + "  " + typeface + "  " + underline + "  " + alignment);

                selectedPipView.updateText(text,
                        textColor, typeface, underline, alignment, textSize, outlineSize, outline);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPicker(textColorButton);
            }
        });
        // Fills the spinner with fontNames and restores the previous selection.
        ArrayAdapter fontAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, fontNames);
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontsSpinner.setAdapter(fontAdapter);
        fontsSpinner.setSelection(fontIndex);
        fontsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each non-zero position maps to a file in assets/fonts. Its name is kept in
                // fontFileName so that bold and italic can rebuild the same font with another
                // style.
                fontIndex = position;
                // Position 0 switches to the default typeface but leaves fontFileName at the last
                // file chosen.
                if (position == 0) {
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

                } else if (position == 1) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("ABOVE_PERSONAL.ttf"));
                    fontFileName = "ABOVE_PERSONAL.ttf";

                } else if (position == 2) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Allison_Tessa_Oblique.ttf"));
                    fontFileName = "Allison_Tessa_Oblique.ttf";

                } else if (position == 3) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Amatic_Bold.ttf"));
                    fontFileName = "Amatic_Bold.ttf";

                } else if (position == 4) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("AmaticSC_Regular.ttf"));
                    fontFileName = "AmaticSC_Regular.ttf";

                } else if (position == 5) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Android_Nation_Bold.ttf"));
                    fontFileName = "Android_Nation_Bold.ttf";

                } else if (position == 6) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Art_Brewery.ttf"));
                    fontFileName = "Art_Brewery.ttf";

                } else if (position == 7) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Beauty_Mountains_Personal.ttf"));
                    fontFileName = "Beauty_Mountains_Personal.ttf";

                } else if (position == 8) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("BELLB.TTF"));
                    fontFileName = "BELLB.TTF";

                } else if (position == 9) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("BELLI.TTF"));
                    fontFileName = "BELLI.TTF";

                } else if (position == 10) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("BillieKid.ttf"));
                    fontFileName = "BillieKid.ttf";

                } else if (position == 11) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("BLACK Personal Use.ttf"));
                    fontFileName = "BLACK Personal Use.ttf";

                } else if (position == 12) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("BoomTwon.ttf"));
                    fontFileName = "BoomTwon.ttf";

                } else if (position == 13) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("BoutinuesofMerauke.otf"));
                    fontFileName = "BoutinuesofMerauke.otf";

                } else if (position == 14) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Brushcrazy_DEMO.otf"));
                    fontFileName = "Brushcrazy_DEMO.otf";

                } else if (position == 15) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Bulgatti.ttf"));
                    fontFileName = "Bulgatti.ttf";

                } else if (position == 16) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Candy_Shop_Black.ttf"));
                    fontFileName = "Candy_Shop_Black.ttf";

                } else if (position == 17) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Candy_Shop_Personal.ttf"));
                    fontFileName = "Candy_Shop_Personal.ttf";

                } else if (position == 18) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Carnivalmf.ttf"));
                    fontFileName = "Carnivalmf.ttf";

                } else if (position == 19) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Cassandra_Personal_Use.ttf"));
                    fontFileName = "Cassandra_Personal_Use.ttf";

                } else if (position == 20) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Caviar_Dreams_Bold.ttf"));
                    fontFileName = "Caviar_Dreams_Bold.ttf";

                } else if (position == 21) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("CaviarDreams.ttf"));
                    fontFileName = "CaviarDreams.ttf";

                } else if (position == 22) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("CaviarDreams_Italic.ttf"));
                    fontFileName = "CaviarDreams_Italic.ttf";

                } else if (position == 23) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("CinderelaGodwin.ttf"));
                    fontFileName = "CinderelaGodwin.ttf";

                } else if (position == 24) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("ContureScript_Compact.ttf"));
                    fontFileName = "ContureScript_Compact.ttf";

                } else if (position == 25) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("DelightLetteringScript.ttf"));
                    fontFileName = "DelightLetteringScript.ttf";

                } else if (position == 26) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("FFF_Tusj.ttf"));
                    fontFileName = "FFF_Tusj.ttf";

                } else if (position == 27) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Fighting_Spirit.ttf"));
                    fontFileName = "Fighting_Spirit.ttf";

                } else if (position == 28) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("ForefarmersDEMO.ttf"));
                    fontFileName = "ForefarmersDEMO.ttf";

                } else if (position == 29) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Futura_Black.ttf"));
                    fontFileName = "Futura_Black.ttf";

                } else if (position == 30) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Hapshash.otf"));
                    fontFileName = "Hapshash.otf";

                } else if (position == 31) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Incised_Compact.ttf"));
                    fontFileName = "Incised_Compact.ttf";

                } else if (position == 32) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Lato-Hairline.ttf"));
                    fontFileName = "Lato-Hairline.ttf";

                } else if (position == 33) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Lato-Heavy.ttf"));
                    fontFileName = "Lato-Heavy.ttf";

                } else if (position == 34) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Lato-Medium.ttf"));
                    fontFileName = "Lato-Medium.ttf";

                } else if (position == 35) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Limpa_Inline.ttf"));
                    fontFileName = "Limpa_Inline.ttf";

                } else if (position == 36) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Meesni_Compact TTF.ttf"));
                    fontFileName = "Meesni_Compact TTF.ttf";

                } else if (position == 37) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Moanas.ttf"));
                    fontFileName = "Moanas.ttf";

                } else if (position == 38) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("NewWaltDisney.ttf"));
                    fontFileName = "NewWaltDisney.ttf";

                } else if (position == 39) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("NightmarePills.ttf"));
                    fontFileName = "NightmarePills.ttf";

                } else if (position == 40) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("OrangeJuice 2.0.ttf"));
                    fontFileName = "OrangeJuice 2.0.ttf";

                } else if (position == 41) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Ostrich Sans Inline.otf"));
                    fontFileName = "Ostrich Sans Inline.otf";

                } else if (position == 42) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Oswald-Bold.ttf"));
                    fontFileName = "Oswald-Bold.ttf";

                } else if (position == 43) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Oswald-Demi-BoldItalic.ttf"));
                    fontFileName = "Oswald-Demi-BoldItalic.ttf";

                } else if (position == 44) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Oswald-Extra-LightItalic.ttf"));
                    fontFileName = "Oswald-Extra-LightItalic.ttf";

                } else if (position == 45) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Oswald-Light.ttf"));
                    fontFileName = "Oswald-Light.ttf";

                } else if (position == 46) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Pacifico.ttf"));
                    fontFileName = "Pacifico.ttf";

                } else if (position == 47) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Pasajero.otf"));
                    fontFileName = "Pasajero.otf";

                } else if (position == 48) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Picowhitcal.ttf"));
                    fontFileName = "Picowhitcal.ttf";

                } else if (position == 49) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Rainbow Colors - TTF.ttf"));
                    fontFileName = "Rainbow Colors - TTF.ttf";

                } else if (position == 50) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Ready For It DEMO.ttf"));
                    fontFileName = "Ready For It DEMO.ttf";

                } else if (position == 51) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Risthif.otf"));
                    fontFileName = "Risthif.otf";

                } else if (position == 52) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("RoseWood.OTF"));
                    fontFileName = "RoseWood.OTF";

                } else if (position == 53) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Sacreditty Demo.otf"));
                    fontFileName = "Sacreditty Demo.otf";

                } else if (position == 54) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("SEASRN__.ttf"));
                    fontFileName = "SEASRN__.ttf";

                } else if (position == 55) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Southampton.ttf"));
                    fontFileName = "Southampton.ttf";

                } else if (position == 56) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Sweet Getaway DEMO.ttf"));
                    fontFileName = "Sweet Getaway DEMO.ttf";

                } else if (position == 57) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("TheCrossesWeBear-Regular.ttf"));
                    fontFileName = "TheCrossesWeBear-Regular.ttf";

                } else if (position == 58) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("TOMATOES Personal Use.ttf"));
                    fontFileName = "TOMATOES Personal Use.ttf";

                } else if (position == 59) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Vegan Style Personal Use.ttf"));
                    fontFileName = "Vegan Style Personal Use.ttf";

                } else if (position == 60) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Windsong.ttf"));
                    fontFileName = "Windsong.ttf";

                } else if (position == 61) {
                    typeface = Typeface.createFromAsset(getAssets(),
                            "fonts/" + ("Youth-Touch-PERSONAL USE ONLY.ttf"));
                    fontFileName = "Youth-Touch-PERSONAL USE ONLY.ttf";

                }
                // The new typeface is applied together with the current values of every other
                // attribute.
                selectedPipView.updateText(text,
                        textColor, typeface, underline, alignment, textSize, outlineSize, outline);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Toggles capitalize and converts the stored strings. The bubble is redrawn with text in
        // its new case.
        capps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (capsState == 0) {
                    capps.setImageResource(R.drawable.capital_words_selected);
                    displayText = displayText.toUpperCase();
                    text = text.toUpperCase();
                    capitalize = true;
                    capsState = 1;

                } else if (capsState == 1) {
                    capps.setImageResource(R.drawable.capital_words);
                    displayText = displayText.toLowerCase();
                    text = text.toLowerCase();
                    capsState = 0;
                    capitalize = false;


                }

                if (capitalize) {
                    displayText = displayText.toUpperCase();
                    text = text.toUpperCase();
                }
                selectedPipView.updateText(text,
                        textColor, typeface, underline, alignment, textSize, outlineSize, outline);
            }
        });
        // Flips boldState, then picks the style from both flags. Example: bold on and italic off
        // gives Typeface.BOLD on the current font file, or on the default typeface when
        // fontFileName is null.
        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boldState == 0) {
                    bold.setImageResource(R.drawable.bold_selected);
                    boldState = 1;
                } else if (boldState == 1) {
                    bold.setImageResource(R.drawable.bold);
                    boldState = 0;
                }
                if (boldState == 0 && italicState == 0) {
                    bold.setImageResource(R.drawable.bold);
                    italic.setImageResource(R.drawable.italic);

                    typeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT :
                                    Typeface.createFromAsset(getAssets(),
                                            "fonts/" + fontFileName), Typeface.NORMAL);
                } else if (italicState == 1 && boldState == 0) {
                    bold.setImageResource(R.drawable.bold);
                    italic.setImageResource(R.drawable.italic_selected);

                    typeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT :
                                    Typeface.createFromAsset(getAssets(),
                                            "fonts/" + fontFileName), Typeface.ITALIC);


                    selectedPipView.updateText(text, textColor, typeface, underline,
                            alignment, textSize, outlineSize, outline);
                } else if (italicState == 0 && boldState == 1) {
                    bold.setImageResource(R.drawable.bold_selected);
                    italic.setImageResource(R.drawable.italic);
                    typeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT :
                                    Typeface.createFromAsset(getAssets(),
                                            "fonts/" + fontFileName), Typeface.BOLD);

                } else if (boldState == 1 && italicState == 1) {
                    bold.setImageResource(R.drawable.bold_selected);
                    italic.setImageResource(R.drawable.italic_selected);
                    typeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT :
                                    Typeface.createFromAsset(getAssets(),
                                            "fonts/" + fontFileName), Typeface.BOLD_ITALIC);

                }

                selectedPipView.updateText(text, textColor, typeface, underline,
                        alignment, textSize, outlineSize, outline);

            }
        });
        // Mirrors the bold handler with italicState flipped, using the same four-way choice of
        // style.
        italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (italicState == 0) {
                    italic.setImageResource(R.drawable.italic_selected);
                    italicState = 1;

                } else if (italicState == 1) {
                    italic.setImageResource(R.drawable.italic);
                    italicState = 0;
                }
                if (boldState == 0 && italicState == 0) {
                    bold.setImageResource(R.drawable.bold);
                    italic.setImageResource(R.drawable.italic);


                    typeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT :
                                    Typeface.createFromAsset(getAssets(),
                                            "fonts/" + fontFileName), Typeface.NORMAL);
                } else if (italicState == 1 && boldState == 0) {
                    bold.setImageResource(R.drawable.bold);
                    italic.setImageResource(R.drawable.italic_selected);

                    typeface = Typeface.create(fontFileName == null ? Typeface.DEFAULT :
                            Typeface.createFromAsset(getAssets(),
                                    "fonts/" + fontFileName), Typeface.ITALIC);


                    selectedPipView.updateText(text, textColor, typeface, underline,
                            alignment, textSize, outlineSize, outline);
                } else if (italicState == 0 && boldState == 1) {
                    bold.setImageResource(R.drawable.bold_selected);
                    italic.setImageResource(R.drawable.italic);
                    typeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT :
                                    Typeface.createFromAsset(getAssets(),
                                            "fonts/" + fontFileName), Typeface.BOLD);

                } else if (boldState == 1 && italicState == 1) {
                    bold.setImageResource(R.drawable.bold_selected);
                    italic.setImageResource(R.drawable.italic_selected);
                    typeface = Typeface.create(
                            fontFileName == null ? Typeface.DEFAULT :
                                    Typeface.createFromAsset(getAssets(),
                                            "fonts/" + fontFileName), Typeface.BOLD_ITALIC);

                }

                selectedPipView.updateText(text, textColor, typeface, underline,
                        alignment, textSize, outlineSize, outline);
            }
        });
        // underlineState drives the button icon, and underline is what updateText receives.
        underlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (underlineState == 0) {
                    underlineButton.setImageResource(R.drawable.underline_selected);
                    underlineState = 1;
                    underline = true;
                } else if (underlineState == 1) {
                    underlineButton.setImageResource(R.drawable.underline);
                    underlineState = 0;
                    underline = false;
                }
                selectedPipView.updateText(text,
                        textColor, typeface, underline, alignment, textSize, outlineSize, outline);
            }
        });
        // outlineState drives the button icon, and outline is passed to updateText. The bubble's
        // size is logged when the outline is turned on.
        outlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outlineState == 1) {
                    outlineButton.setImageResource(R.drawable.outline);
                    outlineState = 0;

                    outline = false;


                } else if (outlineState == 0) {
                    outlineButton.setImageResource(R.drawable.outline_selected);
                    Log.d("bubblewidth", "" + selectedPipView.getWidth() + " : " + selectedPipView.getHeight());

                    outlineState = 1;
                    outline = true;

                }

                selectedPipView.updateText(text,
                        textColor, typeface, underline, alignment, textSize, outlineSize, outline);
            }
        });
        // Turning left on clears the others. Tapping it again clears all three, which falls back
        // to "CENTER". Example: the first tap gives "LEFT", and the second gives "CENTER".
        leftalign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (leftState == 0) {
                    leftState = 1;
                    centerState = 0;
                    rightState = 0;

                } else if (leftState == 1) {
                    leftState = 0;

                }
                if (leftState == 1 && centerState == 0 && rightState == 0) {
                    rightalign.setImageResource(R.drawable.right_line);
                    centeralign.setImageResource(R.drawable.center_line);
                    leftalign.setImageResource(R.drawable.left_line_selected);
                    alignment = "LEFT";


                } else if (leftState == 0 && centerState == 1 && rightState == 0) {
                    leftalign.setImageResource(R.drawable.left_line);
                    rightalign.setImageResource(R.drawable.right_line);

                    centeralign.setImageResource(R.drawable.center_line_selected);
                    alignment = "CENTER";
                } else if (leftState == 0 && centerState == 0 && rightState == 1) {
                    leftalign.setImageResource(R.drawable.left_line);
                    rightalign.setImageResource(R.drawable.right_line_selected);

                    centeralign.setImageResource(R.drawable.center_line);
                    alignment = "RIGHT";

                } else if (leftState == 0 && centerState == 0 && rightState == 0) {
                    leftalign.setImageResource(R.drawable.left_line);
                    rightalign.setImageResource(R.drawable.right_line);

                    centeralign.setImageResource(R.drawable.center_line);
                    alignment = "CENTER";

                }
                selectedPipView.updateText(text,
                        textColor, typeface, underline, alignment, textSize, outlineSize, outline);
            }
        });
        // Same three-way logic as left align, with center as the toggled state.
        centeralign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (centerState == 0) {
                    centerState = 1;
                    rightState = 0;
                    leftState = 0;
                } else if (centerState == 1) {
                    centerState = 0;
                }

                if (leftState == 1 && centerState == 0 && rightState == 0) {
                    rightalign.setImageResource(R.drawable.right_line);
                    centeralign.setImageResource(R.drawable.center_line);
                    leftalign.setImageResource(R.drawable.left_line_selected);
                    alignment = "LEFT";


                } else if (leftState == 0 && centerState == 1 && rightState == 0) {
                    leftalign.setImageResource(R.drawable.left_line);
                    rightalign.setImageResource(R.drawable.right_line);

                    centeralign.setImageResource(R.drawable.center_line_selected);
                    alignment = "CENTER";
                } else if (leftState == 0 && centerState == 0 && rightState == 1) {
                    leftalign.setImageResource(R.drawable.left_line);
                    rightalign.setImageResource(R.drawable.right_line_selected);

                    centeralign.setImageResource(R.drawable.center_line);
                    alignment = "RIGHT";

                } else if (leftState == 0 && centerState == 0 && rightState == 0) {
                    leftalign.setImageResource(R.drawable.left_line);
                    rightalign.setImageResource(R.drawable.right_line);

                    centeralign.setImageResource(R.drawable.center_line);
                    alignment = "CENTER";

                }
                selectedPipView.updateText(text,
                        textColor, typeface, underline, alignment, textSize, outlineSize, outline);
            }
        });
        // Same three-way logic, with right as the toggled state.
        rightalign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (rightState == 0) {
                    rightState = 1;
                    leftState = 0;
                    centerState = 0;
                } else if (rightState == 1) {
                    rightState = 0;
                }

                if (leftState == 1 && centerState == 0 && rightState == 0) {
                    rightalign.setImageResource(R.drawable.right_line);
                    centeralign.setImageResource(R.drawable.center_line);
                    leftalign.setImageResource(R.drawable.left_line_selected);
                    alignment = "LEFT";


                } else if (leftState == 0 && centerState == 1 && rightState == 0) {
                    leftalign.setImageResource(R.drawable.left_line);
                    rightalign.setImageResource(R.drawable.right_line);

                    centeralign.setImageResource(R.drawable.center_line_selected);
                    alignment = "CENTER";
                } else if (leftState == 0 && centerState == 0 && rightState == 1) {
                    leftalign.setImageResource(R.drawable.left_line);
                    rightalign.setImageResource(R.drawable.right_line_selected);

                    centeralign.setImageResource(R.drawable.center_line);
                    alignment = "RIGHT";

                } else if (leftState == 0 && centerState == 0 && rightState == 0) {
                    leftalign.setImageResource(R.drawable.left_line);
                    rightalign.setImageResource(R.drawable.right_line);

                    centeralign.setImageResource(R.drawable.center_line);
                    alignment = "CENTER";

                }
                selectedPipView.updateText(text,
                        textColor, typeface, underline, alignment, textSize, outlineSize, outline);


            }
        });


        // Size runs from 0 to 50 and is restored from "txtSize", which defaults to 20 when unset.
        textSizeSeekBar.setMax(50);
        textSizeSeekBar.setProgress((int) prefs.getFloat("txtSize", 20));
        textSize = textSizeSeekBar.getProgress();
        // The first redraw reads "txtSize" with a default of 0 and "fontShadow" with a default of
        // 70 directly from prefs.
        selectedPipView.updateText(text,
                textColor, typeface, underline, alignment, prefs.getFloat("txtSize", 0), prefs.getFloat("fontShadow", 70), outline);

        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                Log.d("textsizes", "" + textSize);
                selectedPipView.updateText(text,
                        textColor, typeface, underline, alignment, textSize, outlineSize, outline);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The size is saved only when the thumb is released, not on every change.
            public void onStopTrackingTouch(SeekBar seekBar) {

                getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("txtSize", seekBar.getProgress());
                editor.apply();
            }
        });

        // Shadow progress runs from 0 to 70 and is restored from "textProgress". The saved mapped
        // value under "fontShadow" is redrawn at once.
        shadowSeekBar.setMax(70);
        shadowSeekBar.setProgress((int) prefs.getFloat("textProgress", 0));
        selectedPipView.updateText(text,
                textColor, typeface, underline, alignment, textSize, prefs.getFloat("fontShadow", 70), outline);
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is mapped in bands of about three steps. Band edges such as 0, 3 and 6
                // match no branch and keep the previous shadowValue. Example: progress 10 gives
                // 70.5, and then moving to 12 keeps 70.5.
                if (progress > 0 && progress < 3) {
                    shadowValue = 100f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 3 && progress < 6) {
                    shadowValue = 80.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 6 && progress < 9) {
                    shadowValue = 75.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 9 && progress < 12) {
                    shadowValue = 70.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 12 && progress < 15) {
                    shadowValue = 65f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 15 && progress < 18) {
                    shadowValue = 60f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 18 && progress < 21) {
                    shadowValue = 57.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 21 && progress < 24) {
                    shadowValue = 54f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 24 && progress < 27) {
                    shadowValue = 51.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 27 && progress < 30) {
                    shadowValue = 47.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 30 && progress < 33) {
                    shadowValue = 40.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 33 && progress < 36) {
                    shadowValue = 35.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 36 && progress < 39) {
                    shadowValue = 30.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 39 && progress < 41) {
                    shadowValue = 22.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 41 && progress < 44) {
                    shadowValue = 18f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 44 && progress < 47) {
                    shadowValue = 13.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 47 && progress < 50) {
                    shadowValue = 10.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 50 && progress < 53) {
                    shadowValue = 7.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 53 && progress < 56) {
                    shadowValue = 6.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 56 && progress < 59) {
                    shadowValue = 5.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 59 && progress < 61) {
                    shadowValue = 4.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 61 && progress < 64) {
                    shadowValue = 3.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 64 && progress < 67) {
                    shadowValue = 2.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);

                } else if (progress > 67 && progress < 70) {
                    shadowValue = 1.5f;
                    Log.d("retre 1", progress + " ::: " + shadowValue);
                }

                // outlineSize is kept equal to the mapped value, so that other controls redraw
                // with the same shadow.
                outlineSize = shadowValue;
                selectedPipView.updateText(text,
                        textColor, typeface, underline, alignment, textSize, shadowValue, outline);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Both the raw progress and the mapped value are saved, one to restore the seek bar
            // and the other to redraw the shadow.
            public void onStopTrackingTouch(SeekBar seekBar) {

                prefsEditor.putFloat("textProgress", seekBar.getProgress());
                prefsEditor.putFloat("fontShadow", shadowValue);
                prefsEditor.apply();
            }
        });
        mBottomSheetDialog.show();
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    /**
     * Takes the clicked RadioButton (the cast assumes one) and sets editMode, which the next
     * filter task uses. It also restyles the radios for the current theme.
     */
    public void setImageToApplyEffect(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.editor_backimageonly:
                if (checked) {
                    editMode = backgroundMode;
                    if (ThemePrefs.getTheme(ThreeImagePip.this).equals("BLACK")) {
                        backImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_black));

                    } else {
                        backImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));
                        backImageRadio.setTextColor(getResources().getColor(R.color.white));
                        foregroundImageRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));

                    }
                }
                break;

            case R.id.editor_foregroundimage:
                if (checked) {
                    editMode = foregroundMode;

                    if (ThemePrefs.getTheme(ThreeImagePip.this).equals("BLACK")) {
                        foregroundImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_black));

                    } else {
                        foregroundImageRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));
                        backImageRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                        foregroundImageRadio.setTextColor(getResources().getColor(R.color.white));

                    }
                }
                break;

            // Any other id that is checked falls back to foreground mode.
            default:
                if (checked)
                    editMode = foregroundMode;
                break;
        }
    }

    /**
     * Reads the saved image back, re-encodes it as JPEG at quality 90 over the same path, and
     * shares it as a FileProvider content URI with promotional text. The activity then finishes. A
     * failed read shows a toast and returns early.
     */
    void shareImage(String savingLocation) {// share intent

        try {
            shareBitmap = MediaStore.Images.Media.
                    getBitmap(getContentResolver(), Uri.fromFile(new File(savingLocation)));
        } catch (Exception e) {
            Toast.makeText(ThreeImagePip.this, "something went wrong try again", Toast.LENGTH_SHORT).show();
            return;
        }
        File imagePath = new File(savingLocation);
        Log.d("sharedImage", imagePath.getPath());
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");


            share.putExtra(Intent.EXTRA_TEXT, "Using " + getResources().getString(R.string.app_name) + " photo edit App.\n http://play.google.com/store/apps/details?id=" + getPackageName() + "\n #PIPCamera #pipeffects #blurBackground");
            // The file is overwritten in place, so the shared copy is the re-encoded one.
            FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // The content URI uses the same provider authority as launchCamera, which keeps the
            // raw file path out of the share intent.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    ThreeImagePip.this, "com.bralatec.pipcamraeffect.provider", imagePath));
            startActivity(Intent.createChooser(share, "Share Image"));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

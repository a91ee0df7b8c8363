/*
 * Runs a picture-in-picture editing screen: a photo read from the "path" intent extra goes into a
 * draggable foreground view, and a scaled copy of the same photo is cut by an option resource,
 * blurred and shown behind it. onCreate wires the toolbar and the bottom navigation, then calls
 * initViewsAndCategories, setupListeners and initializeViewer in that order, because each step
 * reads views, lists or seek bar settings that the one before it prepares. The shared option
 * recycler switches between backdrop choices, which rebuild the blurred composite, and filters,
 * which blendMode sends to the foreground, the background or both. Stickers and text bubbles are
 * layered into the save container, and a bottom sheet styles a bubble from activity fields and
 * SharedPreferences. Saving passes through a storage permission request below Android 11, an
 * optional interstitial and ImageSaver, and then a finished dialog offers back, share or a rating.
 */
package com.bralatec.pipcamraeffect.camera.activities;

import android.animation.Animator;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FilterAdapter;
import adapters.FilterItem;
import adapters.ThumbnailAdapter;

import bubble.TextBubbleView;

import com.bumptech.glide.Glide;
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
import com.bralatec.pipcamraeffect.camera.collegeview.CollageView;

import config.AdConfig;

import data.EditorOptions;

import databinding.PipEditorBinding;

import dialogs.ImageSourceDialog;

import effects.ImageAdjuster;

import filters.FilterProcessor;

import loader.BitmapLoader;

import saver.ImageSaver;

import settings.ThemePreference;

import stickers.StickerAdapter;

import theme.ThemeResolver;

import touch.CollageTouchListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PIPEditor extends AppCompatActivity {


    /**
     * Request code matched in onActivityResult; the ActivityResultLauncher fields below deliver
     * their results to their own callbacks and never use it.
     */
    final int REQUEST_FONT = 856;
    /**
     * Passed to loadOptions to fix what an item click does: MODE_FIRST rebuilds the backdrop from
     * the option lists at that index, and MODE_SECOND applies the filter at that index. MODE_FIRST
     * also stands for the "both images" value 0 of blendMode.
     */
    final int MODE_FIRST = 0;
    final int MODE_SECOND = 1;
    /**
     * Matched against the "category" intent extra in initViewsAndCategories to choose which of the
     * three EditorOptions sets fills pipOptions, backgroundOptions and foregroundOptions.
     */
    final int CATEGORY_MAGAZINE = 999;
    final int CATEGORY_RANDOM = 1000;
    final int CATEGORY_SHAPES = 1001;
    /**
     * Launchers are registered in field initializers because registerForActivityResult must be
     * called before the activity reaches the started state. TakePicture reports true only when the
     * camera app wrote an image to the URI passed to launch, which launchCamera stores in
     * tempPhotoUri.
     */
    ActivityResultLauncher<Uri> cameraPicker = registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    Log.i("PIPEditor", "onActivityResult: here it is");
                    if (result) {
                        try {
                            // On success only the authority of the target URI is logged; the catch
                            // covers tempPhotoUri being null.
                            Log.i("PIPEditor", "onActivityResult: " + tempPhotoUri.getAuthority());
                        } catch (NullPointerException e) {
                            Log.i("PIPEditor", "onActivityResult: " + e.getMessage());
                        }
                    } else {
                        // A false result means the capture was cancelled or failed, so the user is
                        // asked to try again.
                        Toast.makeText(PIPEditor.this, "try again", Toast.LENGTH_LONG).show();
                    }

                }
            }
    );
    /**
     * Transparent drawable created in onCreate.
     */
    Drawable placeholderDrawable;
    /**
     * Segmented radio buttons that pick blendMode through setImageToApplyEffect; onCreate styles
     * them for the current theme.
     */
    RadioButton backImageOnlyRadio, foregroundLeftRadio, bothImagesRadio;
    /**
     * pipOptions is what the recycler shows in MODE_FIRST, and a click at index i reads
     * foregroundOptions.get(i) and backgroundOptions.get(i), so both of those lists must be at
     * least as long as pipOptions. filterOptions is listed in MODE_SECOND.
     */
    ArrayList<FilterItem> filterOptions, backgroundOptions, foregroundOptions, pipOptions;
    RecyclerView editorRecycler;
    FilterAdapter filterAdapter;
    /**
     * File names under the "love" assets folder; it stays null when listing that folder fails.
     */
    ArrayList<String> loveAssetNames;
    ThumbnailAdapter loveAdapter;
    /**
     * View binding inflated in onCreate; its toolbar holds the saving spinner and save icon that
     * saveWithAd and saveImage toggle.
     */
    PipEditorBinding binding;
    LinearLayout bottomToolbar;
    View divider1, divider2;
    RecyclerView.LayoutManager stickerLayoutManager;
    RecyclerView stickerRecycler;
    /**
     * Mirrors capitalWordsState: true while the capital-words toggle in the text sheet is on.
     */
    private boolean capitalWords = false;
    LinearLayout blurSeekBarLayout;
    RelativeLayout saveContainer;
    BottomNavigationView bottomNav;
    private ImageView backButton;
    private ImageView settingsButton;
    LinearLayout toolLayoutContainer;
    private ImageView blurToggleButton;
    private ImageView saveButton;
    private StickerView stickerView;
    private LinearLayout editorSelectorLayout;
    private LinearLayout stickerContainer;
    RadioButton emojiRadio;
    RadioButton loveRadio;
    RadioButton generalRadio;
    LayoutInflater inflater;
    Handler handler;
    /**
     * GetContent hands null to the callback when the user backs out without choosing, which
     * logContentUri catches.
     */
    ActivityResultLauncher<String> galleryPicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            PIPEditor::logContentUri
    );
    View selectorView;
    /**
     * Asks for the storage write permission, used only below Android 11 by the save button and the
     * exit dialog.
     */
    ActivityResultLauncher<String> permissionRequester = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {

                    // A grant goes straight on to saving.
                    if (result) {
                        saveWithAd();
                    } else {
                        // True when the user has denied once but can still be asked again; then
                        // only a log entry is written and nothing else happens.
                        if (shouldShowRequestPermissionRationale(storagePermission)) {
                            Log.i("PIPEditor", "onActivityResult: Permission deny");
                        } else {
                            // Otherwise the system will not show the request again, so the dialog
                            // sends the user to the app's details page in system settings to grant
                            // it by hand.
                            new AlertDialog.Builder(PIPEditor.this)
                                    .setTitle("Alert")
                                    .setMessage("Need Permission to save image in storage")
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // A "package" scheme URI built from this app's package
                                            // name tells the settings screen which app to show.
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            Log.i("PIPEditor", "onClick: " + uri);
                                            intent.setData(uri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    })
                                    .show();
                        }

                    }


                }
            }

    );
    /**
     * maskImage shows the blurred composite behind the photo; frameImage gets the frame resource
     * as its background in applyBackgroundImage.
     */
    ImageView maskImage, frameImage;
    /**
     * Shows the user's photo, or a filtered copy of it, and takes touches through
     * CollageTouchListener.
     */
    CollageView foregroundCollage;
    Button pipButton, replaceButton,
            textButton, stickerButton, filtersButton;
    View toolLayoutPanel;
    SeekBar blurSeekBar;
    View seekBarContainer;
    /**
     * originalBitmap is the loaded photo that every backdrop rescales; scaledBackground is the
     * latest unblurred composite and the input to background filters; sourceBitmap is the
     * unfiltered foreground every filter starts from; filteredBitmap is the last foreground filter
     * result; maskBitmap is the last filtered background composite and is null when none applies.
     */
    Bitmap originalBitmap, scaledBackground, sourceBitmap, filteredBitmap, maskBitmap;
    /**
     * blendMode is 0 for both images, 1 for the background only and 2 for the foreground only.
     * pendingEffectIndex is the background filter to reapply after a backdrop change, with 0
     * meaning none. replaceSide records the side last chosen in the replace dialog.
     */
    int blendMode, pendingEffectIndex, replaceSide;
    /**
     * Resource last decoded as the cut-out shape; updateMaskBitmap and resetBlurredImage decode it
     * again, so it must be set by applyBackgroundImage before either runs.
     */
    private int currentImageResId;
    Boolean boolFlagHolder = false;
    /**
     * BitmapFactory inSampleSize for the backdrop resource: 4 keeps every fourth pixel on each
     * axis, so a 1200x1600 resource decodes to 300x400, one sixteenth of the pixels, and every
     * composite is that size.
     */
    int sampleSize = 4;
    /**
     * Text bubbles in the order they were added, kept in step with the save container by
     * addTextBubble and onDelete.
     */
    private ArrayList<View> overlayViews;
    /**
     * Set by ApplyEffectTask when FilterProcessor returns null; the next applyBlendEffect call
     * clears it and restores the unfiltered backdrop instead of starting another task.
     */
    private boolean effectFailed = false;
    Uri tempPhotoUri;
    /**
     * Bubble currently in edit mode, that is showing its handles; setActiveBubble and onEdit
     * switch it.
     */
    private TextBubbleView activeBubble;
    /**
     * Colour passed to every updateText call; showColorPicker replaces it on OK.
     */
    private int textColor = Color.BLACK;
    private boolean textFlagUnused = false;
    /**
     * Asset file name under fonts/ of the chosen font; null until a font other than index 0 has
     * been picked, and then the bold and italic toggles rebuild the typeface from this file.
     */
    String selectedFontFile;
    /**
     * Spinner position, kept so the sheet reopens on the last font.
     */
    int selectedFontIndex;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    List<String> fontNames;
    Typeface selectedTypeface;
    Boolean underlined = false;
    /**
     * textAlign, textContent, textShadowRadius and textSize are the style values sent with every
     * updateText call from the text sheet; textAlign holds "LEFT", "CENTER" or "RIGHT".
     */
    String textAlign = "CENTER";
    String textContent = "";
    float textShadowRadius = 0f;
    /**
     * Text taken from the edit field when OK is pressed, after the case conversion.
     */
    String dialogText = "";
    float textSize = 20;
    /**
     * Shadow radius picked by the shadow seek bar bands; it keeps its last value when the progress
     * falls on a band edge.
     */
    private float shadowOffset = 100f;
    /**
     * Toggle states of the text sheet, each 0 for off and 1 for on; for the three alignment states
     * at most one is 1 at a time.
     */
    int capitalWordsState = 0;
    /**
     * 1 while the blur seek bar panel is hidden and 0 while it is shown; the blur button flips it.
     */
    private int blurPanelState = 1;
    private boolean outlined = false;
    int boldState = 0;
    int italicState = 0;
    int underlineState = 0;
    int outlineState = 0;
    int leftAlignState = 0;
    int centerAlignState = 0;
    int rightAlignState = 0;
    TextBubbleView previousTextBubble;
    private String savedImagePath;
    /**
     * Only requested below Android 11; from Android 11 on the save paths call saveWithAd directly.
     */
    String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private int unusedCounterA = 0;
    private int unusedCounterB = 0;
    MyApplication app;
    /**
     * Bubble last double tapped; showTextEditor and showColorPicker update this one, so a double
     * tap must come before either opens.
     */
    private TextBubbleView textBubble;
    /**
     * Each branch first closes the other tool panels, the blur panel and the sticker strip, then
     * opens its own tool; items become checkable only when tapped because onCreate clears
     * checkable on all of them. Returning true lets the navigation view mark the item selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @SuppressLint("ResourceType")
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                // Frame mode: the option list shows pipOptions and clicks rebuild the backdrop,
                // while the image selector for filters fades out.
                case R.id.navigation_editor_pip:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (editorRecycler.getVisibility() == View.GONE) {
                        editorRecycler.setVisibility(View.VISIBLE);
                    }
                    if (blurSeekBarLayout.getVisibility() == View.VISIBLE) {
                        blurToggleButton.setSelected(false);
                        blurSeekBarLayout.setVisibility(View.GONE);
                    }
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    // In the WHITE theme the tapped item takes its active icon once it is checked.
                    if (ThemePreference.getThemeName(PIPEditor.this).equals("WHITE")) {

                        if (item.isChecked()) {
                            item.setIcon(getResources().getDrawable(R.drawable.active_frame));
                        }
                        if (ThemePreference.getThemeName(PIPEditor.this).equals("BLACK")) {
                            if (item.isChecked()) {
                                item.setIcon(getResources().getDrawable(R.drawable.active_filter));
                            }
                        }
                    }
                    // The selector is set GONE only in the fade's end callback, so the fade plays
                    // before the view leaves the layout.
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    selectorView.setVisibility(View.GONE);
                                }
                            })
                            .playOn(findViewById(R.id.editor_selector_for_editing_images));

                    YoYo.with(Techniques.FadeIn)
                            .duration(500)
                            .playOn(findViewById(R.id.toolLayout_PipEditor));
                    toolLayoutPanel.setVisibility(View.VISIBLE);
                    // MODE_FIRST makes a click pass foregroundOptions and backgroundOptions at
                    // that index to applyBackgroundImage.
                    loadOptions(pipOptions, MODE_FIRST);
                    return true;

                // Filter mode: the image selector becomes visible so the user can choose which
                // layer blendMode targets before picking a filter.
                case R.id.navigation_editor_filters:
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (editorRecycler.getVisibility() == View.GONE) {
                        editorRecycler.setVisibility(View.VISIBLE);
                    }
                    if (blurSeekBarLayout.getVisibility() == View.VISIBLE) {
                        blurToggleButton.setSelected(false);
                        blurSeekBarLayout.setVisibility(View.GONE);
                    }
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    if (ThemePreference.getThemeName(PIPEditor.this).equals("WHITE")) {

                        if (item.isChecked()) {
                            item.setIcon(getResources().getDrawable(R.drawable.active_filter));
                        }
                        if (ThemePreference.getThemeName(PIPEditor.this).equals("BLACK")) {
                            if (item.isChecked()) {
                                item.setIcon(getResources().getDrawable(R.drawable.active_filter));
                            }
                        }
                    }
                    YoYo.with(Techniques.FadeIn)
                            .duration(500)
                            .playOn(findViewById(R.id.editor_selector_for_editing_images));
                    selectorView.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeIn)
                            .duration(500)
                            .playOn(findViewById(R.id.toolLayout_PipEditor));
                    toolLayoutPanel.setVisibility(View.VISIBLE);
                    // MODE_SECOND routes each click through applyEffectByMode.
                    loadOptions(filterOptions, MODE_SECOND);
                    return true;

                // Replace: the tool panel fades out and the dialog asks whether the background or
                // the foreground is to be replaced.
                case R.id.navigation_editor_replace:

                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    saveButton.setSelected(false);
                    if (blurSeekBarLayout.getVisibility() == View.VISIBLE) {
                        blurToggleButton.setSelected(false);
                        blurSeekBarLayout.setVisibility(View.GONE);
                    }

                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    toolLayoutPanel.setVisibility(View.GONE);
                                }
                            })
                            .playOn(findViewById(R.id.toolLayout_PipEditor));
                    if (ThemePreference.getThemeName(PIPEditor.this).equals("WHITE")) {

                        if (item.isChecked()) {
                            item.setIcon(getResources().getDrawable(R.drawable.active_replace));
                        }
                        if (ThemePreference.getThemeName(PIPEditor.this).equals("BLACK")) {
                            if (item.isChecked()) {
                                item.setIcon(getResources().getDrawable(R.drawable.active_filter));
                            }
                        }
                    }
                    showBackForegroundDialog();
                    return true;


                // Stickers: the tool panel fades out and the sticker strip opens on the emoji
                // category, with radio buttons to switch categories.
                case R.id.navigation_editor_sticker:

                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (blurSeekBarLayout.getVisibility() == View.VISIBLE) {
                        blurToggleButton.setSelected(false);
                        blurSeekBarLayout.setVisibility(View.GONE);
                    }

                    if (ThemePreference.getThemeName(PIPEditor.this).equals("WHITE")) {

                        if (item.isChecked()) {
                            item.setIcon(getResources().getDrawable(R.drawable.active_sticker));
                        }
                        if (ThemePreference.getThemeName(PIPEditor.this).equals("BLACK")) {
                            if (item.isChecked()) {
                                item.setIcon(getResources().getDrawable(R.drawable.active_filter));
                            }
                        }
                    }
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    selectorView.setVisibility(View.GONE);
                                }
                            })
                            .playOn(findViewById(R.id.editor_selector_for_editing_images));

                    // The fade-in and the following fade-out both play on the tool panel, and the
                    // fade-out's end callback leaves it GONE.
                    YoYo.with(Techniques.FadeIn)
                            .duration(500)
                            .playOn(findViewById(R.id.toolLayout_PipEditor));
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    toolLayoutPanel.setVisibility(View.GONE);
                                }
                            })
                            .playOn(findViewById(R.id.toolLayout_PipEditor));
                    stickerContainer.setVisibility(View.VISIBLE);
                    // The radio buttons are looked up again on every tap, and the emoji button
                    // starts highlighted in white text to match the adapter set below.
                    emojiRadio = findViewById(R.id.sticker_emoji);
                    emojiRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));
                    handler = new Handler();
                    loveRadio = findViewById(R.id.sticker_love);
                    loveRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_middle_white));
                    generalRadio = findViewById(R.id.sticker_general);
                    generalRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));
                    RadioGroup group = findViewById(R.id.viewpager_radio);
                    emojiRadio.setTextColor(getResources().getColor(R.color.white));
                    loveRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                    generalRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                    // Names are read from the Stickers/emoji assets folder; listAssetFiles returns
                    // null when the folder cannot be listed.
                    final String[] emojiFiles = listAssetFiles("Stickers/emoji");
                    // A tap decodes the chosen asset into a Drawable and adds it as a new sticker;
                    // an asset that fails to open is printed and no sticker is added.
                    StickerAdapter emojiAdapter = new StickerAdapter("Stickers/emoji", emojiFiles, new StickerAdapter.SelectionListener() {
                        @Override
                        public void onSelected(int selectedIndex) {
                            try {
                                Drawable drawable = Drawable.createFromStream(getAssets()
                                        .open("Stickers/emoji/" + emojiFiles[selectedIndex]), null
                                );
                                stickerView.addSticker(new DrawableSticker(drawable));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                        }
                    });
                    stickerRecycler.setAdapter(emojiAdapter);
                    // A new listener replaces any earlier one on each tap of this tab. Each branch
                    // recolours the three buttons, lists the matching assets folder and swaps in a
                    // fresh adapter whose taps add stickers from that folder.
                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == R.id.sticker_emoji) {
                                emojiRadio.setTextColor(getResources().getColor(R.color.white));
                                loveRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                generalRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                final String[] files = listAssetFiles("Stickers/emoji");

                                StickerAdapter stickerAdapter = new StickerAdapter("Stickers/emoji", files, new StickerAdapter.SelectionListener() {

                                    @Override
                                    public void onSelected(int selectedIndex) {
                                        try {
                                            Drawable drawable = Drawable.createFromStream(getAssets()
                                                    .open("Stickers/emoji/" + files[selectedIndex]), null
                                            );
                                            stickerView.addSticker(new DrawableSticker(drawable));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });

                                stickerRecycler.setAdapter(stickerAdapter);
                            }

                            if (checkedId == R.id.sticker_love) {
                                emojiRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                loveRadio.setTextColor(getResources().getColor(R.color.white));
                                generalRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                final String[] files = listAssetFiles("Stickers/love");

                                StickerAdapter stickerAdapter = new StickerAdapter("Stickers/love", files, new StickerAdapter.SelectionListener() {

                                    @Override
                                    public void onSelected(int selectedIndex) {
                                        try {
                                            Drawable drawable = Drawable.createFromStream(getAssets()
                                                    .open("Stickers/love/" + files[selectedIndex]), null
                                            );
                                            stickerView.addSticker(new DrawableSticker(drawable));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });

                                stickerRecycler.setAdapter(stickerAdapter);
                            }
                            if (checkedId == R.id.sticker_general) {
                                emojiRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                loveRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                generalRadio.setTextColor(getResources().getColor(R.color.white));
                                final String[] files = listAssetFiles("Stickers/general");

                                StickerAdapter stickerAdapter = new StickerAdapter("Stickers/general", files, new StickerAdapter.SelectionListener() {

                                    @Override
                                    public void onSelected(int selectedIndex) {
                                        try {
                                            Drawable drawable = Drawable.createFromStream(getAssets()
                                                    .open("Stickers/general/" + files[selectedIndex]), null
                                            );
                                            stickerView.addSticker(new DrawableSticker(drawable));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });

                                stickerRecycler.setAdapter(stickerAdapter);
                            }


                        }
                    });

                    return true;

                // Text: the tool panel fades out and a new text bubble is added and made the
                // active one.
                case R.id.navigation_editor_text:

                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if (blurSeekBarLayout.getVisibility() == View.VISIBLE) {
                        blurToggleButton.setSelected(false);
                        blurSeekBarLayout.setVisibility(View.GONE);
                    }

                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.setVisibility(View.GONE);
                    }

                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    toolLayoutPanel.setVisibility(View.GONE);
                                }
                            })
                            .playOn(findViewById(R.id.toolLayout_PipEditor));
                    if (ThemePreference.getThemeName(PIPEditor.this).equals("WHITE")) {

                        if (item.isChecked()) {
                            item.setIcon(getResources().getDrawable(R.drawable.active_text));
                        }
                        if (ThemePreference.getThemeName(PIPEditor.this).equals("BLACK")) {
                            if (item.isChecked()) {
                                item.setIcon(getResources().getDrawable(R.drawable.active_filter));
                            }
                        }
                    }
                    addTextBubble();
                    return true;
            }
            // Ids not handled above still report the item as selected.
            return true;
        }
    };

    /**
     * Callback of galleryPicker; it only logs the path of the chosen content, and the catch covers
     * the null URI that a cancelled pick produces.
     */
    private static void logContentUri(Uri result) {
        try {
            Log.i("PIPEditor", "getContentLauncher: " + result.getPath());
        } catch (NullPointerException e) {
            Log.i("PIPEditor", "getConetentLauncher: " + e.getMessage());
        }
    }

    /**
     * Called through a post from onCreate only when the banner state in AdConfig is "on"; the
     * banner goes into the frame_layout_banner container using the banner_id string.
     */
    private void loadBanner() {
        app.loadBannerAd(
                this,
                getString(R.string.banner_id),
                (FrameLayout) this.findViewById(R.id.frame_layout_banner)
                , false
                , false
        );
    }

    /**
     * backdropResId is the shape resource decoded at sampleSize and used to cut the photo, and
     * frameResId becomes the frame view's background. Both callers pass a foregroundOptions entry
     * first and a backgroundOptions entry second.
     */
    public void applyBackgroundImage(int backdropResId, int frameResId) {
        currentImageResId = backdropResId;
        frameImage.setBackgroundResource(frameResId);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        Bitmap mainImage = BitmapFactory.decodeResource(
                getResources(),
                backdropResId,
                options
        );
        // The photo is scaled to cover the decoded resource's size; computeScaledBackground also
        // stores the scaled photo in scaledBackground, which is overwritten below.
        Bitmap backgroundBmp = computeScaledBackground(
                mainImage.getWidth(),
                mainImage.getHeight()
        );
        Bitmap maskedBitmap = Bitmap.createBitmap(
                mainImage.getWidth(),
                mainImage.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        // DST_OUT keeps the destination only where the source is transparent, so the scaled photo
        // drawn first survives only in the transparent parts of the resource, and any pixel where
        // the resource is opaque becomes clear.
        Canvas maskCanvas = new Canvas(maskedBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskCanvas.drawBitmap(backgroundBmp, 0, 0, null);
        maskCanvas.drawBitmap(mainImage, 0, 0, paint);
        paint.setXfermode(null);
        // The seek bar's current value sets the blur strength; setupListeners sets it to 10 on a
        // maximum of 50 before this first runs.
        int intensity = blurSeekBar.getProgress();
        maskImage.setImageBitmap(ImageAdjuster.blur(maskedBitmap, intensity));

        // The unblurred composite is kept as input for background filters and for the blur slider.
        scaledBackground = maskedBitmap;
        // A background filter chosen earlier is rerun on the new composite; 0 is treated as no
        // filter, so filter index 0 is never reapplied here.
        if (pendingEffectIndex != 0) {
            applyBlendEffect(pendingEffectIndex);
        }
    }

    /**
     * "camera" opens the camera through a temporary file; any other value opens the gallery for
     * any image MIME type.
     */
    private void handleImageSource(String imageSource) {
        if (imageSource.equals("camera")) {
            launchCamera();
        } else {
            galleryPicker.launch("image/*");
        }
    }

    /**
     * Passed to ImageSaver as its completion callback.
     */
    private void onImageSaved() {
        Log.i("PIPEditor", "onSave: hi there");
        showFinishedDialog();
    }

    /**
     * The progress indicator is restored in finally, so it ends on both success and failure. On
     * success, ImageSaver calls back into onImageSaved, which shows the finished dialog.
     */
    private void saveImage() {
        try {
            new ImageSaver()
                    .save(
                            PIPEditor.this,
                            saveContainer,
                            this::onImageSaved
                    );
        } catch (Exception e) {
            Log.i("PIPEditor", "saveImage: " + e.getMessage());
            Toast.makeText(PIPEditor.this, "something went wrong try again", Toast.LENGTH_SHORT).show();
        } finally {
            binding.toolbar.savingProgress.setVisibility(View.INVISIBLE);
            binding.toolbar.saveIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after initViewsAndCategories, which looks up every view used here, and before
     * initializeViewer, which reads the blur seek bar progress set here.
     */
    private void setupListeners() {
        // CollageTouchListener handles touches on the foreground photo.
        foregroundCollage.setOnTouchListener(new CollageTouchListener(this));

        // The tool buttons repeat the panel changes of the matching bottom navigation items.
        replaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.FadeOut)
                        .duration(300)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                toolLayoutPanel.setVisibility(View.GONE);
                            }
                        })
                        .playOn(findViewById(R.id.toolLayout_PipEditor));
                showBackForegroundDialog();
            }
        });
        filtersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.FadeIn)
                        .duration(500)
                        .playOn(findViewById(R.id.editor_selector_for_editing_images));
                selectorView.setVisibility(View.VISIBLE);

                YoYo.with(Techniques.FadeIn)
                        .duration(500)
                        .playOn(findViewById(R.id.toolLayout_PipEditor));
                toolLayoutPanel.setVisibility(View.VISIBLE);
                loadOptions(filterOptions, MODE_SECOND);
            }
        });
        pipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                YoYo.with(Techniques.FadeOut)
                        .duration(300)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                selectorView.setVisibility(View.GONE);
                            }
                        })
                        .playOn(findViewById(R.id.editor_selector_for_editing_images));

                YoYo.with(Techniques.FadeIn)
                        .duration(500)
                        .playOn(findViewById(R.id.toolLayout_PipEditor));
                toolLayoutPanel.setVisibility(View.VISIBLE);
                loadOptions(pipOptions, MODE_FIRST);
            }
        });
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                YoYo.with(Techniques.FadeOut)
                        .duration(300)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                selectorView.setVisibility(View.GONE);
                            }
                        })
                        .playOn(findViewById(R.id.editor_selector_for_editing_images));

                YoYo.with(Techniques.FadeIn)
                        .duration(500)
                        .playOn(findViewById(R.id.toolLayout_PipEditor));
                toolLayoutPanel.setVisibility(View.VISIBLE);
                // Fills the shared option recycler with thumbnails of the love assets.
                showLoveStickers();


            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                YoYo.with(Techniques.FadeOut)
                        .duration(300)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                toolLayoutPanel.setVisibility(View.GONE);
                            }
                        })
                        .playOn(findViewById(R.id.toolLayout_PipEditor));
                addTextBubble();
            }
        });
        // Tapping the save area outside a bubble takes the active bubble out of edit mode.
        saveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearActiveBubbleSelection();

            }
        });
        // Set before the listener is attached, so this initial value does not trigger a blur; the
        // maximum of 50 is already set in initViewsAndCategories.
        blurSeekBar.setProgress(10);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // A filtered background is blurred when one exists; otherwise the unfiltered
                // composite is blurred, since resetBlurredImage sets maskBitmap to null.
                if (maskBitmap != null) {
                    maskImage.setImageBitmap(ImageAdjuster.blur(maskBitmap, seekBar.getProgress()));
                } else {
                    maskImage.setImageBitmap(ImageAdjuster.blur(scaledBackground, seekBar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Builds the replace dialog, themes it, and after the user chooses a side opens the image
     * source picker.
     */
    private void showBackForegroundDialog() {
        androidx.appcompat.app.AlertDialog.Builder backforegrounddialogue = new androidx.appcompat.app.AlertDialog.Builder(PIPEditor.this);
        View dialoglayout = getLayoutInflater().inflate(R.layout.foregroundbackgrounddialoge, null);
        CardView cardoptionlayout = dialoglayout.findViewById(R.id.cardoptions_PipEditor);
        RelativeLayout pipeditorlayout = dialoglayout.findViewById(R.id.Pip_EditorDialog);
        TextView background, foreground, titlebackforground;
        background = dialoglayout.findViewById(R.id.backgroud_PipEditor);
        foreground = dialoglayout.findViewById(R.id.foreground_PipEditor);
        titlebackforground = dialoglayout.findViewById(R.id.Pip_Editor_Title);
        ImageView cardcancelbtn = dialoglayout.findViewById(R.id.cardcancle_PipEditor);
        ImageView tickforeground = dialoglayout.findViewById(R.id.img_view_back_tick);
        ImageView tickbackground = dialoglayout.findViewById(R.id.img_view_front_tick);

        // The BLACK theme only swaps icons; any other theme makes the texts black and the card
        // translucent.
        if (ThemePreference.getThemeName(PIPEditor.this).equals("BLACK")) {
            tickforeground.setImageResource(R.drawable.ic_action_done);
            tickbackground.setImageResource(R.drawable.ic_action_done);
            cardcancelbtn.setBackgroundResource(R.drawable.ic_expand_closee1);
        } else {
            background.setTextColor(getResources().getColor(R.color.black));
            foreground.setTextColor(getResources().getColor(R.color.black));
            titlebackforground.setTextColor(getResources().getColor(R.color.black));
            cardoptionlayout.setCardBackgroundColor(getResources().getColor(R.color.transparentlightdialog));
            pipeditorlayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            cardcancelbtn.setBackgroundResource(R.drawable.ic_expand_close);

        }
        // replaceSide 0 means the background was last chosen and 1 means the foreground. This value
        // only decides which option is highlighted.
        if (replaceSide == 0) {
            tickforeground.setVisibility(View.VISIBLE);
            background.setTextColor(getResources().getColor(R.color.orange));
            tickbackground.setVisibility(View.INVISIBLE);
        } else {
            tickbackground.setVisibility(View.VISIBLE);
            foreground.setTextColor(getResources().getColor(R.color.orange));
            tickforeground.setVisibility(View.INVISIBLE);
        }
        // The dialog is created before the listeners so the click handlers can dismiss it.
        backforegrounddialogue.setView(dialoglayout);
        androidx.appcompat.app.AlertDialog backandforegrounddialoge = backforegrounddialogue.create();

        // Background sets replaceSide to 0 and foreground sets it to 1; both close this dialog
        // before showing the image source picker.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tickforeground.setVisibility(View.VISIBLE);
                tickbackground.setVisibility(View.INVISIBLE);
                replaceSide = 0;
                backandforegrounddialoge.dismiss();
                showImageSourcePicker();

            }
        });
        foreground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tickbackground.setVisibility(View.VISIBLE);
                tickforeground.setVisibility(View.INVISIBLE);
                replaceSide = 1;
                backandforegrounddialoge.dismiss();
                showImageSourcePicker();
            }
        });
        cardcancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backandforegrounddialoge.dismiss();
            }
        });
        backandforegrounddialoge.show();
        // The window background is made transparent after show, when the dialog's window exists,
        // so only the inflated card is visible.
        backandforegrounddialoge.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }

    /**
     * Shown by onImageSaved after a save. It cannot be cancelled, so the user leaves through back,
     * share or the rating bar.
     */
    private void showFinishedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View finishedview = getLayoutInflater().inflate(
                R.layout.dialoge_finished_work,
                null
        );
        Button backBtn = finishedview.findViewById(R.id.backBtn);
        Button shareBtn = finishedview.findViewById(R.id.shareBtn);
        RatingBar ratingbar = finishedview.findViewById(R.id.rating_bar);
        builder.setCancelable(false);

        builder.setView(finishedview);
        final AlertDialog dialog = builder.create();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackChosen(backBtn,
                        shareBtn,
                        dialog,
                        view
                );
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareChosen(backBtn,
                        shareBtn,
                        dialog,
                        view
                );
            }

        });


        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only a rating of exactly 4 or 5 opens the store page for this app's package; any
                // other value just finishes the activity.
                if (ratingbar.getRating() == 4 || ratingbar.getRating() == 5) {
                    final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY with NEW_DOCUMENT and MULTIPLE_TASK starts the store page as a
                    // separate task that leaves no entry in this app's back stack.
                    goToMarket.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    );
                    try {
                        startActivity(goToMarket);
                        finish();
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
                                )
                        );
                        finish();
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
     * handleImageSource receives the choice made in ImageSourceDialog; the no-frame translucent
     * style lets the dialog's own layout decide how it looks.
     */
    private void showImageSourcePicker() {
        DialogFragment imagePickerDialog = new ImageSourceDialog((res) -> {
            handleImageSource(res);
        });
        imagePickerDialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        imagePickerDialog.show(
                getSupportFragmentManager(),
                "TAG"
        );
    }

    /**
     * Saving runs as the callback of the interstitial when the interstitial state is "on"
     * (case-insensitive), and at once otherwise. The spinner shown here is hidden again in
     * saveImage's finally block.
     */
    private void saveWithAd() {
        binding.toolbar.savingProgress.setVisibility(View.VISIBLE);
        binding.toolbar.saveIcon.setVisibility(View.INVISIBLE);
        String adState = AdConfig.instance.getInterstitialState();
        if (adState.equalsIgnoreCase("on")) {
            ((MyApplication) getApplication()).showInterstitialAd(
                    getString(R.string.inter_id),
                    this::saveImage,
                    true
            );
        } else {
            saveImage();
        }
    }

    /**
     * Takes the earlier bubbles out of edit mode before putting the given one into it, so only one
     * bubble shows edit handles at a time.
     */
    private void setActiveBubble(TextBubbleView bubble) {
        if (null != previousTextBubble) {
            previousTextBubble.setInEdit(false);
        }
        if (activeBubble != null) {
            activeBubble.setInEdit(false);
        }
        activeBubble = bubble;
        activeBubble.setInEdit(true);
    }

    /**
     * A new adapter is built on every call, and mode is captured by the click listener, so the
     * same recycler serves frame choices and filters.
     */
    private void loadOptions(final ArrayList<FilterItem> options, final int mode) {
        filterAdapter = new FilterAdapter(
                PIPEditor.this, options,
                new FilterAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        switch (mode) {
                            case MODE_FIRST:
                                // Index pos must be valid in both foregroundOptions and
                                // backgroundOptions, not only in the list shown.
                                applyBackgroundImage(
                                        foregroundOptions.get(pos).getResId(),
                                        backgroundOptions.get(pos).getResId()
                                );
                                break;
                            case MODE_SECOND:
                                applyEffectByMode(pos);
                                break;
                        }
                    }

                }
        );
        editorRecycler.setAdapter(filterAdapter);
    }


    /**
     * Shows the love assets as thumbnails in the shared recycler; a click opens the chosen file
     * under love/ in assets, and an IOException is printed.
     */
    private void showLoveStickers() {
        loveAdapter = new ThumbnailAdapter(
                PIPEditor.this,
                loveAssetNames,
                "love",
                new FilterAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        try {
                            getApplicationContext().getAssets().open("love/" + loveAssetNames.get(pos));
                        } catch (
                                IOException e) {
                            e.printStackTrace();
                        }


                    }
                });

        editorRecycler.setAdapter(loveAdapter);

    }


    /**
     * Wraps the saved file in a content URI from the app's FileProvider so the receiving app can
     * read it, offers a chooser for ACTION_SEND, and finishes this screen.
     */
    private void shareImage(String imagePath) {
        Uri imageUri = FileProvider.getUriForFile(
                this,
                "com.bralatec.pipcamraeffect.provider"
                , new File(imagePath)
        );
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");

        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(i, "Share Image"));
        finish();

    }


    /**
     * Creates an empty temp file with a timestamped prefix in the app's external files folder and
     * hands the camera app a FileProvider URI to it. If the file cannot be created the error is
     * printed and the camera is not launched.
     */
    private void launchCamera() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.ENGLISH);
        try {
            File photoFile = File.createTempFile(
                    "TEMP" + simpleDateFormat.format(new Date()),
                    ".jpeg",
                    getExternalFilesDir(null)
            );
            tempPhotoUri = FileProvider.getUriForFile(
                    this,
                    "com.bralatec.pipcamraeffect.provider",
                    photoFile
            );
            cameraPicker.launch(tempPhotoUri);


        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    private Bitmap loadBitmap(String path) {
        //attempt to retrieve the bitmap image
        return new BitmapLoader().load(new File(path));
    }

    /**
     * Both "imageUri" and "path" extras are read; the URI is only logged, and the bitmap comes
     * from the file at path.
     */
    private void initializeViewer() {
        Uri imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        String path = getIntent().getStringExtra("path");

        Log.d("PIPEditor", "viewInitializer: uri is " + imageUri.toString());

        Bitmap providedBitmap = loadBitmap(path);
        Log.d("PIPEditor", "viewInitializer: bitmap is " + providedBitmap.getWidth());

        // All three fields start with the same bitmap: originalBitmap is rescaled for each
        // backdrop, sourceBitmap is the input for foreground filters, and scaledBackground is
        // replaced by the first composite built below.
        originalBitmap = providedBitmap;
        scaledBackground = providedBitmap;
        sourceBitmap = providedBitmap;
        ImageView view = foregroundCollage;
        Glide.with(this)
                .load(providedBitmap)
                .into(view);
        // Index 0 of each list gives the first backdrop, passed in the same order as loadOptions
        // uses, so the three option lists must not be empty.
        int startingImage = backgroundOptions.get(0).getResId();
        int startingFrame = foregroundOptions.get(0).getResId();
        applyBackgroundImage(
                startingFrame,
                startingImage
        );
        // The option recycler scrolls horizontally, and the frame options are listed first.
        editorRecycler.setHasFixedSize(true);
        stickerLayoutManager = new LinearLayoutManager(PIPEditor.this, LinearLayoutManager.HORIZONTAL, false);
        editorRecycler.setLayoutManager(stickerLayoutManager);

        loadOptions(pipOptions, MODE_FIRST);
    }

    /**
     * Each bubble starts black, fills the save container and becomes the active bubble; its
     * listener keeps overlayViews and the container in step and reports double taps.
     */
    private void addTextBubble() {
        final TextBubbleView bubble = new TextBubbleView(
                this,
                Color.BLACK,
                0L
        );
        bubble.setImageResource(R.mipmap.bubble_rb);
        bubble.setOperationListener(new TextBubbleView.OperationListener() {
            @Override
            public void onDelete() {
                // The bubble is dropped from both the list and the container so neither keeps it.
                overlayViews.remove(bubble);
                saveContainer.removeView(bubble);
            }

            @Override
            public void onBringToFront(TextBubbleView bubbleView) {
                int size = overlayViews.size();
                int index = overlayViews.indexOf(bubbleView);
                // A bubble already at the end of overlayViews is left in place.
                if (index == size - 1) {
                    return;
                }
                overlayViews.add(
                        overlayViews.size(),
                        overlayViews.remove(index)
                );

            }

            @Override
            public void onEdit(TextBubbleView bubbleView) {
                if (null != previousTextBubble) {
                    previousTextBubble.setInEdit(false);
                }
                // onEdit assumes a bubble is already active, which holds because addTextBubble
                // calls setActiveBubble before any bubble can be tapped.
                activeBubble.setInEdit(false);
                activeBubble = bubbleView;
                activeBubble.setInEdit(true);
            }

            @Override
            public void onDoubleTap(TextBubbleView bubbleView) {

                // The bubble is stored first because showTextEditor reads textBubble.
                textBubble = bubbleView;
                showTextEditor();

            }


        });
        saveContainer.addView(
                bubble, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        );
        overlayViews.add(bubble);
        setActiveBubble(bubble);
    }

    /**
     * blendMode 0 filters the foreground and the background, 1 only the background and 2 only the
     * foreground. Only modes 0 and 1 record pendingEffectIndex, so only background filters are
     * reapplied after a backdrop change.
     */
    private void applyEffectByMode(int position) {
        switch (blendMode) {
            case 0:
                pendingEffectIndex = position;
                applyFirstEffect(position);
                break;
            case 1:
                applyBlendEffect(position);
                pendingEffectIndex = position;
                break;
            case 2:
                applySecondEffect(position);
                break;
        }
    }

    /**
     * When the last run had failed, the flag is cleared and the unfiltered backdrop is restored
     * instead of running again.
     */
    private void applyBlendEffect(int effectIndex) {
        if (!effectFailed) {
            new ApplyEffectTask().execute(effectIndex);
        } else {
            effectFailed = false;
            resetBlurredImage();
        }
    }

    /**
     * The foreground filter always starts from sourceBitmap, so filters replace each other rather
     * than stack; if FilterProcessor returns null the unfiltered photo is shown.
     */
    private void applyFirstEffect(int position) {
        filteredBitmap = new FilterProcessor().apply(position, sourceBitmap);
        if (!effectFailed) {
            // The background filter runs in ApplyEffectTask under the same failure rule as
            // applyBlendEffect.
            new ApplyEffectTask().execute(position);
        } else {
            effectFailed = false;
            resetBlurredImage();
        }
        if (null != filteredBitmap) {
            foregroundCollage.setImageBitmap(filteredBitmap);
        } else {
            foregroundCollage.setImageBitmap(sourceBitmap);
        }
    }

    /**
     * Foreground only: the background composite is left as it is.
     */
    private void applySecondEffect(int position) {
        filteredBitmap = new FilterProcessor().apply(position, sourceBitmap);
        if (null != filteredBitmap) {
            foregroundCollage.setImageBitmap(filteredBitmap);
        } else {
            foregroundCollage.setImageBitmap(sourceBitmap);
        }
    }

    /**
     * Must run before the sticker category adapters are set, so stickerRecycler must already be
     * found; onCreate looks it up before calling initViewsAndCategories.
     */
    private void setupStickerRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.scrollToPosition(0);
        stickerRecycler.setLayoutManager(manager);
        stickerRecycler.setHasFixedSize(true);
    }

    private void initViewsAndCategories() {

        setupStickerRecycler();
        maskImage = findViewById(R.id.editor_mask_image);
        foregroundCollage = findViewById(R.id.editor_foreground_image);
        frameImage = findViewById(R.id.editor_frame_image);
        blurSeekBar = findViewById(R.id.editor_blur_intensity_seekbar);
        pipButton = findViewById(R.id.editor_pip);
        replaceButton = findViewById(R.id.editor_replace);
        filtersButton = findViewById(R.id.editor_filters);
        stickerButton = findViewById(R.id.editor_sticker);
        textButton = findViewById(R.id.editor_text);
        editorRecycler = findViewById(R.id.editor_recycler_view);
        selectorView = findViewById(R.id.editor_selector_for_editing_images);
        toolLayoutPanel = findViewById(R.id.toolLayout_PipEditor);
        seekBarContainer = findViewById(R.id.editor_container_for_seek_bar);
        saveContainer = findViewById(R.id.editor_view_to_save);
        // The maximum must be set before setupListeners sets progress 10, otherwise a lower
        // maximum would clamp it.
        blurSeekBar.setMax(50);
        // A missing or zero "category" extra falls back to CATEGORY_RANDOM. Any value other than
        // these three leaves the three lists empty, which initializeViewer cannot handle.
        int intentCategory = getIntent().getIntExtra("category", 0);
        // Example: an intent without the extra reads 0 here, shows a toast and gets the
        // CATEGORY_RANDOM lists.
        if (intentCategory == 0) {
            Toast.makeText(PIPEditor.this, "category 0", Toast.LENGTH_SHORT).show();
            intentCategory = CATEGORY_RANDOM;

        }
        // Empty lists are set first so the fields are not null even when no case below matches.
        pipOptions = new ArrayList<>();
        backgroundOptions = new ArrayList<>();
        foregroundOptions = new ArrayList<>();
        switch (intentCategory) {
            case CATEGORY_MAGAZINE:
                pipOptions = new EditorOptions().getPipOptionsA();
                backgroundOptions = new EditorOptions().getBackgroundOptionsA();
                foregroundOptions = new EditorOptions().getForegroundOptionsA();
                break;
            case CATEGORY_RANDOM:
                pipOptions = new EditorOptions().getPipOptionsB();
                backgroundOptions = new EditorOptions().getBackgroundOptionsB();
                foregroundOptions = new EditorOptions().getForegroundOptionsB();
                break;
            case CATEGORY_SHAPES:
                pipOptions = new EditorOptions().getPipOptionsC();
                backgroundOptions = new EditorOptions().getBackgroundOptionsC();
                foregroundOptions = new EditorOptions().getForegroundOptionsC();
                break;
        }

        filterOptions = new ArrayList<>();
        filterOptions = new EditorOptions().getFilterOptions();
        overlayViews = new ArrayList<>();
        // A folder that cannot be listed leaves loveAssetNames null.
        try {
            String files[] = getAssets().list("love");
            loveAssetNames = new ArrayList<String>(Arrays.asList(files));

        } catch (
                IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opened by the back button and by onBackPressed: the card dismisses it, save starts the save
     * flow, exit finishes the activity.
     */
    private void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder exit_dialog_bulider = new androidx.appcompat.app.AlertDialog.Builder(PIPEditor.this);
        View saveDialog = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        CardView cardbtn = saveDialog.findViewById(R.id.cardexit);
        Button savebtn = saveDialog.findViewById(R.id.save_tick);
        Button exitbtn = saveDialog.findViewById(R.id.exit_click);

        exit_dialog_bulider.setView(saveDialog);
        androidx.appcompat.app.AlertDialog dialogue_exit = exit_dialog_bulider.create();

        cardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogue_exit.dismiss();
            }
        });
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button is disabled at once so a second tap cannot start another save.
                savebtn.setEnabled(false);
                // Below Android 11 the storage permission is requested first and its callback
                // starts saveWithAd; from Android 11 on saving starts at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    permissionRequester.launch(storagePermission);
                } else {
                    saveWithAd();
                }
                dialogue_exit.dismiss();
            }
        });
        exitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

                dialogue_exit.dismiss();


            }
        });

        dialogue_exit.show();
        dialogue_exit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The colour is applied to the double-tapped bubble only on OK; cancel redraws the bubble with
     * the colour it already had. The view argument is not read.
     */
    private void showColorPicker(ImageView view) {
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
                        textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
                    }
                })
                .build()
                .show();
    }


    /**
     * Opens a bottom sheet that styles textBubble; each control changes an activity field and
     * calls updateText with the full set of style values, so the bubble always shows every current
     * setting.
     */
    void showTextEditor() {

        // Each opening starts from the default typeface until a font or style control is used
        // again.
        selectedTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = this.getLayoutInflater().inflate(R.layout.test_text_editor, null);
        mBottomSheetDialog.setContentView(sheetView);

        EditText editText = sheetView.findViewById(R.id.custom_dialog_text);
        SeekBar seekBar = sheetView.findViewById(R.id.textsize);
        SeekBar shadowSeekbar = sheetView.findViewById(R.id.shadow);
        ImageView outline = sheetView.findViewById(R.id.outline);
        ImageView rightAlign = sheetView.findViewById(R.id.rightalign);
        ImageView centerAlign = sheetView.findViewById(R.id.centeralign);
        ImageView leftAlign = sheetView.findViewById(R.id.leftalign);
        ImageView underLine = sheetView.findViewById(R.id.underline);
        ImageView italic = sheetView.findViewById(R.id.italic);
        ImageView bold = sheetView.findViewById(R.id.bold);
        Spinner spinner = sheetView.findViewById(R.id.fonts_spinner);
        ImageView capitalizeWords = sheetView.findViewById(R.id.capps);
        ImageView textColorButton = sheetView.findViewById(R.id.custom_dialog_text_color);


        // When the bubble still shows its placeholder, the field starts empty so the user does not
        // have to delete it.
        if (textBubble.getmStr().equals("Add Text On Double Tap")) {

            editText.setText("");
        } else {
            editText.setText(textBubble.getmStr());
        }
        shadowSeekbar.setPadding(30, 0, 55, 0);
        // This editor is the one the shadow seek bar commits on release.
        prefsEditor = prefs.edit();
        float sizeOfSeekbar = prefs.getFloat("fontsize", 20);
        seekBar.setPadding(30, 0, 55, 0);
        ImageView okButton = sheetView.findViewById(R.id.costum_dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogText = editText.getText().toString();
                // With capital words on, the text is upper-cased; with it off, it is lower-cased,
                // so typed capitals are lost when the toggle is off.
                if (capitalWords) {
                    dialogText = dialogText.toUpperCase();
                    textContent = textContent.toUpperCase();
                } else if (!capitalWords) {
                    dialogText = dialogText.toLowerCase();
                    textContent = textContent.toLowerCase();
                }
                // Empty text leaves the sheet open with a toast; only non-empty text is applied
                // and closes the sheet.
                if (dialogText.isEmpty())

                {
                    Toast.makeText(PIPEditor.this, "Please Enter Something First", Toast.LENGTH_SHORT).show();
                } else {
                    textBubble.updateText(dialogText, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
                    mBottomSheetDialog.cancel();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // textContent is replaced by the raw field text after the case conversion, so the
                // live preview shows the text as typed, while OK applies the casing.
                if (capitalWords) {
                    dialogText = dialogText.toUpperCase();
                    textContent = textContent.toUpperCase();
                } else if (!capitalWords) {
                    dialogText = dialogText.toLowerCase();
                    textContent = textContent.toLowerCase();
                }
                textContent = s.toString();
                Log.d("checkData  ", textContent + "  " + textColor + "  " + selectedTypeface + "  " + underlined + "  " + textAlign);
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPicker(textColorButton);
            }
        });

        // The spinner lists fontNames from onCreate, whose positions must match the index branches
        // below: 62 entries, 0 to 61.
        ArrayAdapter<String> fontNameAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, fontNames);
        fontNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(fontNameAdapter);
        spinner.setSelection(selectedFontIndex);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {

                selectedFontIndex = index;

                // Index 0 is the system default typeface; every other index loads its file from
                // the fonts/ assets folder and records the file name for the style toggles.
                if (index == 0)
                    selectedTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

                else if (index == 1) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/ABOVE_PERSONAL.ttf");
                    selectedFontFile = "ABOVE_PERSONAL.ttf";
                } else if (index == 2) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Allison_Tessa_Oblique.ttf");
                    selectedFontFile = "Allison_Tessa_Oblique.ttf";
                } else if (index == 3) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Amatic_Bold.ttf");
                    selectedFontFile = "Amatic_Bold.ttf";
                } else if (index == 4) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/AmaticSC_Regular.ttf");
                    selectedFontFile = "AmaticSC_Regular.ttf";
                } else if (index == 5) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Android_Nation_Bold.ttf");
                    selectedFontFile = "Android_Nation_Bold.ttf";
                } else if (index == 6) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Art_Brewery.ttf");
                    selectedFontFile = "Art_Brewery.ttf";
                } else if (index == 7) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Beauty_Mountains_Personal.ttf");
                    selectedFontFile = "Beauty_Mountains_Personal.ttf";


                } else if (index == 8) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF");
                    selectedFontFile = "BELLB.TTF";
                } else if (index == 9) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF");
                    selectedFontFile = "BELLI.TTF";
                } else if (index == 10) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/BillieKid.ttf");
                    selectedFontFile = "BillieKid.ttf";
                } else if (index == 11) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/BLACK Personal Use.ttf");
                    selectedFontFile = "BLACK Personal Use.ttf";
                } else if (index == 12) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/BoomTwon.ttf");
                    selectedFontFile = "BoomTwon.ttf";
                } else if (index == 13) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/BoutinuesofMerauke.otf");
                    selectedFontFile = "BoutinuesofMerauke.otf";
                } else if (index == 14) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Brushcrazy_DEMO.otf");
                    selectedFontFile = "Brushcrazy_DEMO.otf";
                } else if (index == 15) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Bulgatti.ttf");
                    selectedFontFile = "Bulgatti.ttf";
                } else if (index == 16) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Candy_Shop_Black.ttf");
                    selectedFontFile = "Candy_Shop_Black.ttf";
                } else if (index == 17) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Candy_Shop_Personal.ttf");
                    selectedFontFile = "Candy_Shop_Personal.ttf";
                } else if (index == 18) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Carnivalmf.ttf");
                    selectedFontFile = "Carnivalmf.ttf";
                } else if (index == 19) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Cassandra_Personal_Use.ttf");
                    selectedFontFile = "Cassandra_Personal_Use.ttf";
                } else if (index == 20) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Caviar_Dreams_Bold.ttf");
                    selectedFontFile = "Caviar_Dreams_Bold.ttf";
                } else if (index == 21) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams.ttf");
                    selectedFontFile = "CaviarDreams.ttf";
                } else if (index == 22) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams_Italic.ttf");
                    selectedFontFile = "CaviarDreams_Italic.ttf";
                } else if (index == 23) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/CinderelaGodwin.ttf");
                    selectedFontFile = "CinderelaGodwin.ttf";
                } else if (index == 24) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/ContureScript_Compact.ttf");
                    selectedFontFile = "ContureScript_Compact.ttf";
                } else if (index == 25) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/DelightLetteringScript.ttf");
                    selectedFontFile = "DelightLetteringScript.ttf";
                } else if (index == 26) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");
                    selectedFontFile = "FFF_Tusj.ttf";
                } else if (index == 27) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Fighting_Spirit.ttf");
                    selectedFontFile = "Fighting_Spirit.ttf";
                } else if (index == 28) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/ForefarmersDEMO.ttf");
                    selectedFontFile = "ForefarmersDEMO.ttf";
                } else if (index == 29) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Futura_Black.ttf");
                    selectedFontFile = "Futura_Black.ttf";
                } else if (index == 30) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Hapshash.otf");
                    selectedFontFile = "Hapshash.otf";
                } else if (index == 31) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Incised_Compact.ttf");
                    selectedFontFile = "Incised_Compact.ttf";
                } else if (index == 32) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Hairline.ttf");
                    selectedFontFile = "Lato-Hairline.ttf";
                } else if (index == 33) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Heavy.ttf");
                    selectedFontFile = "Lato-Heavy.ttf";
                } else if (index == 34) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Medium.ttf");
                    selectedFontFile = "Lato-Medium.ttf";
                } else if (index == 35) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Limpa_Inline.ttf");
                    selectedFontFile = "Limpa_Inline.ttf";
                } else if (index == 36) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Meesni_Compact TTF.ttf");
                    selectedFontFile = "Meesni_Compact TTF.ttf";
                } else if (index == 37) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Moanas.ttf");
                    selectedFontFile = "Moanas.ttf";
                } else if (index == 38) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/NewWaltDisney.ttf");
                    selectedFontFile = "NewWaltDisney.ttf";
                } else if (index == 39) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/NightmarePills.ttf");
                    selectedFontFile = "NightmarePills.ttf";
                } else if (index == 40) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/OrangeJuice 2.0.ttf");
                    selectedFontFile = "OrangeJuice 2.0.ttf";
                } else if (index == 41) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Ostrich Sans Inline.otf");
                    selectedFontFile = "Ostrich Sans Inline.otf";
                } else if (index == 42) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
                    selectedFontFile = "Oswald-Bold.ttf";
                } else if (index == 43) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Demi-BoldItalic.ttf");
                    selectedFontFile = "Oswald-Demi-BoldItalic.ttf";
                } else if (index == 44) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Extra-LightItalic.ttf");
                    selectedFontFile = "Oswald-Extra-LightItalic.ttf";
                } else if (index == 45) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Light.ttf");
                    selectedFontFile = "Oswald-Light.ttf";
                } else if (index == 46) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Pacifico.ttf");
                    selectedFontFile = "Pacifico.ttf";
                } else if (index == 47) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Pasajero.otf");
                    selectedFontFile = "Pasajero.otf";
                } else if (index == 48) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Picowhitcal.ttf");
                    selectedFontFile = "Picowhitcal.ttf";
                } else if (index == 49) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Rainbow Colors - TTF.ttf");
                    selectedFontFile = "Rainbow Colors - TTF.ttf";
                } else if (index == 50) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Ready For It DEMO.ttf");
                    selectedFontFile = "Ready For It DEMO.ttf";
                } else if (index == 51) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Risthif.otf");
                    selectedFontFile = "Risthif.otf";
                } else if (index == 52) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/RoseWood.OTF");
                    selectedFontFile = "RoseWood.OTF";
                } else if (index == 53) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Sacreditty Demo.otf");
                    selectedFontFile = "Sacreditty Demo.otf";
                } else if (index == 54) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/SEASRN__.ttf");
                    selectedFontFile = "SEASRN__.ttf";
                } else if (index == 55) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Southampton.ttf");
                    selectedFontFile = "Southampton.ttf";
                } else if (index == 56) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Sweet Getaway DEMO.ttf");
                    selectedFontFile = "Sweet Getaway DEMO.ttf";
                } else if (index == 57) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/TheCrossesWeBear-Regular.ttf");
                    selectedFontFile = "TheCrossesWeBear-Regular.ttf";
                } else if (index == 58) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/TOMATOES Personal Use.ttf");
                    selectedFontFile = "TOMATOES Personal Use.ttf";
                } else if (index == 59) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Vegan Style Personal Use.ttf");
                    selectedFontFile = "Vegan Style Personal Use.ttf";
                } else if (index == 60) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf");
                    selectedFontFile = "Windsong.ttf";
                } else if (index == 61) {
                    selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Youth-Touch-PERSONAL USE ONLY.ttf");
                    selectedFontFile = "Youth-Touch-PERSONAL USE ONLY.ttf";
                }
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        capitalizeWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the toggle and converts the texts already stored so the bubble shows the
                // new casing at once.
                if (capitalWordsState == 0) {
                    capitalizeWords.setImageResource(R.drawable.capital_words_selected);
                    dialogText = dialogText.toUpperCase();
                    textContent = textContent.toUpperCase();
                    capitalWords = true;
                    capitalWordsState = 1;
                } else if (capitalWordsState == 1) {
                    capitalizeWords.setImageResource(R.drawable.capital_words);
                    dialogText = dialogText.toLowerCase();
                    textContent = textContent.toLowerCase();
                    capitalWordsState = 0;
                    capitalWords = false;
                }
                if (capitalWords) {
                    dialogText = dialogText.toUpperCase();
                    textContent = textContent.toUpperCase();

                }
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
            }
        });
        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips bold, then rebuilds the typeface from both toggles: for example bold on
                // and italic off gives BOLD from the default family, or from the recorded font
                // file when one was picked.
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

                    if (selectedFontFile == null) {
                        selectedTypeface = Typeface.create(Typeface.DEFAULT,
                                Typeface.NORMAL);
                    } else {
                        selectedTypeface = Typeface.create(
                                Typeface.createFromAsset(getAssets(), "fonts/" + selectedFontFile),
                                Typeface.NORMAL);
                    }
                } else if (italicState == 1 && boldState == 0) {
                    bold.setImageResource(R.drawable.bold);
                    italic.setImageResource(R.drawable.italic_selected);
                    if (selectedFontFile == null) {
                        selectedTypeface = Typeface.create(Typeface.DEFAULT,
                                Typeface.ITALIC);
                    } else {
                        selectedTypeface = Typeface.create(
                                Typeface.createFromAsset(getAssets(), "fonts/" + selectedFontFile),
                                Typeface.ITALIC);
                    }
                    textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
                } else if (italicState == 0 && boldState == 1) {
                    bold.setImageResource(R.drawable.bold_selected);
                    italic.setImageResource(R.drawable.italic);
                    if (selectedFontFile == null) {
                        selectedTypeface = Typeface.create(Typeface.DEFAULT,
                                Typeface.BOLD);
                    } else {
                        selectedTypeface = Typeface.create(
                                Typeface.createFromAsset(getAssets(), "fonts/" + selectedFontFile),
                                Typeface.BOLD);
                    }
                } else if (boldState == 1 && italicState == 1) {
                    bold.setImageResource(R.drawable.bold_selected);
                    italic.setImageResource(R.drawable.italic_selected);

                    if (selectedFontFile == null) {
                        selectedTypeface = Typeface.create(Typeface.DEFAULT,
                                Typeface.BOLD_ITALIC);
                    } else {
                        selectedTypeface = Typeface.create(
                                Typeface.createFromAsset(getAssets(), "fonts/" + selectedFontFile),
                                Typeface.BOLD_ITALIC);
                    }
                }
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
            }
        });
        italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same four-way choice as the bold handler, entered with the italic flag flipped
                // instead.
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

                    if (selectedFontFile == null) {
                        selectedTypeface = Typeface.create(Typeface.DEFAULT,
                                Typeface.NORMAL);
                    } else {
                        selectedTypeface = Typeface.create(
                                Typeface.createFromAsset(getAssets(), "fonts/" + selectedFontFile),
                                Typeface.NORMAL);
                    }
                } else if (italicState == 1 && boldState == 0) {
                    bold.setImageResource(R.drawable.bold);
                    italic.setImageResource(R.drawable.italic_selected);
                    if (selectedFontFile == null) {
                        selectedTypeface = Typeface.create(Typeface.DEFAULT,
                                Typeface.ITALIC);
                    } else {
                        selectedTypeface = Typeface.create(
                                Typeface.createFromAsset(getAssets(), "fonts/" + selectedFontFile),
                                Typeface.ITALIC);
                    }
                    textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
                } else if (italicState == 0 && boldState == 1) {
                    bold.setImageResource(R.drawable.bold_selected);
                    italic.setImageResource(R.drawable.italic);
                    if (selectedFontFile == null) {
                        selectedTypeface = Typeface.create(Typeface.DEFAULT,
                                Typeface.BOLD);
                    } else {
                        selectedTypeface = Typeface.create(
                                Typeface.createFromAsset(getAssets(), "fonts/" + selectedFontFile),
                                Typeface.BOLD);
                    }
                } else if (boldState == 1 && italicState == 1) {
                    bold.setImageResource(R.drawable.bold_selected);
                    italic.setImageResource(R.drawable.italic_selected);

                    if (selectedFontFile == null) {
                        selectedTypeface = Typeface.create(Typeface.DEFAULT,
                                Typeface.BOLD_ITALIC);
                    } else {
                        selectedTypeface = Typeface.create(
                                Typeface.createFromAsset(getAssets(), "fonts/" + selectedFontFile),
                                Typeface.BOLD_ITALIC);
                    }

                }
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
            }
        });
        underLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips underline and redraws the bubble with the new flag.
                if (underlineState == 0) {
                    underLine.setImageResource(R.drawable.underline_selected);
                    underlineState = 1;
                    underlined = true;
                } else if (underlineState == 1) {

                    underLine.setImageResource(R.drawable.underline);
                    underlineState = 0;
                    underlined = false;
                }
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
            }
        });

        outline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips outline; the bubble's size is only logged.
                if (outlineState == 0) {
                    outline.setImageResource(R.drawable.outline_selected);
                    Log.d("bubblewidth", textBubble.getWidth() + " : " + textBubble.getHeight());
                    outlineState = 1;
                    outlined = true;

                } else if (outlineState == 1) {
                    outline.setImageResource(R.drawable.outline);
                    outlineState = 0;
                    outlined = false;
                }
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
            }
        });
        leftAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning left on clears centre and right; tapping left again clears it, and with
                // all three off the text is centred. Example: left on, tap left, all states 0,
                // textAlign "CENTER" and no icon selected.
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
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);

            }
        });
        centerAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the left handler, with centre as the toggled state.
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
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);

            }
        });
        rightAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the left handler, with right as the toggled state.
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
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
            }
        });
        // Text size runs from 0 to 50, starts from the "txtSize" preference (20 by default), and
        // is saved back each time the user releases the bar.
        seekBar.setMax(50);
        int spinnerFontSize = (int) prefs.getFloat("txtSize", 20);
        seekBar.setProgress(spinnerFontSize);
        textSize = seekBar.getProgress();
        // The first redraw takes size and shadow straight from the preferences, defaulting the
        // shadow to 70, not from textSize and textShadowRadius.
        textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, prefs.getFloat("txtSize", 0), prefs.getFloat("fontShadow", 70), outlined);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                Log.d("textsizes", textSize + "");

                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, textShadowRadius, outlined);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor preferencesEditor = prefs.edit();

                preferencesEditor.putFloat("txtSize", seekBar.getProgress());

                preferencesEditor.apply();
            }
        });
        // Shadow progress runs from 0 to 70 and starts from the "textProgress" preference, 0 by
        // default.
        shadowSeekbar.setMax(70);
        int savedShadowProgress = (int) prefs.getFloat("textProgress", 0);
        shadowSeekbar.setProgress(savedShadowProgress);
        textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, prefs.getFloat("fontShadow", 70), outlined);
        shadowSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress falls into bands about three wide, mapped to a radius that falls from
                // 100 to 1.5 as progress rises. A value on a band edge, such as 0, 3, 6 or 70,
                // matches no branch and keeps the previous shadowOffset. Example: 10 gives 70.5,
                // and 12 leaves it unchanged.
                if (progress > 0 && progress < 3) {
                    shadowOffset = 100f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 3 && progress < 6) {
                    shadowOffset = 80.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 6 && progress < 9) {
                    shadowOffset = 75.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 9 && progress < 12) {
                    shadowOffset = 70.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 12 && progress < 15) {
                    shadowOffset = 65f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 15 && progress < 18) {
                    shadowOffset = 60f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 18 && progress < 21) {
                    shadowOffset = 57.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 21 && progress < 24) {
                    shadowOffset = 54f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 24 && progress < 27) {
                    shadowOffset = 51.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 27 && progress < 30) {
                    shadowOffset = 47.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 30 && progress < 33) {
                    shadowOffset = 40.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 33 && progress < 36) {
                    shadowOffset = 35.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 36 && progress < 39) {
                    shadowOffset = 30.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 39 && progress < 41) {
                    shadowOffset = 22.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 41 && progress < 44) {
                    shadowOffset = 18f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 44 && progress < 47) {
                    shadowOffset = 13.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 47 && progress < 50) {
                    shadowOffset = 10.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 50 && progress < 53) {
                    shadowOffset = 7.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 53 && progress < 56) {
                    shadowOffset = 6.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 56 && progress < 59) {
                    shadowOffset = 5.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 59 && progress < 61) {
                    shadowOffset = 4.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);
                } else if (progress > 61 && progress < 64) {
                    shadowOffset = 3.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 64 && progress < 67) {
                    shadowOffset = 2.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                } else if (progress > 67 && progress < 70) {
                    shadowOffset = 1.5f;
                    Log.d("retre 1", progress + " ::: " + shadowOffset);

                }
                textShadowRadius = shadowOffset;
                textBubble.updateText(textContent, textColor, selectedTypeface, underlined, textAlign, textSize, shadowOffset, outlined);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release both the bar position and the chosen radius are stored, so the next
                // opening restores both.
                prefsEditor.putFloat("textProgress", seekBar.getProgress());

                prefsEditor.putFloat("fontShadow", shadowOffset);
                prefsEditor.apply();
            }
        });


        mBottomSheetDialog.show();
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Scales originalBitmap to cover a request of reqWidth by reqHeight and stores the result in
     * scaledBackground. Example: a 1080x1920 photo with a 300x400 request gives ratio 400/1080,
     * about 0.37, and a 400x711 bitmap.
     */
    public Bitmap computeScaledBackground(int reqWidth, int reqHeight) {
        Bitmap bitmapToScale = originalBitmap;
        int actualWidth = bitmapToScale.getWidth();
        int actualHeight = bitmapToScale.getHeight();

        float finalRatio;
        // For portrait sources the width is matched to reqHeight; otherwise the height is matched
        // to the longer requested side. Either way the scaled image is at least as large as the
        // requested box when the request is itself portrait.
        if (actualWidth < actualHeight) {
            finalRatio = ((float) reqHeight) / actualWidth;
        } else {
            finalRatio = ((float) Math.max(reqWidth, reqHeight)) / actualHeight;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(
                finalRatio,
                finalRatio
        );
        Bitmap scaledBitmap = Bitmap.createBitmap(
                bitmapToScale,
                0,
                0,
                actualWidth,
                actualHeight,
                matrix,
                false
        );
        scaledBackground = scaledBitmap;
        return scaledBackground;
    }

    /**
     * Scales maskBitmap the same way but uses reqWidth, not the larger side, for non-portrait
     * sources. Example: a 400x300 mask with a 300x400 request gives ratio 300/300 = 1.0 and stays
     * 400x300. The result replaces maskBitmap.
     */
    public Bitmap computeScaledMask(int reqWidth, int reqHeight) {
        Bitmap bitmapToScale = maskBitmap;
        int actualWidth = bitmapToScale.getWidth();
        int actualHeight = bitmapToScale.getHeight();

        float finalRatio;
        if (actualWidth < actualHeight) {
            finalRatio = ((float) reqHeight) / actualWidth;
        } else {
            finalRatio = ((float) reqWidth) / actualHeight;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(
                finalRatio,
                finalRatio
        );
        Bitmap scaledBitmap = Bitmap.createBitmap(
                bitmapToScale,
                0,
                0,
                actualWidth,
                actualHeight,
                matrix,
                false
        );
        maskBitmap = scaledBitmap;
        return maskBitmap;
    }

    /**
     * Runs inside ApplyEffectTask after maskBitmap holds the filtered composite: it decodes
     * currentImageResId again, scales the filtered image to that size and cuts it with DST_OUT, so
     * the filtered background keeps the same shape as the unfiltered one.
     */
    public void updateMaskBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap mainImage = BitmapFactory.decodeResource(getResources(), currentImageResId, options);
        Bitmap backgroundBmp = computeScaledMask(mainImage.getWidth(), mainImage.getHeight());
        Bitmap maskedBitmap = Bitmap.createBitmap(
                mainImage.getWidth(),
                mainImage.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas maskCanvas = new Canvas(maskedBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskCanvas.drawBitmap(backgroundBmp, 0, 0, null);
        maskCanvas.drawBitmap(mainImage, 0, 0, paint);
        paint.setXfermode(null);
        maskBitmap = maskedBitmap;
    }

    /**
     * Only requests started with startActivityForResult arrive here; the registered launchers send
     * theirs to their own callbacks.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FONT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        data.getStringExtra("font");
                    }
                }
                break;

        }
    }

    /**
     * Back asks through the exit dialog instead of closing straight away.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views take its attributes.
        setTheme(ThemeResolver.getTheme(this));
        binding = PipEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String adState = AdConfig.instance.getBannerState();
        if (adState.equalsIgnoreCase("on")) {
            // Posting defers loading until the root view is attached, so the banner container can
            // be found and sized.
            binding.getRoot().post(this::loadBanner);
        }
        app = (MyApplication) getApplication();
        app.activityTracker.setCurrentActivity(this);

        // FLAG_FULLSCREEN hides the status bar while the editor is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // One private preferences file holds the text size and shadow settings from the text sheet
        // and is read for "imageSaveLocation" when sharing.
        prefs = getSharedPreferences("PrefsFile", MODE_PRIVATE);

        placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
        blurSeekBarLayout = findViewById(R.id.editor_container_for_seek_bar);
        backButton = findViewById(R.id.goback);
        toolLayoutContainer = findViewById(R.id.toolLayout_PipEditor);
        backImageOnlyRadio = findViewById(R.id.editor_backimageonly);
        foregroundLeftRadio = findViewById(R.id.editor_foregroundimageLeftonly);
        bothImagesRadio = findViewById(R.id.editor_bothimages);
        editorSelectorLayout = findViewById(R.id.editor_selector_for_editing_images);
        stickerContainer = findViewById(R.id.PIPStickerRecyclerViewContainer);
        divider2 = findViewById(R.id.view2);
        divider1 = findViewById(R.id.view1);
        bottomToolbar = binding.toolbar.toolbarContainer;
        bottomNav = findViewById(R.id.navigationView);
        // All items are made non-checkable so none appears selected until it is tapped; each
        // branch of the listener makes its own item checkable.
        bottomNav.setOnNavigationItemSelectedListener(bottomNavListener);
        int count = bottomNav.getMenu().size();
        for (int j = 0; j < count; j++) {
            bottomNav.getMenu().getItem(j).setCheckable(false);
        }
        // Only the BLACK theme gets dark segment backgrounds and bars; every other theme name gets
        // the white variants.
        if (ThemePreference.getThemeName(PIPEditor.this).equals("BLACK")) {
            backImageOnlyRadio.setBackground(ContextCompat.getDrawable(PIPEditor.this, R.drawable.selector_for_editing_image_left_black));
            foregroundLeftRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_middle_black));
            bothImagesRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_black));
            bottomNav.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            bottomToolbar.setBackgroundColor(getResources().getColor(R.color.toolbarDark));
        } else {
            backImageOnlyRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));
            foregroundLeftRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_middle_white));
            bothImagesRadio.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));
            backImageOnlyRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
            foregroundLeftRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
            bothImagesRadio.setTextColor(getResources().getColor(R.color.white));
            bottomToolbar.setBackgroundColor(getResources().getColor(R.color.white));
            divider2.setBackgroundColor(getResources().getColor(R.color.orange));
            bottomNav.setBackgroundColor(getResources().getColor(R.color.black));
        }
        stickerRecycler = findViewById(R.id.Editor_sticker_thumbnails_recycler_view);
        stickerView = findViewById(R.id.Editor_sticker_view);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.setSelected(false);
                showExitDialog();
            }
        });
        settingsButton = findViewById(R.id.gosettings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent settingsIntent = new Intent(PIPEditor.this, SettingActivity.class);
                startActivity(settingsIntent);
            }
        });
        blurToggleButton = findViewById(R.id.blurintensityset);
        blurToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveButton.setSelected(false);
                // Toggles the blur seek bar panel and the button's selected state together, with
                // blurPanelState tracking which is shown.
                if (blurPanelState == 1) {
                    blurSeekBarLayout.setVisibility(View.VISIBLE);

                    blurPanelState = 0;
                    blurToggleButton.setSelected(true);
                } else {
                    blurPanelState = 1;
                    blurSeekBarLayout.setVisibility(View.GONE);

                    blurToggleButton.setSelected(false);
                }
            }
        });
        saveButton = findViewById(R.id.saveeditpic);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                blurToggleButton.setSelected(false);

                saveButton.setSelected(true);
                blurSeekBarLayout.setVisibility(View.GONE);


                // Below Android 11 the storage permission is requested first and its callback
                // starts saveWithAd; from Android 11 on saving starts at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    permissionRequester.launch(storagePermission);
                } else {
                    saveWithAd();
                }

            }
        });
        if (ThemePreference.getThemeName(PIPEditor.this).equals("WHITE")) {
            backButton.setImageResource(R.drawable.top_action_selector_cross);
            settingsButton.setImageResource(R.drawable.top_action_selector_setting);
            saveButton.setImageResource(R.drawable.top_action_selector_download);
        }
        // The order matters: views and option lists first, then listeners and blur settings, then
        // the first image and backdrop.
        initViewsAndCategories();
        setupListeners();
        initializeViewer();
        // Names shown by the font spinner, in the order the index branches in showTextEditor load
        // files; an entry added here needs a matching branch there.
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


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.editor_menu, menu);
        return true;
    }

    /**
     * Rebuilds the unfiltered composite from originalBitmap and currentImageResId the way
     * applyBackgroundImage does, but keeps the frame. Clearing maskBitmap makes the slider blur
     * the unfiltered image, and clearing pendingEffectIndex stops later backdrop changes from
     * reapplying a filter.
     */
    public void resetBlurredImage() {
        maskBitmap = null;
        pendingEffectIndex = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap mainImage = BitmapFactory.decodeResource(getResources(), currentImageResId, options);
        Bitmap backgroundBmp = computeScaledBackground(mainImage.getWidth(), mainImage.getHeight());
        Bitmap maskedBitmap = Bitmap.createBitmap(
                mainImage.getWidth(),
                mainImage.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas maskCanvas = new Canvas(maskedBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskCanvas.drawBitmap(backgroundBmp, 0, 0, null);
        maskCanvas.drawBitmap(mainImage, 0, 0, paint);
        paint.setXfermode(null);
        int intensity = blurSeekBar.getProgress();
        maskImage.setImageBitmap(ImageAdjuster.blur(maskedBitmap, intensity));
        scaledBackground = maskedBitmap;

    }

    /**
     * Takes the clicked RadioButton; a checked button sets blendMode (foreground only 2,
     * background only 1, both 0) and restyles the segment for the theme, while an unchecked click
     * changes nothing.
     */
    public void setImageToApplyEffect(View v) {
        boolean checked = ((RadioButton) v).isChecked();

        // Check which radio button was clicked
        switch (v.getId()) {
            case R.id.editor_foregroundimageLeftonly:
                if (!checked) {
                    break;
                } else {
                    blendMode = 2;

                    if (ThemePreference.getThemeName(PIPEditor.this).equals("WHITE")) {
                        v.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_middle_white));
                        backImageOnlyRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                        foregroundLeftRadio.setTextColor(getResources().getColor(R.color.white));
                        bothImagesRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));

                    } else {
                        v.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_middle_black));

                    }

                    break;
                }
            case R.id.editor_backimageonly:
                if (!checked) {
                    break;
                } else {
                    blendMode = 1;

                    if (ThemePreference.getThemeName(PIPEditor.this).equals("WHITE")) {
                        v.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));
                        backImageOnlyRadio.setTextColor(getResources().getColor(R.color.white));
                        foregroundLeftRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                        bothImagesRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                    } else {
                        v.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_black));
                    }
                    break;
                }
            case R.id.editor_bothimages:
                if (!checked) {
                    break;
                } else {
                    blendMode = MODE_FIRST;

                    if (ThemePreference.getThemeName(PIPEditor.this).equals("WHITE")) {
                        v.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));
                        backImageOnlyRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                        foregroundLeftRadio.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                        bothImagesRadio.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        v.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_black));

                    }
                    break;
                }
            // Any other checked view falls back to filtering both images.
            default:
                if (checked) {
                    blendMode = MODE_FIRST;

                }
                break;
        }
    }

    /**
     * Lists the names in an assets folder and logs each one; it returns null instead of an empty
     * array when the folder cannot be read.
     */
    String[] listAssetFiles(String path) {
        String[] list;
        try {

            list = this.getAssets().list(path);
            for (String file : list) Log.i("stickers", "onCreate: " + file);
            return list;
        } catch (IOException e) {
            //Failed to read available assets
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the active bubble, if there is one, out of edit mode; the save area's click listener
     * calls this.
     */
    public void clearActiveBubbleSelection() {
        if (null != activeBubble) {
            activeBubble.setInEdit(false);
        }
    }

    /**
     * Highlights the back button, then closes the dialog and the activity.
     */
    private void onBackChosen(
            Button back,
            Button share,
            AlertDialog dialog,
            View view) {

        back.setTextColor(getResources().getColor(R.color.orange));
        share.setTextColor(getResources().getColor(R.color.black));

        dialog.dismiss();
        PIPEditor.this.finish();
    }

    /**
     * Shares the image only when the "imageSaveLocation" preference holds a path; without one the
     * dialog stays open.
     */
    private void onShareChosen(
            Button back,
            Button share,
            AlertDialog dialog,
            View view) {
        back.setTextColor(getResources().getColor(R.color.black));
        share.setTextColor(getResources().getColor(R.color.orange));
        savedImagePath = prefs.getString("imageSaveLocation", null);
        if (null != savedImagePath) {
            dialog.dismiss();
            shareImage(savedImagePath);
        }

    }

    /**
     * Runs a background filter off the main thread: the progress dialog and the disabled recycler
     * block further picks while it runs, and onPostExecute shows the blurred result or restores
     * the unfiltered backdrop.
     */
    private class ApplyEffectTask extends AsyncTask<Integer, Void, Void> {
        private ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Integer... positions) {
            // The index is recorded so a later backdrop change reapplies the same filter.
            pendingEffectIndex = positions[0];
            // The filter runs on scaledBackground, the unfiltered composite, so filters replace
            // each other rather than stack.
            maskBitmap = new FilterProcessor().apply(positions[0], scaledBackground);
            if (null != maskBitmap) {
                Log.d("oppo34", "12qq");
                updateMaskBitmap();
                effectFailed = false;
            } else {
                Log.d("oppo34", "13qq");
                effectFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // On failure applyBlendEffect(0) finds effectFailed set, clears it and calls
            // resetBlurredImage instead of starting another task.
            if (!effectFailed && null != maskBitmap) {
                int intensity = blurSeekBar.getProgress();
                maskImage.setImageBitmap(ImageAdjuster.blur(maskBitmap, intensity));
                Log.d("oppo34", "14qq");
            } else {
                applyBlendEffect(0);
            }
            // The progress dialog is dismissed and the recycler made clickable again 1.5 seconds
            // after the result, whether the filter worked or not.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    editorRecycler.setClickable(true);
                }
            }, 1500);

        }

        @Override
        protected void onPreExecute() {
            // Clicks on the option recycler stop until onPostExecute's delayed runnable turns them
            // back on, and the dialog cannot be cancelled.
            editorRecycler.setClickable(false);

            progressDialog = new ProgressDialog(PIPEditor.this);
            progressDialog.setMessage("Applying..");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }


}

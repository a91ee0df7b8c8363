/*
 * Runs a picture-in-picture collage editor screen that holds decoded photos, mask bitmaps and
 * pan-zoom views, and switches between filter, frame, sticker and text tools from a bottom
 * navigation bar. Text stickers are added to canvasLayout and tracked in pipViews, and the two are
 * kept in the same stacking order. Image stickers from asset folders go to stickerView instead.
 * Filter thumbnails are built by pairing one scaled bitmap with every available filter and handing
 * the list to an adapter that reports picks back to this activity. A background task hides the
 * photo slots behind a progress dialog and, when a border is on, recomputes square output
 * dimensions.
 */
package com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.collagepip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.helper.panzoomview.PanZoomView;
import com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.helper.panzoomview.PanZoomViewDraw;
import com.xiaopo.flying.sticker.StickerView;
import com.bralatec.pipcamraeffect.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import bitmaputils.BitmapDecoder;
import collage.CollageLayout;
import colorbuilder.ColorPickerClickListener;
import colorbuilder.ColorPickerDialogBuilder;
import colorpicker.ColorPickerView;
import colorpicker.OnColorSelectedListener;
import filters.CollageAdapter;
import filters.CollageCallback;
import filters.CollageHelper;
import filters.CollageItem;
import filters.FilterProvider;
import imagefilter.BitmapFilter;
import sticker.DrawableSticker;
import stickeradapter.SelectionListener;
import textsticker.EditableSticker;

/**
 * Implements CollageCallback so that loadFilterThumbnails can hand this activity, through the
 * activity field, to CollageAdapter as the receiver of filter picks.
 */
public class PIPCollageMaker extends AppCompatActivity implements CollageCallback {
    static {
        // Runs once when the class is initialised, before any instance exists; if the library
        // cannot be found, an UnsatisfiedLinkError is thrown at class load and the activity cannot
        // start.
        System.loadLibrary("NativeImageProcessor");
    }

    List<String> fontNames;
    private Drawable background;
    Typeface currentTypeface;
    CollageLayout frameInfo;
    private ImageView addImageView1;
    private ImageView addImageView2;
    private ImageView addImageView3;
    private ImageView addImageView4;
    private ImageView addImageView5;
    private ImageView addImageView6;
    private ImageView addImageView7;
    private ImageView addImageView8;
    private ImageView addImageView9;
    private ImageView addImageView10;
    SharedPreferences.Editor prefsEditor;
    String fontFileName;
    int selectedIndex;
    SharedPreferences prefs;
    EditableSticker previousSelectedSticker;
    private EditableSticker currentSticker;
    private EditableSticker selectedSticker;
    LayoutInflater inflater;
    Handler handler;
    RadioButton stickerEmojiButton;
    RadioButton stickerLoveButton;
    RadioButton stickerGeneralButton;
    private SeekBar seekBar;
    private LinearLayout blurContainer;
    ImageView settingsButton;
    private String savedImagePath;
    ImageView backButton;
    ImageView blurIntensityButton;
    /**
     * Text stickers in stacking order, with the last element drawn on top; addTextSticker and the
     * sticker listener update this list and canvasLayout together so their orders match.
     */
    private ArrayList<View> pipViews;
    ImageView saveButton;
    /**
     * Cast to CollageCallback in loadFilterThumbnails, so it must be set to an object implementing
     * that interface before thumbnails load, or the cast throws ClassCastException.
     */
    private Activity activity;
    private RecyclerView filterThumbnailsRecyclerView;
    private RecyclerView recyclerView;
    /**
     * The one drawable resource decoded and shared by every filter thumbnail.
     */
    private int filterThumbnailResId;
    private LinearLayout filterContainer;
    private LinearLayout stickerContainer;
    private StickerView stickerView;
    private RelativeLayout canvasLayout;
    ArrayList<Uri> imageUris;
    RadioButton backFilterButton;
    RadioButton frontFilterButton;
    RadioGroup filterRadioGroup;
    private RadioButton selectedFilterButton;
    private int pipCount = 0;
    private int frameIndex = 0;
    private int imageIndex = 0;
    /**
     * canvasWidth and canvasHeight bound the decode size in loadBitmapFromUri; canvasHeight and
     * canvasWidth2 are overwritten by BackgroundLoadTask when a border is on, so later decodes use
     * the new height.
     */
    private int canvasWidth = 0;
    private int canvasHeight = 0;
    private int canvasWidth2 = 0;
    private int canvasHeight2 = 0;
    private Bitmap bitmap = null;
    private Bitmap adjustedBitmap = null;
    private Bitmap photoBitmap1 = null;
    private Bitmap photoBitmap2 = null;
    private Bitmap photoBitmap3 = null;
    private Bitmap photoBitmap4 = null;
    private Bitmap photoBitmap5 = null;
    private Bitmap photoBitmap6 = null;
    private Bitmap photoBitmap7 = null;
    private Bitmap photoBitmap8 = null;
    private Bitmap photoBitmap9 = null;
    private Bitmap backgroundBitmap = null;
    private Bitmap maskBitmap1 = null;
    private Bitmap maskBitmap2 = null;
    private Bitmap maskBitmap3 = null;
    private Bitmap maskBitmap4 = null;
    private Bitmap maskBitmap5 = null;
    private Bitmap maskBitmap6 = null;
    private Bitmap maskBitmap7 = null;
    private Bitmap maskBitmap8 = null;
    private Bitmap maskBitmap9 = null;
    private Bitmap addImageBitmap = null;
    private Bitmap sourceBitmap = null;
    private Bitmap originalBitmap1 = null;
    private Bitmap originalBitmap2 = null;
    private Bitmap originalBitmap3 = null;
    private Bitmap originalBitmap4 = null;
    private Bitmap originalBitmap5 = null;
    private Bitmap originalBitmap6 = null;
    private Bitmap originalBitmap7 = null;
    private Bitmap originalBitmap8 = null;
    private PanZoomView mainPanZoomView = null;
    private PanZoomViewDraw maskView1 = null;
    private PanZoomViewDraw maskView2 = null;
    private PanZoomViewDraw maskView3 = null;
    private PanZoomViewDraw maskView4 = null;
    private PanZoomViewDraw maskView5 = null;
    private PanZoomViewDraw maskView6 = null;
    private PanZoomViewDraw maskView7 = null;
    private PanZoomViewDraw maskView8 = null;
    private PanZoomViewDraw maskView9 = null;
    private int category = 1;
    private Bitmap editedBitmap = null;
    int fontIndex = 0;
    private int pipIndex = 0;
    private int applyMode = 1;
    /**
     * When true, BackgroundLoadTask reshapes canvasHeight and canvasWidth2 into a square size
     * before loading.
     */
    private boolean isBorderVisible = false;
    private boolean isTextEditing = false;
    /**
     * The text style fields from here to opacityValue are passed together to applyTextStyle from
     * the colour picker, so each must hold the selected sticker's current style or that style is
     * reset on every colour change.
     */
    private int textColor = Color.BLACK;
    private boolean allCaps = false;
    Boolean isUnderlined = false;
    String textAlignment = "CENTER";
    String currentText = "";
    float shadowOffset = 0.0f;
    float textSize = 20;
    String dialogText = "";
    private float opacityValue = 100;
    private int blurPanelState = 1;
    private boolean isOutlined = false;
    int boldState = 0;
    int italicState = 0;
    int capsState = 0;
    int underlineState = 0;
    int outlineState = 0;
    int leftAlignState = 0;
    int centerAlignState = 0;
    int rightAlignState = 0;

    /**
     * Creates a text sticker with the bubble image, wires its delete, reorder, select and edit
     * callbacks, then places it over the whole canvas on top of earlier stickers and makes it the
     * current one.
     */
    private void addTextSticker() {
        final EditableSticker sticker = new EditableSticker(PIPCollageMaker.this, Color.BLACK, 0L);
        sticker.setImageResource(R.mipmap.bubble_rb);
        sticker.setOperationListener(new EditableSticker.OperationListener() {
            @Override
            public void onDelete() {
                // Removes the sticker from both the list and the layout so the two stay in step;
                // removing only one would make later reorder indexes disagree with the drawing
                // order.
                pipViews.remove(sticker);
                canvasLayout.removeView(sticker);
            }

            @Override
            public void onBringToFront(EditableSticker sticker) {
                // A sticker already at the last index is already drawn on top, so nothing moves.
                int currentIndex = pipViews.indexOf(sticker);
                if (currentIndex == pipViews.size() - 1) {
                    return;
                }
                // Example: with the list [A, B, C] and B brought forward, removing index 1 gives
                // [A, C], and appending gives [A, C, B].
                EditableSticker removedSticker = (EditableSticker) pipViews.remove(currentIndex);
                // Adding at index size() appends, and the view is moved to the front of
                // canvasLayout so the layout order matches the list.
                pipViews.add(pipViews.size(), removedSticker);
                canvasLayout.bringChildToFront(removedSticker);
            }

            @Override
            public void onSelected(EditableSticker sticker) {
                // Clears edit mode on the earlier selection and on the current sticker before
                // marking the new one, so only one sticker shows edit handles.
                if (previousSelectedSticker != null) {
                    previousSelectedSticker.setInEdit(false);
                }
                // currentSticker is used without a null check, so it must already hold a sticker
                // when a selection arrives; addTextSticker passes each new sticker to
                // setCurrentSticker before any selection can happen on it.
                currentSticker.setInEdit(false);
                currentSticker = sticker;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onEdit(EditableSticker sticker) {
                selectedSticker = sticker; // Store the sticker being edited
                // selectedSticker must be set before the editor opens, because the colour picker's
                // buttons call applyTextStyle on it.
                showTextEditor();
            }
        });

        // MATCH_PARENT in both directions makes the sticker view cover the whole canvas layout, so
        // it can be dragged anywhere on it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Add the sticker to the canvasLayout
        canvasLayout.addView(sticker, params);

        // addView without an index appends the child, so the new sticker is drawn last; appending
        // it to pipViews too keeps the list order equal to the drawing order.
        pipViews.add(sticker);
        setCurrentSticker(sticker);
    }

    /**
     * Decodes the image at the path taken from the Uri, with the decoded size bounded by the
     * current canvasWidth and canvasHeight, which must be set before this is called.
     */
    private Bitmap loadBitmapFromUri(Uri imageUri) {
        // Use the Uri string as a file path
        String filePath = imageUri.toString();

        // Decode a scaled bitmap
        return BitmapDecoder.decodeSampledFile(new File(filePath), canvasWidth, canvasHeight);
    }

    /**
     * Each tool case hides the other panels and shows its own; returning true marks the tapped
     * item as selected, and false leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                // Deselects the save button, hides the blur and sticker panels if they are
                // showing, then reveals the filter thumbnails.
                case R.id.navigation_editor_filters: {
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if(blurContainer.getVisibility() == View.VISIBLE){
                       blurIntensityButton.setSelected(false);
                        blurContainer.setVisibility(View.GONE);
                    }
                    if(stickerContainer.getVisibility() == View.VISIBLE){
                        stickerContainer.setVisibility(View.GONE);
                    }

                    filterContainer.setVisibility(View.VISIBLE);

                    return true;
                }
                case R.id.navigation_editor_pip: {
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if(blurContainer.getVisibility() == View.VISIBLE){
                        blurIntensityButton.setSelected(false);
                        blurContainer.setVisibility(View.GONE);
                    }
                    if(stickerContainer.getVisibility() == View.VISIBLE){
                        stickerContainer.setVisibility(View.GONE);
                    }
                    // Opens the frame grid screen; request code 11 identifies its result when that
                    // screen returns.
                    startActivityForResult(new Intent(PIPCollageMaker.this, PIPCollageFramesGrid.class), 11);
                    return true;
                }
                case R.id.navigation_editor_replace: {
                    return true;
                }
                // Hides the blur and filter panels, shows the sticker panel, and starts on the
                // emoji category; the buttons, colours and listeners are set up again on every tap
                // of this tab.
                case R.id.navigation_editor_sticker: {
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if(blurContainer.getVisibility() == View.VISIBLE){
                        blurIntensityButton.setSelected(false);
                        blurContainer.setVisibility(View.GONE);
                    }
                    if(blurContainer.getVisibility() == View.VISIBLE){
                        blurIntensityButton.setSelected(false);
                        blurContainer.setVisibility(View.GONE);
                    }
                    if(filterContainer.getVisibility() == View.VISIBLE){
                        filterContainer.setVisibility(View.GONE);
                    }

                    stickerContainer.setVisibility(View.VISIBLE);


                    stickerEmojiButton = findViewById(R.id.sticker_emoji);
                    stickerEmojiButton.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));

                    handler = new Handler();

                    stickerLoveButton = findViewById(R.id.sticker_love);
                    stickerLoveButton.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_middle_white));

                    stickerGeneralButton = findViewById(R.id.sticker_general);
                    stickerGeneralButton.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));

                    final String[] stickerNames;
                    RadioGroup radioGroup = findViewById(R.id.viewpager_radio);

                    // White text marks the active category and the highlight colour marks the
                    // inactive ones, matching the emoji list loaded just below.
                    stickerEmojiButton.setTextColor(getResources().getColor(R.color.white));
                    stickerLoveButton.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                    stickerGeneralButton.setTextColor(getResources().getColor(R.color.buttonHighlightColor));

                    stickerNames = listAssets("Stickers/emoji");

                    SelectionListener adapter = new SelectionListener("Stickers/emoji",
                            stickerNames, new SelectionListener.ItemListener() {
                        @Override
                        public void onItemSelected(int index) {

                            try {
                                // The index from the adapter points into stickerNames for the same
                                // folder, so the path prefix and the name array must come from the
                                // same folder or the wrong file, or none, is opened.
                                InputStream inputStream = getAssets().open("Stickers/emoji/" + stickerNames[index]);
                                Drawable d = Drawable.createFromStream(inputStream, null);
                                // The asset is decoded into a Drawable and added to stickerView,
                                // which is separate from the text stickers kept in canvasLayout
                                // and pipViews.
                                stickerView.addSticker(new DrawableSticker(d));

                            } catch (IOException e) {
                                // A failed asset read is only printed, and no sticker is added.
                                e.printStackTrace();
                            }

                        }
                    });
                    recyclerView.setAdapter(adapter);


                    // setOnCheckedChangeListener replaces any earlier listener, so opening this
                    // tab again does not stack handlers; each branch recolours the buttons and
                    // swaps in an adapter for its folder.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == R.id.sticker_emoji) {

                                stickerEmojiButton.setTextColor(getResources().getColor(R.color.white));
                                stickerLoveButton.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                stickerGeneralButton.setTextColor(getResources().getColor(R.color.buttonHighlightColor));

                                // Shadows the outer array so this adapter and its click handler
                                // both index the emoji list fetched here.
                                final String[] stickerNames = listAssets("Stickers/emoji");

                                SelectionListener categoryAdapter = new SelectionListener("Stickers/emoji",
                                        stickerNames, new SelectionListener.ItemListener() {
                                    @Override
                                    public void onItemSelected(int index) {

                                        try {
                                            InputStream inputStream = getAssets().open("Stickers/emoji/" + stickerNames[index]);
                                            Drawable d = Drawable.createFromStream(inputStream, null);
                                            stickerView.addSticker(new DrawableSticker(d));

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                recyclerView.setAdapter(categoryAdapter);

                            }
                            if (checkedId == R.id.sticker_love) {

                                stickerEmojiButton.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                stickerLoveButton.setTextColor(getResources().getColor(R.color.white));
                                stickerGeneralButton.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                final String[] stickerNames = listAssets("Stickers/love");

                                SelectionListener categoryAdapter = new SelectionListener("Stickers/love",
                                        stickerNames, new SelectionListener.ItemListener() {
                                    @Override
                                    public void onItemSelected(int index) {

                                        try {
                                            InputStream inputStream = getAssets().open("Stickers/love/" + stickerNames[index]);
                                            Drawable d = Drawable.createFromStream(inputStream, null);
                                            stickerView.addSticker(new DrawableSticker(d));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                recyclerView.setAdapter(categoryAdapter);

                            }

                            // At most one of these three checks matches, since checkedId equals
                            // one radio button id at a time; an id that matches none leaves the
                            // current adapter in place.
                            if (checkedId == R.id.sticker_general) {

                                stickerEmojiButton.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                stickerLoveButton.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
                                stickerGeneralButton.setTextColor(getResources().getColor(R.color.white));

                                final String[] stickerNames = listAssets("Stickers/general");

                                SelectionListener categoryAdapter = new SelectionListener("Stickers/general",
                                        stickerNames, new SelectionListener.ItemListener() {
                                    @Override
                                    public void onItemSelected(int index) {

                                        try {
                                            InputStream inputStream = getAssets().open("Stickers/general/" + stickerNames[index]);
                                            Drawable d = Drawable.createFromStream(inputStream, null);
                                            stickerView.addSticker(new DrawableSticker(d));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                recyclerView.setAdapter(categoryAdapter);

                            }


                        }
                    });
                    return true;
                }
                // Hides the blur and sticker panels and adds a new text sticker each time this tab
                // is chosen.
                case R.id.navigation_editor_text: {
                    item.setCheckable(true);
                    saveButton.setSelected(false);
                    if(blurContainer.getVisibility() == View.VISIBLE){
                        blurIntensityButton.setSelected(false);
                        blurContainer.setVisibility(View.GONE);
                    }
                    if(stickerContainer.getVisibility() == View.VISIBLE){
                        stickerContainer.setVisibility(View.GONE);
                    }
                    addTextSticker();
                    return true;
                }
            }
            // Any item id not handled above returns false and is not shown as selected.
            return false;
        }
    };

    /**
     * Builds one thumbnail entry per filter from a single resource image and binds them to the
     * thumbnail list; the work is posted to a Handler created on the calling thread, so it runs
     * later on that thread's Looper.
     */
    private void loadFilterThumbnails() {
        Context context = getApplication();

        new Handler().post(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), filterThumbnailResId);

                int newWidth = 640;
                int newHeight = 640;

                // Scales to 640 by 640 whatever the source aspect ratio, and passing false turns
                // off bilinear filtering; the single result is shared by every CollageItem rather
                // than copied.
                Bitmap thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);

                // Clears earlier entries first so that repeated calls do not add a second set of
                // filters.
                CollageHelper.clear();
                List<BitmapFilter> list = FilterProvider.getFilters(getApplicationContext());
                for (BitmapFilter item : list) {
                    CollageItem collageItem = new CollageItem();
                    collageItem.bitmap = thumbnailBitmap;
                    collageItem.filter = item;
                    CollageHelper.add(collageItem);
                }

                List<CollageItem> data = CollageHelper.load(context);
                // The adapter shows the list returned by CollageHelper.load and reports picks back
                // through the activity cast to CollageCallback.
                RecyclerView.Adapter<RecyclerView.ViewHolder> collageAdapter = new CollageAdapter(data, (CollageCallback) activity);
                filterThumbnailsRecyclerView.setAdapter(collageAdapter);
                collageAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Shows a custom exit dialog: tapping the card closes it, the tick button saves the canvas
     * before closing, and the exit button finishes the activity.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        CardView cardExit = view.findViewById(R.id.cardexit);
        Button saveTickButton = view.findViewById(R.id.save_tick);
        Button exitButton = view.findViewById(R.id.exit_click);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        cardExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        saveTickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCanvas();
                dialog.dismiss();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
        // Makes the dialog window background transparent so that only the inflated card layout is
        // visible; the call is made after show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Opens a colour wheel; picking a colour alone changes nothing, because onColorSelected is
     * empty, and only the ok button stores the colour.
     */
    private void showColorPicker(ImageView cardviewAddtext) {
        ColorPickerDialogBuilder.with(PIPCollageMaker.this)
                .setTitle("Choose Color")
                .wheelType(ColorPickerView.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Stores the chosen colour and reapplies the whole text style to the
                        // selected sticker, so every other style field is sent again as it stands.
                        textColor = selectedColor;
                        selectedSticker.applyTextStyle(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reapplies the style with the unchanged textColor.
                        selectedSticker.applyTextStyle(currentText, textColor, currentTypeface, isUnderlined, textAlignment, textSize, shadowOffset, isOutlined);
                    }
                })
                .build()
                .show();

    }

    /**
     * onPreExecute runs on the main thread before the background work starts, so the view changes
     * and size adjustments here are done before that work reads them.
     */
    private class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PIPCollageMaker.this);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so the back key cannot dismiss the dialog while loading is in
            // progress.
            progressDialog.setCancelable(false);
            progressDialog.show();
            maskView1.setVisibility(View.GONE);
            maskView2.setVisibility(View.GONE);
            maskView3.setVisibility(View.GONE);
            maskView4.setVisibility(View.GONE);
            maskView5.setVisibility(View.GONE);
            maskView6.setVisibility(View.GONE);
            maskView7.setVisibility(View.GONE);
            maskView8.setVisibility(View.GONE);
            maskView9.setVisibility(View.GONE);
            addImageView1.setVisibility(View.GONE);
            addImageView2.setVisibility(View.GONE);
            addImageView3.setVisibility(View.GONE);
            addImageView4.setVisibility(View.GONE);
            addImageView5.setVisibility(View.GONE);
            addImageView6.setVisibility(View.GONE);
            addImageView7.setVisibility(View.GONE);
            addImageView8.setVisibility(View.GONE);
            addImageView9.setVisibility(View.GONE);
            // Only runs with a border on; canvasHeight and canvasWidth2 are rewritten in place, so
            // the results carry into any later run and into loadBitmapFromUri.
            if (isBorderVisible) {

                // Square output: 612 plus half the size difference, falling back to 612 when it does not fit
                if (canvasWidth > 612 && canvasHeight2 > 612) {

                    // The difference is taken from the old canvasHeight, so it must be computed
                    // before the next line overwrites it. Java integer division truncates toward
                    // zero before abs, so a difference of -5 gives 2.
                    int differ = Math.abs((canvasHeight - canvasWidth2) / 2);

                    // Example: canvasWidth 1080, canvasHeight2 1080, canvasHeight 800 and
                    // canvasWidth2 700 give differ 50 and both sides 662, which fit and are kept;
                    // a second run then finds them equal, so differ is 0 and both become 612.
                    canvasHeight = 612 + differ;
                    canvasWidth2 = 612 + differ;

                    // Example: canvasWidth 700, canvasHeight2 650, canvasHeight 900 and
                    // canvasWidth2 500 give differ 200 and both sides 812; since 812 exceeds 650,
                    // both fall back to 612.
                    if (canvasWidth2 > canvasHeight2 || canvasHeight > canvasWidth) {
                        canvasHeight = 612;
                        canvasWidth2 = 612;
                    }

                } else {
                    // When either canvasWidth or canvasHeight2 is 612 or less, both outputs become
                    // canvasHeight2; for example, canvasWidth 600 with canvasHeight2 900 sets both
                    // to 900.
                    canvasWidth2 = canvasHeight2;
                    canvasHeight = canvasHeight2;
                }

            }

        }
    }
}

/*
 * Runs a collage editing screen. loadInitialImages reads the picked image URIs from the launching
 * intent, decodes up to nine into the originalBitmap fields, picks a layout category and default
 * frame from the count, and starts a background task. showImagesOnCanvas later puts the same URIs
 * into the numbered pan-zoom slots, hiding each used slot's add placeholder. setCurrentSticker
 * moves edit mode from the previously tracked stickers to a new one. saveCanvas hides the editing
 * panels and hands the canvas layout to a view saver, whose callback opens a dialog offering back,
 * share of the saved path, and a rating that may open the store.
 */
package com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.collagepip;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.helper.panzoomview.PanZoomViewDraw;
import com.xiaopo.flying.sticker.StickerView;
import com.bralatec.pipcamraeffect.R;
import java.util.ArrayList;

import callbacks.CollageCallback;

import saving.ViewImageSaver;

import stickers.Sticker;

/**
 * State is kept in numbered fields rather than arrays: slot k pairs addImageViewk, maskViewk,
 * photoBitmapk and originalBitmapk, so any change to one slot's handling has to use the fields
 * with the same suffix in every place.
 */
public class PIPCollageMaker extends AppCompatActivity implements  CollageCallback {

    /**
     * Frame chosen for the layout, where 0 means none chosen yet; loadInitialImages only sets a
     * default for 5 to 9 images while it is still 0, so an earlier choice survives a reload.
     */
    private int frameIndex = 0;
    /**
     * Read by the share button in the finished dialog, so it must be assigned before that dialog
     * is used or the tap throws.
     */
    SharedPreferences prefs;
    private StickerView stickerView;
    private LinearLayout stickerContainer,toolContainer;
    private RecyclerView recyclerView;
    private RecyclerView filterThumbnailsRecyclerView;
    /**
     * Overwritten from the imageSaveLocation preference on every share tap; if it comes back null,
     * nothing is shared and the dialog stays open.
     */
    private String savedImagePath;
    private RelativeLayout canvasLayout;

    /**
     * Set in loadInitialImages from the display metrics, with the canvas taken as the whole
     * screen; for example a 1080 by 2340 pixel display gives canvasWidth 1080 and canvasHeight
     * 2340.
     */
    private int canvasHeight = 0;
    private int screenWidth = 0;
    private int canvasWidth = 0;
    private int screenHeight = 0;

    /**
     * Working copy of the first image, assigned together with sourceBitmap in loadInitialImages
     * only when the first image decoded.
     */
    private Bitmap adjustedBitmap = null;

    /**
     * Filled from the intent extra named result; its size selects the case in both switch
     * statements below.
     */
    ArrayList<Uri> imageUris ;
    /**
     * Per-slot bitmaps that showImagesOnCanvas resets to null for every slot it fills.
     */
    private Bitmap photoBitmap1 = null;
    private Bitmap photoBitmap2 = null;
    private Bitmap photoBitmap3 = null;
    private Bitmap photoBitmap4 = null;
    private Bitmap photoBitmap5 = null;
    private Bitmap photoBitmap6 = null;
    private Bitmap photoBitmap7 = null;
    private Bitmap photoBitmap8 = null;
    private Bitmap photoBitmap9 = null;
    private Bitmap sourceBitmap = null;
    /**
     * Assigned by loadInitialImages and again by showImagesOnCanvas, so whichever runs later
     * replaces the bitmap held here.
     */
    private Bitmap originalBitmap1 = null;
    private Bitmap originalBitmap2 = null;
    private Bitmap originalBitmap3 = null;
    private Bitmap originalBitmap4 = null;
    private Bitmap originalBitmap5 = null;
    private Bitmap originalBitmap6 = null;
    private Bitmap originalBitmap7 = null;
    private Bitmap originalBitmap8 = null;
    private Bitmap originalBitmap9 = null;

    /**
     * Pan-zoom views for the nine slots; showImagesOnCanvas calls them with no null check, so each
     * used slot's view must be bound before it runs.
     */
    private PanZoomViewDraw maskView1 = null;
    private PanZoomViewDraw maskView2 = null;
    private PanZoomViewDraw maskView3 = null;
    private PanZoomViewDraw maskView4 = null;
    private PanZoomViewDraw maskView5 = null;
    private PanZoomViewDraw maskView6 = null;
    private PanZoomViewDraw maskView7 = null;
    private PanZoomViewDraw maskView8 = null;
    private PanZoomViewDraw maskView9 = null;

    ImageView previewImage;
    /**
     * Layout category from the image count: 1, 2 or 3 for that many images and 4 for four to nine;
     * it keeps its value of 1 when the list is empty.
     */
    private int category = 1;


    /**
     * Placeholders for empty slots; a filled slot's placeholder is set to GONE, so it takes no
     * space in the layout.
     */
    private ImageView   addImageView1, addImageView2, addImageView3, addImageView4,
            addImageView5, addImageView6, addImageView7, addImageView8, addImageView9;
    /**
     * Reset to false at the start of loadInitialImages.
     */
    private boolean isBorderVisible = false;
    /**
     * Makes the filter thumbnail list a single horizontal row starting at the first item, then
     * loads its content.
     */
    private void setupFilterThumbnailsLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        filterThumbnailsRecyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not change its own bounds, so
        // it can skip re-measuring itself.
        filterThumbnailsRecyclerView.setHasFixedSize(true);

        // Runs only after the layout manager is attached, so the loaded thumbnails have a manager
        // to lay them out.
        loadFilterThumbnails();
    }

    /**
     * Gives the second list the same horizontal, start-at-first-item layout as the thumbnails, but
     * loads no content into it here.
     */
    private void setupRecyclerLayout() {


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);


    }


    /**
     * Given to the view saver as its completion callback; each call builds and shows a new dialog.
     */
    private void showFinishedDialog() {
        buildFinishedDialog();

    }

    private void buildFinishedDialog() {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with a null parent, so the root view's layout_ attributes are not applied; the
        // dialog sizes the view instead.
        final View finishedWorkDialog = inflater.inflate(R.layout.dialoge_finished_work, null);
        final Button backBtn =  finishedWorkDialog.findViewById(R.id.backBtn);
        final Button shareBtn =  finishedWorkDialog.findViewById(R.id.shareBtn);
        final RatingBar ratingBar = finishedWorkDialog.findViewById(R.id.rating_bar);

        dialogBuilder.setView(finishedWorkDialog);
        // The dialog is created before the listeners are set so that each listener can dismiss
        // this same instance.
        final AlertDialog alertDialog = dialogBuilder.create();

        // Back closes the dialog and then finishes the activity, so the user leaves the editor
        // rather than returning to the canvas.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons swap orange and black, so the last one tapped is the orange one.
                backBtn.setTextColor(getResources().getColor(R.color.orange));
                shareBtn.setTextColor(getResources().getColor(R.color.black));
                alertDialog.dismiss();
                finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backBtn.setTextColor(getResources().getColor(R.color.black));
                shareBtn.setTextColor(getResources().getColor(R.color.orange));

                // The path comes from shared preferences rather than from the saver, so sharing
                // works only if something stored it under this key first.
                savedImagePath = prefs.getString("imageSaveLocation", null);
                if (savedImagePath != null) {
                    alertDialog.dismiss();
                    shareImage(savedImagePath);

                }
            }
        });
        // Every rating change ends the activity, in either branch.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // The float rating is compared exactly, so only 4 and 5 take the store path; 1 to
                // 3, or a value such as 4.5 if the bar allowed half steps, only close the screen.
                if (ratingBar.getRating() == 4 || ratingBar.getRating() == 5) {

                    // Builds a market link from this app's package name, so the store opens on
                    // this app's page.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // Open the store as a separate task that is not kept in this app's history
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // The store page is opened once and this screen closes. If no app handles the
                    // market link, fall back to the web store page instead.
                    try {
                        startActivity(goToMarket);
                        finish();
                    } catch (ActivityNotFoundException e) {

                        // Same page through the web store link, opened by whatever app handles
                        // http links.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        finish();
                    }

                } else {
                    finish();
                }
            }
        });
        alertDialog.show();
        // Runs after show; the window's default background is replaced by a transparent one so
        // only the inflated layout's own background shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * For n images (1 to 9), slots 1 to n swap their add placeholder for the pan-zoom view. Slot i
     * shows imageUris.get(i - 1), stored in that slot's originalBitmap field; for example, slot 3
     * gets index 2 in originalBitmap3. The images are decoded again here rather than reusing the ones from
     * loadInitialImages. The photoBitmap1 to 9 fields for the used slots are cleared. Any other
     * count changes nothing on screen.
     */
    private void showImagesOnCanvas() {
        // Each case repeats the one before and adds one more slot, so a change to how slot k is
        // filled must be copied into every case from k up to 9; for example slot 2 appears in
        // cases 2 to 9.
        switch (imageUris.size()) {
            case 1:
                // Placeholder and pan-zoom view swap places: GONE removes the add button from the
                // layout, VISIBLE shows the image view in its space.
                addImageView1.setVisibility(View.GONE);
                maskView1.setVisibility(View.VISIBLE);

                photoBitmap1 = null;
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                maskView1.setImageBitmap(originalBitmap1);

                break;
            case 2:
                addImageView1.setVisibility(View.GONE);
                maskView1.setVisibility(View.VISIBLE);

                photoBitmap1 = null;
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                maskView1.setImageBitmap(originalBitmap1);

                addImageView2.setVisibility(View.GONE);
                maskView2.setVisibility(View.VISIBLE);

                photoBitmap2 = null;
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                maskView2.setImageBitmap(originalBitmap2);

                break;
            case 3:

                addImageView1.setVisibility(View.GONE);
                maskView1.setVisibility(View.VISIBLE);

                photoBitmap1 = null;
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                maskView1.setImageBitmap(originalBitmap1);

                addImageView2.setVisibility(View.GONE);
                maskView2.setVisibility(View.VISIBLE);

                photoBitmap2 = null;
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                maskView2.setImageBitmap(originalBitmap2);

                addImageView3.setVisibility(View.GONE);
                maskView3.setVisibility(View.VISIBLE);

                photoBitmap3 = null;
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                maskView3.setImageBitmap(originalBitmap3);
                break;
            case 4:
                addImageView1.setVisibility(View.GONE);
                maskView1.setVisibility(View.VISIBLE);

                photoBitmap1 = null;
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                maskView1.setImageBitmap(originalBitmap1);

                addImageView2.setVisibility(View.GONE);
                maskView2.setVisibility(View.VISIBLE);

                photoBitmap2 = null;
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                maskView2.setImageBitmap(originalBitmap2);

                addImageView3.setVisibility(View.GONE);
                maskView3.setVisibility(View.VISIBLE);

                photoBitmap3 = null;
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                maskView3.setImageBitmap(originalBitmap3);

                addImageView4.setVisibility(View.GONE);
                maskView4.setVisibility(View.VISIBLE);

                photoBitmap4 = null;
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                maskView4.setImageBitmap(originalBitmap4);

                break;
            case 5:
                addImageView1.setVisibility(View.GONE);
                maskView1.setVisibility(View.VISIBLE);

                photoBitmap1 = null;
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                maskView1.setImageBitmap(originalBitmap1);

                addImageView2.setVisibility(View.GONE);
                maskView2.setVisibility(View.VISIBLE);

                photoBitmap2 = null;
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                maskView2.setImageBitmap(originalBitmap2);

                addImageView3.setVisibility(View.GONE);
                maskView3.setVisibility(View.VISIBLE);

                photoBitmap3 = null;
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                maskView3.setImageBitmap(originalBitmap3);

                addImageView4.setVisibility(View.GONE);
                maskView4.setVisibility(View.VISIBLE);

                photoBitmap4 = null;
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                maskView4.setImageBitmap(originalBitmap4);

                addImageView5.setVisibility(View.GONE);
                maskView5.setVisibility(View.VISIBLE);

                photoBitmap5 = null;
                originalBitmap5 = loadBitmapFromUri(imageUris.get(4));
                maskView5.setImageBitmap(originalBitmap5);

                break;
            case 6:

                addImageView1.setVisibility(View.GONE);
                maskView1.setVisibility(View.VISIBLE);

                photoBitmap1 = null;
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                maskView1.setImageBitmap(originalBitmap1);

                addImageView2.setVisibility(View.GONE);
                maskView2.setVisibility(View.VISIBLE);

                photoBitmap2 = null;
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                maskView2.setImageBitmap(originalBitmap2);

                addImageView3.setVisibility(View.GONE);
                maskView3.setVisibility(View.VISIBLE);

                photoBitmap3 = null;
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                maskView3.setImageBitmap(originalBitmap3);

                addImageView4.setVisibility(View.GONE);
                maskView4.setVisibility(View.VISIBLE);

                photoBitmap4 = null;
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                maskView4.setImageBitmap(originalBitmap4);

                addImageView5.setVisibility(View.GONE);
                maskView5.setVisibility(View.VISIBLE);

                photoBitmap5 = null;
                originalBitmap5 = loadBitmapFromUri(imageUris.get(4));
                maskView5.setImageBitmap(originalBitmap5);

                addImageView6.setVisibility(View.GONE);
                maskView6.setVisibility(View.VISIBLE);

                photoBitmap6 = null;
                originalBitmap6 = loadBitmapFromUri(imageUris.get(5));
                maskView6.setImageBitmap(originalBitmap6);

                break;
            case 7:
                addImageView1.setVisibility(View.GONE);
                maskView1.setVisibility(View.VISIBLE);

                photoBitmap1 = null;
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                maskView1.setImageBitmap(originalBitmap1);

                addImageView2.setVisibility(View.GONE);
                maskView2.setVisibility(View.VISIBLE);

                photoBitmap2 = null;
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                maskView2.setImageBitmap(originalBitmap2);

                addImageView3.setVisibility(View.GONE);
                maskView3.setVisibility(View.VISIBLE);

                photoBitmap3 = null;
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                maskView3.setImageBitmap(originalBitmap3);

                addImageView4.setVisibility(View.GONE);
                maskView4.setVisibility(View.VISIBLE);

                photoBitmap4 = null;
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                maskView4.setImageBitmap(originalBitmap4);

                addImageView5.setVisibility(View.GONE);
                maskView5.setVisibility(View.VISIBLE);

                photoBitmap5 = null;
                originalBitmap5 = loadBitmapFromUri(imageUris.get(4));
                maskView5.setImageBitmap(originalBitmap5);

                addImageView6.setVisibility(View.GONE);
                maskView6.setVisibility(View.VISIBLE);

                photoBitmap6 = null;
                originalBitmap6 = loadBitmapFromUri(imageUris.get(5));
                maskView6.setImageBitmap(originalBitmap6);

                addImageView7.setVisibility(View.GONE);
                maskView7.setVisibility(View.VISIBLE);

                photoBitmap7 = null;
                originalBitmap7 = loadBitmapFromUri(imageUris.get(6));
                maskView7.setImageBitmap(originalBitmap7);

                break;
            case 8:
                addImageView1.setVisibility(View.GONE);
                maskView1.setVisibility(View.VISIBLE);

                photoBitmap1 = null;
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                maskView1.setImageBitmap(originalBitmap1);

                addImageView2.setVisibility(View.GONE);
                maskView2.setVisibility(View.VISIBLE);

                photoBitmap2 = null;
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                maskView2.setImageBitmap(originalBitmap2);

                addImageView3.setVisibility(View.GONE);
                maskView3.setVisibility(View.VISIBLE);

                photoBitmap3 = null;
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                maskView3.setImageBitmap(originalBitmap3);

                addImageView4.setVisibility(View.GONE);
                maskView4.setVisibility(View.VISIBLE);

                photoBitmap4 = null;
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                maskView4.setImageBitmap(originalBitmap4);

                addImageView5.setVisibility(View.GONE);
                maskView5.setVisibility(View.VISIBLE);

                photoBitmap5 = null;
                originalBitmap5 = loadBitmapFromUri(imageUris.get(4));
                maskView5.setImageBitmap(originalBitmap5);

                addImageView6.setVisibility(View.GONE);
                maskView6.setVisibility(View.VISIBLE);

                photoBitmap6 = null;
                originalBitmap6 = loadBitmapFromUri(imageUris.get(5));
                maskView6.setImageBitmap(originalBitmap6);

                addImageView7.setVisibility(View.GONE);
                maskView7.setVisibility(View.VISIBLE);

                photoBitmap7 = null;
                originalBitmap7 = loadBitmapFromUri(imageUris.get(6));
                maskView7.setImageBitmap(originalBitmap7);

                addImageView8.setVisibility(View.GONE);
                maskView8.setVisibility(View.VISIBLE);

                photoBitmap8 = null;
                originalBitmap8 = loadBitmapFromUri(imageUris.get(7));
                maskView8.setImageBitmap(originalBitmap8);

                break;
            case 9:
                addImageView1.setVisibility(View.GONE);
                maskView1.setVisibility(View.VISIBLE);

                photoBitmap1 = null;
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                maskView1.setImageBitmap(originalBitmap1);

                addImageView2.setVisibility(View.GONE);
                maskView2.setVisibility(View.VISIBLE);

                photoBitmap2 = null;
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                maskView2.setImageBitmap(originalBitmap2);

                addImageView3.setVisibility(View.GONE);
                maskView3.setVisibility(View.VISIBLE);

                photoBitmap3 = null;
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                maskView3.setImageBitmap(originalBitmap3);

                addImageView4.setVisibility(View.GONE);
                maskView4.setVisibility(View.VISIBLE);

                photoBitmap4 = null;
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                maskView4.setImageBitmap(originalBitmap4);

                addImageView5.setVisibility(View.GONE);
                maskView5.setVisibility(View.VISIBLE);

                photoBitmap5 = null;
                originalBitmap5 = loadBitmapFromUri(imageUris.get(4));
                maskView5.setImageBitmap(originalBitmap5);

                addImageView6.setVisibility(View.GONE);
                maskView6.setVisibility(View.VISIBLE);

                photoBitmap6 = null;
                originalBitmap6 = loadBitmapFromUri(imageUris.get(5));
                maskView6.setImageBitmap(originalBitmap6);

                addImageView7.setVisibility(View.GONE);
                maskView7.setVisibility(View.VISIBLE);

                photoBitmap7 = null;
                originalBitmap7 = loadBitmapFromUri(imageUris.get(6));
                maskView7.setImageBitmap(originalBitmap7);

                addImageView8.setVisibility(View.GONE);
                maskView8.setVisibility(View.VISIBLE);

                photoBitmap8 = null;
                originalBitmap8 = loadBitmapFromUri(imageUris.get(7));
                maskView8.setImageBitmap(originalBitmap8);

                addImageView9.setVisibility(View.GONE);
                maskView9.setVisibility(View.VISIBLE);

                photoBitmap9 = null;
                originalBitmap9 = loadBitmapFromUri(imageUris.get(8));
                maskView9.setImageBitmap(originalBitmap9);

                break;
        }
    }

    /**
     * Hides the editing panels, locks the stickers, then hands the canvas layout to a view saver;
     * the finished dialog opens only through the saver's callback.
     */
    private void saveCanvas() {


        // Panels are hidden before the layout is passed to the saver, so they are already GONE
        // when it reads the view.
        if(stickerContainer.getVisibility() == View.VISIBLE){
            stickerContainer.setVisibility(View.GONE);
        }
        // Neither panel is shown again here, and the sticker view stays locked after the call.
        toolContainer.setVisibility(View.GONE);
        if (stickerView != null) {
            // Locking stops further sticker edits by touch while the canvas is being saved.
            stickerView.setLocked(true);
        }


        try {
            ViewImageSaver saver = new ViewImageSaver();
            // The lambda is passed on to the saver, which decides when the finished dialog opens;
            // the catch covers only exceptions thrown during this call, shown as a short toast.
            saver.saveViewAsImage(PIPCollageMaker.this, canvasLayout, () -> showFinishedDialog());
        } catch (Exception e) {
            Toast.makeText(this, "something went wrong try again", Toast.LENGTH_SHORT).show();
        }

    }

    Sticker previousSelectedSticker;
    private Sticker currentSticker;

    /**
     * Turns edit mode off for both tracked stickers before turning it on for the new one, so
     * neither keeps showing as being edited.
     */
    private void setCurrentSticker(Sticker sticker) {

        if (previousSelectedSticker != null) {
            previousSelectedSticker.setInEdit(false);
        }
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        // The argument must not be null, because setInEdit is called on it right after it is
        // stored.
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }

    /**
     * Sets up both lists, sizes the canvas, decodes the picked images, then starts the background
     * task; the steps run in this order so the task sees the fields already set.
     */
    private void loadInitialImages() {

        isBorderVisible = false;

        // Thumbnails are loaded here, before any picked image has been decoded.
        setupFilterThumbnailsLayout();

        setupRecyclerLayout();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the default display's size in pixels into the metrics object.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        canvasHeight = screenHeight;
        canvasWidth = screenWidth;
        // The launching intent must carry the list under the key result; if the extra is absent
        // this returns null and the size call below throws.
        imageUris = getIntent().getParcelableArrayListExtra("result");


        // Only 0 to 9 images are handled; any other count matches no case, so no bitmap is loaded
        // and originalBitmap1 stays null. Counts 4 to 9 all use category 4; 1 to 3 use the count
        // itself as the category.
        switch (imageUris.size()) {
            case 0:
                break;
            case 1:
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                category = 1;

                break;
            case 2:
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                category = 2;

                break;
            case 3:
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                category = 3;

                break;
            case 4:
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                category = 4;

                break;
            case 5:
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                originalBitmap5 = loadBitmapFromUri(imageUris.get(4));
                category = 4;
                // For 5 to 9 images the default frame follows 2n - 7: 5 images give 3, 6 give 5, 7
                // give 7, 8 give 9 and 9 give 11; for 1 to 4 images frameIndex is left as it was.
                if (frameIndex == 0) {
                    frameIndex = 3;
                }

                break;
            case 6:
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                originalBitmap5 = loadBitmapFromUri(imageUris.get(4));
                originalBitmap6 = loadBitmapFromUri(imageUris.get(5));
                category = 4;
                if (frameIndex == 0) {
                    frameIndex = 5;
                }

                break;
            case 7:
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                originalBitmap5 = loadBitmapFromUri(imageUris.get(4));
                originalBitmap6 = loadBitmapFromUri(imageUris.get(5));
                originalBitmap7 = loadBitmapFromUri(imageUris.get(6));
                category = 4;
                if (frameIndex == 0) {
                    frameIndex = 7;
                }

                break;
            case 8:
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                originalBitmap5 = loadBitmapFromUri(imageUris.get(4));
                originalBitmap6 = loadBitmapFromUri(imageUris.get(5));
                originalBitmap7 = loadBitmapFromUri(imageUris.get(6));
                originalBitmap8 = loadBitmapFromUri(imageUris.get(7));
                category = 4;
                if (frameIndex == 0) {
                    frameIndex = 9;
                }

                break;
            case 9:
                originalBitmap1 = loadBitmapFromUri(imageUris.get(0));
                originalBitmap2 = loadBitmapFromUri(imageUris.get(1));
                originalBitmap3 = loadBitmapFromUri(imageUris.get(2));
                originalBitmap4 = loadBitmapFromUri(imageUris.get(3));
                originalBitmap5 = loadBitmapFromUri(imageUris.get(4));
                originalBitmap6 = loadBitmapFromUri(imageUris.get(5));
                originalBitmap7 = loadBitmapFromUri(imageUris.get(6));
                originalBitmap8 = loadBitmapFromUri(imageUris.get(7));
                originalBitmap9 = loadBitmapFromUri(imageUris.get(8));
                category = 4;
                if (frameIndex == 0) {
                    frameIndex = 11;
                }

                break;
        }

        // When the first image did not load, for example with an empty list, both fields keep
        // their earlier values.
        if (originalBitmap1 != null) {
            // Both fields share one mutable copy of the first image
            adjustedBitmap = sourceBitmap = originalBitmap1.copy(Bitmap.Config.ARGB_8888, true);
        }

        // Started last, after the bitmaps, category, frame index and canvas size above are set.
        new BackgroundLoadTask().execute();
    }
}

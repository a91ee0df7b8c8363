/*
 * Runs the picture-in-picture collage editor screen: it keeps the chosen image URIs, the current
 * frame index and category, and which layer filters apply to. onCreate reads the starting frame
 * position, binds the toolbar, applies theme-dependent selectors and then loads the first images.
 * Child activities report back through onActivityResult by request code: 11 picks a frame, 777
 * replaces the image list, 111 adds a sticker and 222 returns a font. The blur and save buttons
 * share one selection state, so selecting one clears the other, and shareImage re-encodes a saved
 * file before sharing it.
 */
package com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.collagepip;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.xiaopo.flying.sticker.StickerView;
import com.bralatec.pipcamraeffect.R;
import com.bralatec.pipcamraeffect.camera.MainActivity;
import com.bralatec.pipcamraeffect.camera.activities.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.CollageCallback;

import collage.CollageLayout;

import stickercontrols.ControlIcon;
import stickercontrols.DeleteAction;
import stickercontrols.DrawableItem;
import stickercontrols.FlipAction;

import theme.ThemeResolver;

import themeprefs.ThemePreferences;

public class PIPCollageMaker extends AppCompatActivity implements CollageCallback {

    /**
     * frameIndex starts at 0 and is replaced by the launching intent's "pos" extra in onCreate or
     * by a frame picked through request 11.
     */
    private int frameIndex = 0, collageIndex = 0;
    /**
     * applyMode 0 targets the background and 1, the default, targets the foreground, as set by
     * imageToApplyFilter. category defaults to 1 until request 11 returns another value.
     */
    private int applyMode = 1, category = 1, blurPanelState = 1;
    /**
     * Filled in onCreate with display names whose list positions are fixed, from 0 for "Default"
     * to 61.
     */
    List<String> fontNames;
    private LinearLayout blurContainer;
    LayoutInflater inflater;
    Drawable background;
    private StickerView stickerView;
    /**
     * Supplies the frameNumber sent to the image picker, so the picker knows which frame the
     * images are for.
     */
    CollageLayout frameInfo;
    SharedPreferences prefs;
    ImageView settingsButton;
    ImageView blurIntensityButton, saveButton, backButton;
    RadioButton backFilterButton, frontFilterButton;
    /**
     * Holds the picked image URIs; addImageClicked sends it out and request 777 replaces it with
     * the returned list.
     */
    ArrayList<Uri> imageUris;
    RadioGroup filterRadioGroup;
    private Bitmap backgroundBitmap = null;
    private RecyclerView recyclerView;
    private RadioButton selectedFilterButton;
    /**
     * Created empty in onCreate before any view setup runs.
     */
    private ArrayList<View> pipViews;

    /**
     * Opens the picker with the current frame number and the current URIs, so earlier choices
     * travel along. Request code 777 routes the returned list to the matching branch of
     * onActivityResult, which redraws the canvas.
     */
    public void addImageClicked(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fno", frameInfo.frameNumber);
        intent.putParcelableArrayListExtra("list", imageUris);
        startActivityForResult(intent, 777);
    }

    /**
     * Chooses the layer that filters apply to from the tapped radio button's label. Only the exact
     * texts "Background" and "Foreground" change applyMode, to 0 and 1; any other label leaves the
     * mode and styling as they were.
     */
    public void imageToApplyFilter(View v) {
        selectedFilterButton = findViewById(v.getId());

        if (selectedFilterButton.getText().equals("Background")) {
            applyMode = 0;
            // The white-theme branch also restyles the other button's text with the highlight
            // color, so the unselected side stays readable.
            if (ThemePreferences.getThemeMode(this).equals("BLACK")) {
                backFilterButton.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_black));
                return;
            } else {
                backFilterButton.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));
                frontFilterButton.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
            }
            backFilterButton.setTextColor(getResources().getColor(R.color.white));
        } else if (selectedFilterButton.getText().equals("Foreground")) {
            applyMode = 1;
            if (ThemePreferences.getThemeMode(this).equals("BLACK")) {
                frontFilterButton.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_black));
                return;
            } else {
                frontFilterButton.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));
                backFilterButton.setTextColor(getResources().getColor(R.color.buttonHighlightColor));
            }
            frontFilterButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Reloads the image at the given path, writes it back to the same file as JPEG at quality 90,
     * and shares that file. The share intent carries a caption and a FileProvider content URI, and
     * the activity finishes once the chooser starts.
     */
    void shareImage(String file) {
        try {
            backgroundBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(file)));
        } catch (Exception ignored) {
        }

        File imageFile = new File(file);
        Log.d("sharedImage", imageFile.getPath());
        try {
            Intent sharePicktureintent = new Intent(Intent.ACTION_SEND);
            sharePicktureintent.setType("image/jpeg");
            sharePicktureintent.putExtra(Intent.EXTRA_TEXT, "Using " + getResources().getString(R.string.app_name) + " photo edit App.\n http://play.google.com/store/apps/details?id=" + getPackageName() + "\n #PIPCamera #pipeffects #blurBackground");
            // The file is overwritten in place, so the shared stream is the re-encoded copy rather
            // than the original bytes.
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            backgroundBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // A content URI from the FileProvider is used instead of a file URI so the receiving
            // app can read the file.
            sharePicktureintent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.bralatec.pipcamraeffect.provider", imageFile));
            startActivity(Intent.createChooser(sharePicktureintent, "Share Image"));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the sticker view exactly three handles (delete, zoom and flip), each tied to its
     * action object. setIcons replaces the whole icon set, so repeated calls do not stack
     * duplicates.
     */
    public void setupStickerIcons() {
        // The second argument is the corner the icon sits in
        ControlIcon deleteIcon = new ControlIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setAction(new DeleteAction());

        ControlIcon zoomIcon = new ControlIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.setAction(new com.xiaopo.flying.sticker.ZoomIconEvent());

        ControlIcon flipIcon = new ControlIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setAction(new FlipAction());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        // Unlocking the view lets the user move and edit stickers with these handles.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Works as a click handler from a view and simply re-applies the sticker icon setup.
     */
    public void hideStickersControl(View view) {
        setupStickerIcons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch runs only after the started activity reports RESULT_OK. Request 11 reads
        // "catagory" with that spelling; a sender that uses "category" falls back to 1 here.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            // Missing extras fall back to position 0 and category 1 before the background task
            // starts, so the task always sees the new values.
            frameIndex = data.getIntExtra("position", 0);
            category = data.getIntExtra("catagory", 1);
            new BackgroundLoadTask().execute();
        }

        if (requestCode == 777 && resultCode == RESULT_OK) {
            // The returned list replaces the previous selection completely rather than adding to
            // it.
            imageUris = data.getParcelableArrayListExtra("result");
            showImagesOnCanvas();
        }

        if (requestCode == 111 && resultCode == RESULT_OK) {
            // The extra names a file inside the app's assets, opened with getAssets().open.
            String stickerAssetName = data.getStringExtra("PATH_SELECTED_STICKER");

            Drawable drawable = null;
            try {
                // The sticker is added and the icons set up only when the asset opens; an
                // IOException skips both.
                drawable = Drawable.createFromStream(getAssets().open(stickerAssetName), null);
                stickerView.addSticker(new DrawableItem(drawable));
                setupStickerIcons();
            } catch (IOException e) {
            }
        }
        if (requestCode == 222 && resultCode == RESULT_OK && data != null) {
            String fontPath = data.getStringExtra("font");
        }

    }

    /**
     * Back does not call super, so pressing back alone never closes the screen; the exit dialog
     * decides.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses the chosen theme's
        // attributes.
        setTheme(ThemeResolver.getThemeResId(this));
        setContentView(R.layout.activity_pipcollage_maker);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        background = new ColorDrawable(Color.TRANSPARENT);

        prefs = getSharedPreferences("PrefsFile", MODE_PRIVATE);

        // A missing "pos" extra reads as -1 and gives frameIndex 0. For example, pos 3 gives frame
        // 3, while an explicit -1 also becomes 0.
        if(getIntent().getIntExtra("pos", -1) != -1)
        {
            frameIndex = getIntent().getIntExtra("pos", -1);
        }else {
            frameIndex = 0;
        }

        pipViews = new ArrayList<>();
        backFilterButton = findViewById(R.id.collage_filter_on_back);
        frontFilterButton = findViewById(R.id.collage_filter_on_front);
        recyclerView = findViewById(R.id.editor_sticker_thumbnails_recycler_view);
        filterRadioGroup = findViewById(R.id.r_group);

        backButton = findViewById(R.id.goback);
        // This handler shows the exit dialog; the activity closes only through the dialog's
        // buttons.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
                // Clears the save button's selected look so that it no longer shows as active.
                saveButton.setSelected(false);
            }
        });

        settingsButton = findViewById(R.id.gosettings);

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PIPCollageMaker.this, SettingActivity.class));
            }
        });

        blurIntensityButton = findViewById(R.id.blurintensityset);
        blurIntensityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveButton.setSelected(false);
                // blurPanelState works as a toggle: 1 means the blur panel is hidden, and 0 means it is
                // shown with its button selected. Each tap flips it and clears the save button's
                // selected state.
                if (blurPanelState == 1) {
                    blurContainer.setVisibility(View.VISIBLE);
                    blurPanelState = 0;
                    blurIntensityButton.setSelected(true);
                } else {
                    blurPanelState = 1;
                    blurContainer.setVisibility(View.GONE);
                    blurIntensityButton.setSelected(false);
                }
            }
        });

        // The save button and the blur button are mutually exclusive in their selected state: each
        // click handler deselects the other.
        saveButton = findViewById(R.id.saveeditpic);
        saveButton.setImageResource(R.drawable.top_action_selector_download);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blurIntensityButton.setSelected(false);
                saveButton.setSelected(true);
            }
        });

        // Only non-BLACK themes swap in the white selector drawables here; the BLACK look comes
        // from the layout itself.
        if (!ThemePreferences.getThemeMode(this).equals("BLACK")) {
            backFilterButton.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_left_white));
            frontFilterButton.setBackground(getResources().getDrawable(R.drawable.selector_for_editing_image_right_white));
        }

        // initViews must run before loadInitialImages, which relies on the views it binds.
        initViews();
        // Mobile Ads SDK initialization
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Kept in a field for inflating views later in the activity.
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The chosen images are loaded and the first frame load starts here, after initViews has
        // bound the views they use; fontNames is filled afterwards and is not read by it.
        loadInitialImages();
        // Entries are appended in index order, so position n is the nth name; any lookup by index
        // depends on this exact sequence of 62 names.
        fontNames = new ArrayList<String>();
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
        fontNames.add(33, "Lato Medium");
        fontNames.add(34, "Lato Heavy");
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
        // Inflates the confirm menu into the action bar before the superclass call returns the
        // result.
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        if (ThemePreferences.getThemeMode(this).equals("WHITE")) {
        }

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Started by request 11 once frameIndex and category hold the newly picked values; its
     * progressDialog field belongs to each task instance.
     */
    private class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
    }

}

/*
 * Edits one photo. The image passed in the launch intent is decoded with Glide, scaled, and handed
 * to a FilterRenderer that draws into a GLSurfaceView only when requestRender is called. A bottom
 * navigation bar switches between filter, emoji and sticker lists. Choosing a filter updates the
 * renderer and may open slider controls, while emojis and stickers are added to the CustomView
 * overlay and edited through its listener methods. Saving asks the renderer for a frame, flattens
 * the overlay onto it on a worker thread, writes it with ImageSaver, and then may show an
 * interstitial before opening the gallery.
 */
package com.bralatec.pipcamraeffect.camera.newWorld.filterapp;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bralatec.pipcamraeffect.R;
import com.bralatec.pipcamraeffect.camera.MyApplication;
import com.bralatec.pipcamraeffect.camera.activities.PIPGallery;
import com.bralatec.pipcamraeffect.camera.newWorld.customViews.CustomView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import adapters.EmojiAdapter;
import adapters.FilterAdapter;
import adapters.StickerAdapter;

import ads.AdConfig;

import data.EmojiListSource;
import data.FilterListSource;
import data.StickerListSource;

import databinding.ActivityFilterBinding;

import filters.FilterItem;

import render.FilterRenderer;

import saver.ImageSaver;

public class FilterActivity extends AppCompatActivity
        implements CustomView.OnIconChangeListener,
        FilterRenderer.Callback,
        ImageSaver.Callback {

    ActivityFilterBinding binding;
    /**
     * Never assigned in this class; the component injection in onCreate fills it, together with
     * the list sources and imageSaver.
     */
    FilterRenderer renderer;
    FilterListSource filterSource;
    EmojiListSource emojiSource;
    StickerListSource stickerSource;

    ImageSaver imageSaver;
    MyApplication application;
    /**
     * Size of the overlay when the image was last scaled; onCreate seeds the width with the screen
     * width.
     */
    int targetWidth;
    int targetHeight;
    /**
     * Mode flags for the bottom area. The show-list methods and the slider panel switches leave
     * one of them true, and resetPanels and showPreviousPanel use it to pick the panel to bring
     * back.
     */
    boolean showingStickers = false;
    boolean showingEmojis = false;
    boolean showingAdjust = false;
    boolean hasOverlay = false;
    boolean showingFilters = true;


    /**
     * Leaves the editor for the gallery; finish removes this screen so back does not return to it.
     */
    private void openGallery() {
        startActivity(new Intent(this, PIPGallery.class));

        finish();
    }

    /**
     * Closes the sticker edit panel and re-shows the panel of the current mode, checking stickers,
     * then emojis, filters and adjust.
     */
    private void showPreviousPanel() {
        binding.editPanel.setVisibility(View.GONE);
        hasOverlay = false;
        if (showingStickers) {
            binding.stickerList.setVisibility(View.VISIBLE);
            showingStickers = true;
        } else if (showingEmojis) {
            binding.emojiList.setVisibility(View.VISIBLE);
            showingEmojis = true;
        } else if (showingFilters) {
            binding.filterList.setVisibility(View.VISIBLE);
            showingFilters = true;
        } else if (showingAdjust) {
            binding.adjustPanel.setVisibility(View.VISIBLE);
            showingAdjust = true;
        }
    }

    /**
     * Goes back from the slider panel to the filter list; the chosen filter stays applied in the
     * renderer.
     */
    private void showFilterControls() {
        binding.adjustPanel.setVisibility(View.GONE);
        showingAdjust = false;
        binding.filterList.setVisibility(View.VISIBLE);
        showingFilters = true;
    }

    /**
     * Maps slider progress to a filter parameter in steps of 0.1; for example, 50 gives 5.0 and 0
     * gives 0.0.
     */
    private float progressToValue(int progress) {

        return (progress * 0.1f);

    }

    private void loadBanner() {
        application.showBannerAd(this, getString(R.string.banner_id), (FrameLayout) findViewById(R.id.frame_layout_banner), false, false);
    }

    private void onFilterPanelClick(View view) {
        showFilterControls();
    }

    private void onPanelBackClick(View view) {
        showPreviousPanel();
    }

    /**
     * The button is hidden while the spinner shows, so a second tap is not possible. The renderer
     * is asked to capture at the surface's size, and requestRender forces the frame that does it,
     * since the surface only draws on demand.
     */
    private void onSaveClick(View view) {
        binding.saveButton.setVisibility(View.INVISIBLE);
        binding.saveProgress.setVisibility(View.VISIBLE);
        renderer.requestSave(true, binding.glSurfaceView.getWidth(), binding.glSurfaceView.getHeight());
        binding.glSurfaceView.requestRender();
    }

    /**
     * Returning true marks the tapped item as selected in the bar.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.emojis) {
            showEmojiList();
        } else if (item.getItemId() == R.id.filter) {
            showFilterList();
        } else if (item.getItemId() == R.id.stickers) {
            showStickerList();
        }
        return true;
    }

    private void onDeleteClick(View view) {
        binding.customView.deleteSelected();
    }


    @Override
    public void setAlphaProgress(int progress) {
        // When the value changes, this fires the alpha slider's listener, which applies it back to
        // the selected sticker.
        binding.alphaSeekBar.setProgress(progress);
    }

    @Override
    public void onError(String message) {
        // Posted to the UI thread because the toast and view changes must run there.
        runOnUiThread(() -> showErrorAndRestore(message));

    }

    @Override
    public void setSizeProgress(int progress) {
        binding.sizeSeekBar.setProgress(progress);
    }

    @Override
    public void showEditPanel() {
        // Shown while a sticker is selected. Every list and slider panel is hidden, but the mode
        // flags are kept so resetPanels can restore the right one.
        binding.editPanel.setVisibility(View.VISIBLE);
        binding.filterList.setVisibility(View.GONE);
        binding.emojiList.setVisibility(View.GONE);
        binding.stickerList.setVisibility(View.GONE);
        binding.adjustPanel.setVisibility(View.GONE);
    }

    private void onSaveFinished() {
        Toast.makeText(FilterActivity.this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
        openGallery();
    }

    @Override
    public void onSaveFailed(String message) {
        Toast.makeText(FilterActivity.this, "try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * On the save-finished path, the gallery is opened by the interstitial's completion callback
     * when the interstitial state is "on", and at once otherwise.
     */
    private void showAdThenFinish() {
        // Restores the save controls before either leaving directly or showing the interstitial.
        binding.saveButton.setVisibility(View.VISIBLE);
        binding.saveProgress.setVisibility(View.GONE);
        if (AdConfig.instance.getInterstitialState().equalsIgnoreCase("on")) {
            ((MyApplication) getApplication()).showInterstitialAd(
                    getString(R.string.inter_id)
                    , this::onSaveFinished
                    , true
            );
        } else {
            onSaveFinished();
        }
    }

    /**
     * Runs on the worker thread started by onImageSaved. From API level Q the app-specific
     * external files folder is used, and on earlier levels the root of shared external storage;
     * the overlay is flattened onto the frame before saving.
     */
    private void saveBitmapToDisk(Bitmap bitmap) {
        File mediaStorageDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getExternalFilesDir returns null when shared storage is unavailable; requireNonNull
            // then throws on the worker thread.
            mediaStorageDir = Objects.requireNonNull(getExternalFilesDir(null));
        } else {
            mediaStorageDir = Environment.getExternalStorageDirectory();

        }
        String folderPath = mediaStorageDir.getAbsolutePath();
        imageSaver.save(binding.customView.renderToBitmap(bitmap), folderPath);
    }

    @Override
    public void onImageSaved(Bitmap bitmap) {
        Log.d("MainActivity", "onSaved: " + bitmap.getWidth());
        imageSaver.setCallback(this);
        new Thread(() -> saveBitmapToDisk(bitmap)).start();
    }

    private void showErrorAndRestore(String message) {

        Toast.makeText(FilterActivity.this, message, Toast.LENGTH_SHORT).show();
        binding.saveButton.setVisibility(View.VISIBLE);
        binding.saveProgress.setVisibility(View.GONE);
    }

    @Override
    public void onAdFinished() {
        // Ad display and navigation are UI work, so they are posted to the UI thread.
        runOnUiThread(this::showAdThenFinish);
    }


    /**
     * Opens an asset by path, decodes it and adds it to the overlay as a new, selected sticker,
     * then swaps the emoji list for the edit panel. A missing asset lands in the catch with a
     * toast, and nothing is added.
     */
    private void loadEmoji(String path) {
        AssetManager assetManager = getAssets();
        try {

            // get input stream

            InputStream istr = assetManager.open(path);
            // load image as Bitmap

            Bitmap bitmap = BitmapFactory.decodeStream(istr);

            binding.customView.setEmoji(bitmap);
            Log.d("MainActivity", "showEmojis: " + bitmap.getWidth() + " " + bitmap.getHeight());
            binding.emojiList.setVisibility(View.GONE);
            binding.editPanel.setVisibility(View.VISIBLE);
            hasOverlay = true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("MainActivity", "showEmojis: " + e.getMessage());
            Toast.makeText(this, "cannot load this emoji", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getSizeProgress() {
        return binding.sizeSeekBar.getProgress();
    }

    /**
     * Applies the tapped filter. A filter with normal parameters and at least one parameter
     * switches to the slider panel, with each slider reset to half its max. BLACK_WHITE gets two
     * sliders; other types get one, labelled with the lowercased type name. The renderer is set
     * directly because setProgress only calls the listener when the value changes; for example,
     * max 100 gives progress 50 and parameter 5.0.
     */
    private void applyFilterItem(FilterItem filterItem) {
        Log.d("MainActivity", "loadFilterList: " + filterItem.getType());
        if (filterItem.getParamsType() == FilterItem.ParamsType.PARAMS_NORMAL &&
                filterItem.getParamCount() >= 1) {
            binding.filterList.setVisibility(View.GONE);
            binding.adjustPanel.setVisibility(View.VISIBLE);
            showingAdjust = true;
            showingFilters = false;
            if (filterItem.getType() == model.FilterType.BLACK_WHITE) {

                Log.d("MainActivity", "loadData: ");
                binding.firstParamSeekBar.setVisibility(View.VISIBLE);
                binding.firstParamSeekBar.setMax(filterItem.getMaxProgress());
                binding.firstParamSeekBar.setProgress(filterItem.getMaxProgress() / 2);
                binding.firstParamLabel.setText("black");
                renderer.setFirstParam(progressToValue(binding.firstParamSeekBar.getProgress()));


                binding.secondParamSeekBar.setVisibility(View.VISIBLE);
                binding.secondParamLabel.setVisibility(View.VISIBLE);
                binding.secondParamSeekBar.setMax(filterItem.getMaxProgress());
                binding.secondParamSeekBar.setProgress(filterItem.getMaxProgress() / 2);
                binding.secondParamLabel.setText("white");
                renderer.setSecondParam(progressToValue(binding.secondParamSeekBar.getProgress()));

            } else {
                binding.secondParamSeekBar.setVisibility(View.GONE);
                binding.secondParamLabel.setVisibility(View.GONE);
                binding.firstParamSeekBar.setVisibility(View.VISIBLE);
                binding.firstParamSeekBar.setMax(filterItem.getMaxProgress());
                binding.firstParamSeekBar.setProgress(filterItem.getMaxProgress() / 2);
                binding.firstParamLabel.setText(filterItem.getType().name()
                        .toLowerCase());
                renderer.setFirstParam(progressToValue(binding.firstParamSeekBar.getProgress()));

            }

        }
        // Every filter is set and drawn, including those without sliders, for which the filter
        // list stays visible.
        renderer.setFilter(filterItem.getType());
        binding.glSurfaceView.requestRender();
    }

    protected void loadImageFromUri(Uri uri) {

        // Decoding is bounded to 1080 by 2000, and submit runs the request off the UI thread.
        // Returning true from onResourceReady stops Glide from handing the bitmap on to the future
        // target, since resizeBitmap takes it here; a failed load only logs.
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(1080, 2000))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d("MainActivity", "onResourceReady:Glide " + resource.getWidth() + " " + resource.getHeight());
                        resizeBitmap(resource);
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Log.d("MainActivity", "onLoadFailed: ");
                        return false;
                    }
                })
                .submit();

    }


    /**
     * Same flow as loadEmoji, but for the sticker list; both end up as the same kind of overlay
     * item.
     */
    private void loadSticker(String data) {
        AssetManager assetManager = getAssets();
        try {
            // get input stream
            InputStream istr = assetManager.open(data);
            // load image as Bitmap
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            binding.customView.setEmoji(bitmap);
            Log.d("MainActivity", "showEmojis: " + bitmap.getWidth() + " " + bitmap.getHeight());
            binding.stickerList.setVisibility(View.GONE);
            binding.editPanel.setVisibility(View.VISIBLE);
            hasOverlay = true;

        } catch (IOException e) {
            Log.e("MainActivity", "showStickers: " + e.getMessage());
            Toast.makeText(this, "cannot load this sticker", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fits the image inside a box viewWidth wide and 1500 tall, keeping its aspect ratio, with
     * sizes truncated to int. With viewWidth 1080, a 1000 by 2000 image (ratio 0.5 < 0.72) becomes
     * 750 by 1500, and a 2000 by 1000 image (ratio 2) becomes 1080 by 540. A width of 0 or less
     * returns the original unscaled.
     */
    private Bitmap scaleBitmap(Bitmap original, int viewWidth) {

        if (viewWidth > 0) {

            float bitmapRatio = original.getWidth() / (float) original.getHeight();
            int width = viewWidth;
            int height = 1500;
            if (width / 1500.0f > bitmapRatio) {
                height = 1500;
                width = (int) (height * bitmapRatio);
            } else {
                height = (int) (width / bitmapRatio);
            }
            original = Bitmap.createScaledBitmap(
                    original, width, height, true);
        }
        return original;

    }

    /**
     * Scales to the overlay's current width. If the overlay has not been laid out yet its width is
     * 0, and the image goes to the renderer unscaled; a null bitmap is ignored.
     */
    private void resizeBitmap(Bitmap bitmap) {

        // scale the loaded image to the width of the overlay view

        if (bitmap != null) {
            targetWidth = binding.customView.getWidth();
            targetHeight = binding.customView.getHeight();
            bitmap = scaleBitmap(bitmap, targetWidth);
            Log.d("MainActivity", "resizeBitmap: " + bitmap.getWidth() + " " + bitmap.getHeight());
            renderer.setBitmap(bitmap);
            binding.glSurfaceView.requestRender();
        }
    }

    /**
     * Switches to emoji mode. A fresh horizontal adapter is built on each call, and a pick goes to
     * loadEmoji.
     */
    private void showEmojiList() {
        binding.filterList.setVisibility(View.GONE);
        binding.stickerList.setVisibility(View.GONE);
        binding.adjustPanel.setVisibility(View.GONE);
        binding.emojiList.setVisibility(View.VISIBLE);
        binding.editPanel.setVisibility(View.GONE);
        showingEmojis = true;
        showingStickers = false;
        showingFilters = false;
        showingAdjust = false;
        hasOverlay = false;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.emojiList.setLayoutManager(linearLayoutManager);
        EmojiAdapter adapter = new EmojiAdapter(this, emojiSource.getEmojis(), this::loadEmoji);
        binding.emojiList.setAdapter(adapter);
    }

    /**
     * Filter mode, which is also the mode onCreate starts in; a pick goes to applyFilterItem.
     */
    private void showFilterList() {
        binding.emojiList.setVisibility(View.GONE);
        binding.stickerList.setVisibility(View.GONE);
        binding.editPanel.setVisibility(View.GONE);
        binding.filterList.setVisibility(View.VISIBLE);
        binding.adjustPanel.setVisibility(View.GONE);
        showingFilters = true;
        showingEmojis = false;
        showingStickers = false;
        showingAdjust = false;
        hasOverlay = false;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.filterList.setLayoutManager(linearLayoutManager);

        FilterAdapter adapter = new FilterAdapter(this, filterSource.getFilters(), this::applyFilterItem);
        binding.filterList.setAdapter(adapter);
    }

    /**
     * Sticker mode; a pick goes to loadSticker.
     */
    private void showStickerList() {
        binding.filterList.setVisibility(View.GONE);
        binding.emojiList.setVisibility(View.GONE);
        binding.adjustPanel.setVisibility(View.GONE);
        binding.stickerList.setVisibility(View.VISIBLE);
        binding.editPanel.setVisibility(View.GONE);
        showingStickers = true;
        showingEmojis = false;
        showingFilters = false;
        showingAdjust = false;
        hasOverlay = false;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.stickerList.setLayoutManager(linearLayoutManager);

        StickerAdapter stickerAdapter = new StickerAdapter(this, stickerSource.getStickers(), this::loadSticker);
        binding.stickerList.setAdapter(stickerAdapter);
    }

    @Override
    public int getAlphaProgress() {
        return binding.alphaSeekBar.getProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFilterBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The banner load is posted, so it runs after onCreate returns and the layout is attached.
        if (AdConfig.instance.getBannerState().equalsIgnoreCase("on")) {

            binding.getRoot().post(this::loadBanner);

        }


        // The image URI arrives as a string under the extra "key"; with no extras the editor
        // starts without an image.
        if (getIntent().getExtras() != null) {
            loadImageFromUri(Uri.parse(getIntent().getExtras().getString("key")));
        }

        application = (MyApplication) getApplication();
        // Injection must happen before the renderer and list sources are used below, since it
        // supplies them.
        application.appComponent.filterComponentFactory().create(this).inject(this);

        // The GL ES version must be set before setRenderer, as GLSurfaceView requires.
        binding.glSurfaceView.setEGLContextClientVersion(3);


        renderer.setCallback(this);


        binding.glSurfaceView.setRenderer(renderer);
        // With RENDERMODE_WHEN_DIRTY, frames are drawn only on requestRender, so each change to
        // the renderer asks for one.
        binding.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        targetWidth = getResources().getDisplayMetrics().widthPixels;


        // The overlay reports selection changes back through this activity.
        binding.customView.setListener(this);

        binding.closeAdjustButton.setOnClickListener(this::onFilterPanelClick);
        binding.closeEditButton.setOnClickListener(this::onPanelBackClick);
        binding.saveButton.setOnClickListener(this::onSaveClick);
        binding.firstParamSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("MainActivity", "onProgressChanged: " + progressToValue(progress));
                renderer.setFirstParam(progressToValue(progress));

                binding.glSurfaceView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.secondParamSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                renderer.setSecondParam(progressToValue(progress));
                binding.glSurfaceView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The size and alpha sliders act only on the selected sticker; CustomView ignores them
        // when nothing is selected, and also ignores a size of 0.
        binding.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                binding.customView.setSelectedSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                binding.customView.setSelectedAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.bottomNavigation.setOnItemSelectedListener(this::onNavigationItemSelected);


        binding.deleteButton.setOnClickListener(this::onDeleteClick);


        // select filter mode in ui

        showFilterList();
    }



    @Override
    public void resetPanels() {
        binding.editPanel.setVisibility(View.GONE);
        if (showingFilters) binding.filterList.setVisibility(View.VISIBLE);
        else if (showingStickers) binding.stickerList.setVisibility(View.VISIBLE);
        else if (showingEmojis) binding.emojiList.setVisibility(View.VISIBLE);
        else if (showingAdjust) binding.adjustPanel.setVisibility(View.VISIBLE);
    }
}

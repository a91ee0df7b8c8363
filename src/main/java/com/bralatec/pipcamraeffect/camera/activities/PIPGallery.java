/*
 * Shows saved images from a "PIP Camera" folder in a two-column grid and opens GalleryFullImage at
 * the tapped position. onCreate binds the views and sets up the grid and the empty list. onStart
 * rebuilds the list from disk each time the screen becomes visible, so files saved meanwhile
 * appear on return. When the folder gives no files, an empty-state text replaces the grid.
 */
package com.bralatec.pipcamraeffect.camera.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.GalleryAdapter;
import gallery.GalleryItem;

import config.AdConfig;

import com.bralatec.pipcamraeffect.R;
import com.bralatec.pipcamraeffect.camera.MyApplication;

import java.io.File;
import java.util.ArrayList;

public class PIPGallery extends AppCompatActivity {

    RecyclerView galleryRecyclerView;
    RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;
    ArrayList<GalleryItem> items;
    TextView emptyView;
    Toolbar toolbar;
    MyApplication app;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * items is cleared first because onStart runs again on every return, and the list would
     * otherwise collect duplicates. The adapter is only set when there are items. With none, the
     * empty view is shown and the list is hidden; with some, the list is shown again.
     */
    private void reloadGallery() {
        items.clear();
        if (loadImageFiles()) {
            adapter = new GalleryAdapter(items, new GalleryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(PIPGallery.this, GalleryFullImage.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            galleryRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            galleryRecyclerView.setVisibility(View.VISIBLE);
            galleryRecyclerView.setAdapter(adapter);
        }
    }

    private void loadBannerAd() {
        this.app.loadBanner(this, getString(R.string.banner_id), findViewById(R.id.frame_layout_banner), false, false);
    }

    /**
     * Fills items from the folder and returns whether that path is a directory. On Android 11 and
     * later the folder is in the app's own external files directory; earlier versions use the
     * shared external storage root.
     */
    private boolean loadImageFiles() {
        String pathName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pathName = this.getExternalFilesDir(null).getAbsolutePath() + "/PIP Camera";
        } else {
            pathName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PIP Camera";
        }
        File file = new File(pathName);
        // mkdir creates only the last path element. If it fails, isDirectory below is false and
        // the method returns false.
        if (!file.exists()) {
            file.mkdir();
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Add in reverse listing order
            for (int i = files.length - 1; i >= 0; i--) {
                final GalleryItem galleryItem = new GalleryItem(files[i].getAbsolutePath());
                items.add(galleryItem);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * A white bar with a black title and a back arrow as the home button, which
     * onOptionsItemSelected handles.
     */
    public void setupToolbar() {
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        this.toolbar.w();
        final ActionBar actionbar = getSupportActionBar();
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.backarrow);
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pipgallery);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.app = (MyApplication) this.getApplication();
        this.app.adLifecycle.onGalleryCreated(this);
        this.toolbar = findViewById(R.id.GalleryToolbar);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        setupToolbar();
        galleryRecyclerView = findViewById(R.id.gallery_recycler_view);
        emptyView = findViewById(R.id.text_view);
        galleryRecyclerView.m0();
        // Two columns, scrolling vertically, not reversed.
        layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        galleryRecyclerView.setLayoutManager(layoutManager);
        // Created once here and refilled in place by reloadGallery.
        items = new ArrayList<>();

        // The gallery banner uses its own setting, separate from the home screen banner.
        if (AdConfig.settings.galleryAdSetting().equalsIgnoreCase("on"))
            galleryRecyclerView.post(() -> loadBannerAd());
    }

    @Override
    protected void onStart() {
        super.onStart();
        reloadGallery();
    }
}

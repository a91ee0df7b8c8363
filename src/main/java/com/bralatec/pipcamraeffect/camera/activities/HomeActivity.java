/*
 * Runs the home screen: a navigation drawer, an image slider that advances by itself, two promo
 * texts that take turns, social share buttons, and buttons that start the picture-in-picture and
 * filter flows. The single-image PIP buttons set pipMode and an ad flag, then open a content
 * picker. The picked image is copied into app storage and passed with its mode to
 * ChooseImageActivity. The two- and three-image buttons start MainActivity for a result, and
 * onActivityResult sends the returned URI list to the matching editor. onCreate binds every view
 * the other handlers use, so it must run before any of them.
 */
package com.bralatec.pipcamraeffect.camera.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.bralatec.pipcamraeffect.R;
import com.bralatec.pipcamraeffect.camera.MainActivity;
import com.bralatec.pipcamraeffect.camera.MyApplication;
import com.bralatec.pipcamraeffect.camera.newWorld.filterapp.FilterActivity;

import adapters.SliderAdapter;

import config.AdConfig;

import dialogs.ExitDialogFragment;

import theme.ThemeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static so the static advanceSlider can reach it; it holds the pager of the most recently
     * created instance.
     */
    private static ViewPager sliderPager;
    /**
     * Index of the next page to show, shared by all instances; it wraps to 0 once it equals the
     * number of slider images.
     */
    private static int sliderPosition = 0;
    private static final Integer[] sliderImageIds = {
            R.drawable.slider_img,
            R.drawable.slider_2
    };
    /**
     * Reused for several launches; each assignment replaces the previous Intent.
     */
    Intent launchIntent;
    private MyApplication app;
    Context context;
    AdvanceDrawerLayout drawerLayout;
    Toolbar toolbar;
    NavigationView navigationView;
    LinearLayout closeDrawerButton;
    RelativeLayout cameraLayout;
    RelativeLayout galleryLayout;
    String shareUrl;

    ImageView facebookButton;
    ImageView twitterButton;
    ImageView instagramButton;
    ImageView facebookImage;
    ImageView twitterImage;
    ImageView instagramImage;
    String targetPackage;
    /**
     * Category sent to ChooseImageActivity: 1001 for shapes, 1000 for random and 999 for magazine.
     * It stays 0 until one of those buttons is pressed.
     */
    int pipMode = 0;
    boolean twoImageMode = false;
    private boolean threeImageMode = false;
    private final ArrayList<Integer> sliderImages = new ArrayList<>();
    private TextView sliderOne;
    private TextView sliderTwo;
    private Timer sliderTimer;

    /**
     * onCreate runs this one second after setup, by which time cameraLayout and galleryLayout are
     * already bound.
     */
    private void startHolderAnimations() {
        final Animation top_enter = AnimationUtils.loadAnimation(this, R.anim.holder_top_back);
        this.cameraLayout.startAnimation(top_enter);
        final Animation bottom_enter = AnimationUtils.loadAnimation(this, R.anim.holder_bottom_back);
        this.galleryLayout.startAnimation(bottom_enter);
    }

    /**
     * The Handler is created here on the main thread, so the Timer thread only posts to it and the
     * pager is always changed on the UI thread. onDestroy cancels the timer so it stops posting
     * once the activity is gone.
     */
    private void setupSlider() {
        this.sliderImages.addAll(Arrays.asList(sliderImageIds));
        sliderPager = findViewById(R.id.pager);
        // With two images, a limit of 2 keeps every page built.
        sliderPager.setOffscreenPageLimit(2);
        sliderPager.setAdapter(new SliderAdapter(this, sliderImages));
        final Handler handler = new Handler();
        final Runnable runnable = () -> advanceSlider();
        // Advance the slider every three seconds on the main thread
        sliderTimer = new Timer();
        sliderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 3000, 3000);
    }

    /**
     * The post-increment shows the current index and then moves it on. With two images the pager
     * goes to 0, then 1; when the index reaches 2 it resets to 0.
     */
    private static void advanceSlider() {
        if (sliderPosition == sliderImageIds.length) sliderPosition = 0;
        sliderPager.setCurrentItem(sliderPosition++, true);
    }

    /**
     * Both launchers are registered as field initializers, before the activity starts, as the
     * Activity Result API requires. Each one opens a content picker for the MIME type passed to
     * launch.
     */
    ActivityResultLauncher<String> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> copyPickedImage(uri));
    ActivityResultLauncher<String> filterImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> openFilterWithUri(uri));
    /**
     * Ad flag read by openChooseImage; "on" in any letter case means the next screen shows an ad.
     * The single-image cases assign it after pickImage, and this works because the picker result
     * arrives later.
     */
    String showAdSetting = "";

    /**
     * A cancelled pick delivers a null uri. uri.getPath() then throws NullPointerException, which
     * the outer catch only logs, so nothing is copied or opened.
     */
    private void copyPickedImage(Uri uri) {
        try {
            Log.i("HomeActivity", "getContentLauncher: " + uri.getPath());
            try {
                // Copy the picked image into app storage before editing it
                InputStream in = getContentResolver().openInputStream(uri);
                // Every pick writes to the same temp.jpg in the app's external files directory,
                // replacing the previous image.
                File out = new File(getExternalFilesDir(null) + File.separator + "temp.jpg");
                OutputStream outputStream = new FileOutputStream(out);
                // Copies in 8 KB chunks until read returns -1 at end of stream. Only len bytes of
                // each chunk are written, so a short final read adds no stale bytes.
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                }

                Log.d("HomeActivity", "saved path : " + out.getAbsolutePath());
                // The next screen gets both the original uri and the path of the local copy.
                openChooseImage(uri, out.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (NullPointerException e) {
            Log.i("HomeActivity", "getConetentLauncher: " + e.getMessage());
        }
    }

    /**
     * Passes the picked uri to FilterActivity as a string under "key". A cancelled pick gives a
     * null uri, whose getPath throws, and the exception is only logged.
     */
    private void openFilterWithUri(Uri uri) {
        try {
            Log.d("HomeActivity", "onActivityResult: " + uri.getPath());
            final Intent intent = new Intent(HomeActivity.this, FilterActivity.class);
            intent.putExtra("key", String.valueOf(uri));
            startActivity(intent);
        } catch (NullPointerException e) {
            Log.e("HomeActivity", "onActivityResult: " + e.getMessage());
        }
    }

    /**
     * Tries the Play Store app through a market: scheme first. If no activity handles that, it
     * falls back to the store's web page.
     */
    private void openEraserApp(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.background.imager.eraser")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.background.imager.eraser")));
        }
    }

    /**
     * Uses the same market-then-web fallback as openEraserApp, for a different package.
     */
    private void openBlurApp(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.auto.blur.photo")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.auto.blur.photo")));
        }
    }

    private void closeDrawer(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Saves "BLACK" or "WHITE" and recreates the activity, so onCreate applies the toolbar colours
     * and switch state again.
     */
    private void onThemeSwitched(CompoundButton buttonView, boolean isChecked) {
        ThemeHelper.saveTheme(this, isChecked ? "BLACK" : "WHITE");
        recreate();
    }

    /**
     * onCreate runs this through sliderPager.post, so it starts after the work already queued on
     * the main thread.
     */
    private void loadBannerAd() {
        app.loadBanner(this, getString(R.string.banner_id), (FrameLayout) findViewById(R.id.frame_layout_banner), true, false);
    }

    /**
     * Each share handler builds a store link from this app's package name and sends it to one app
     * through sendShareIntent; the handlers differ only in the target package.
     */
    private void onTwitterShareClick(View view) {
        shareUrl = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        targetPackage = "com.twitter.android";
        sendShareIntent(targetPackage, shareUrl);
    }

    private void onInstagramShareClick(View view) {
        shareUrl = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        targetPackage = "com.instagram.android";
        sendShareIntent(targetPackage, shareUrl);
    }

    private void onFacebookShareClick(View view) {
        shareUrl = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        targetPackage = "com.facebook.katana";
        sendShareIntent(targetPackage, shareUrl);
    }

    private void onTwitterClick(View view) {
        shareUrl = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        targetPackage = "com.twitter.android";
        sendShareIntent(targetPackage, shareUrl);
    }

    private void onInstagramClick(View view) {
        shareUrl = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        targetPackage = "com.instagram.android";
        sendShareIntent(targetPackage, shareUrl);
    }

    private void onFacebookClick(View view) {
        shareUrl = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        targetPackage = "com.facebook.katana";
        sendShareIntent(targetPackage, shareUrl);
    }

    /**
     * The picked uri arrives in copyPickedImage.
     */
    private void pickImage() {
        pickImageLauncher.launch("image/*");
    }

    /**
     * Each run swaps which text is visible and posts itself again on sliderOne, so the loop lasts
     * as long as that view. If neither text is visible, nothing changes but the loop still
     * reschedules.
     */
    private void startSliderFlip() {
        // Alternate between the two promo texts every four seconds
        sliderOne.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sliderOne.getVisibility() == View.VISIBLE) {
                    sliderTwo.setVisibility(View.VISIBLE);
                    sliderOne.setVisibility(View.GONE);
                } else if (sliderTwo.getVisibility() == View.VISIBLE) {
                    sliderOne.setVisibility(View.VISIBLE);
                    sliderTwo.setVisibility(View.GONE);
                }
                sliderOne.postDelayed(this, 4000);
            }
        }, 4000);
    }

    /**
     * For each network, both its image and its button call handlers that send the same store link
     * to that network's app package.
     */
    private void bindSocialClicks(ImageView instagramImage, ImageView facebookImage, ImageView twitterImage, ImageView instagramButton, ImageView facebookButton, ImageView twitterButton) {
        instagramButton.setOnClickListener(view -> onInstagramClick(view));
        facebookButton.setOnClickListener(view -> onFacebookClick(view));
        twitterButton.setOnClickListener(view -> onTwitterShareClick(view));
        instagramImage.setOnClickListener(view -> onInstagramShareClick(view));
        facebookImage.setOnClickListener(view -> onFacebookShareClick(view));
        twitterImage.setOnClickListener(view -> onTwitterClick(view));
    }

    /**
     * setPackage limits the send to one app. If that app is missing, startActivity throws
     * ActivityNotFoundException, and it is reported as not installed.
     */
    private void sendShareIntent(String packageName, String shareUrl) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            shareIntent.setType("text/plain");
            shareIntent.setPackage(packageName);
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "APP is not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * show_ad is true only when showAdSetting equals "on", ignoring case; category carries the
     * current pipMode.
     */
    private void openChooseImage(Uri uri, String picturePath) {
        launchIntent = new Intent(this, ChooseImageActivity.class);
        launchIntent.putExtra("imageUri", uri.toString());
        launchIntent.putExtra("category", pipMode);
        launchIntent.putExtra("path", picturePath);
        launchIntent.putExtra("show_ad", showAdSetting.equalsIgnoreCase("on"));
        startActivity(launchIntent);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Gallery, privacy and more-apps start their screens, then fall through to close the
        // drawer; About_US and Home only close it. nav_switch returns false so the item is not
        // shown as selected, and the embedded switch handles theme changes. Unknown ids return
        // true without closing the drawer.
        switch (item.getItemId()) {
            case R.id.PIP_Gallery:
                final Intent intent = new Intent(this, PIPGallery.class);
                startActivity(intent);
                break;
            case R.id.nav_switch:
                return false;
            case R.id.Privacy:
                // The document address is stored in shareUrl, overwriting any share link kept
                // there.
                shareUrl = "https://docs.google.com/document/d/PRIVACY_POLICY_DOC_ID/edit?usp=sharing";
                launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse(shareUrl));
                startActivity(launchIntent);
                break;
            case R.id.More_apps:
                shareUrl = "https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en";
                launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse(shareUrl));
                startActivity(launchIntent);
                break;
            case R.id.About_US:
            case R.id.Home:
                break;
            default:
                return true;
        }
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Hides the title and shows the sidebar icon as the home button. Tapping it reaches
     * onOptionsItemSelected with android.R.id.home, which opens the drawer.
     */
    public void setupToolbar() {
        setSupportActionBar(this.toolbar);
        this.toolbar.w();
        final ActionBar actionbar = getSupportActionBar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionbar.setHomeAsUpIndicator(R.drawable.sidebar);
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The codes match the ones onClick passes to startActivityForResult. Only RESULT_OK is
        // handled, and the "result" URI list is passed on unchanged to the editor.
        super.onActivityResult(requestCode, resultCode, data);
        // 421: two images picked, 420: three images picked
        if (requestCode == 421 && resultCode == RESULT_OK) {
            ArrayList<Uri> imageUriList = data.getParcelableArrayListExtra("result");

            launchIntent = new Intent(this, TwoImagePipEditorAcitivity.class);
            launchIntent.putParcelableArrayListExtra("result", imageUriList);
            startActivity(launchIntent);
        }
        if (requestCode == 420 && resultCode == RESULT_OK) {
            ArrayList<Uri> imageUriList = data.getParcelableArrayListExtra("result");

            launchIntent = new Intent(this, ThreeImagePip.class);
            launchIntent.putParcelableArrayListExtra("result", imageUriList);
            startActivity(launchIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it show the exit
        // dialog, which cannot be cancelled, instead of leaving.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.closeDrawer(GravityCompat.START);
        else {
            ExitDialogFragment exitDialogFragment = new ExitDialogFragment();
            exitDialogFragment.setCancelable(false);
            exitDialogFragment.show(getSupportFragmentManager(), "exit");
        }
    }

    @Override
    public void onClick(View v) {
        // Each flow reads its ad setting from AdConfig. Filter and the three single-image modes
        // open a content picker. The two- and three-image modes start MainActivity for a result,
        // and onActivityResult routes that result by request code.
        switch (v.getId()) {
            case R.id.home_gallery:
                startActivity(new Intent(HomeActivity.this, PIPGallery.class));
                break;
            case R.id.filterBtn:
                showAdSetting = AdConfig.settings.filtersAdSetting();

                app.logEvent("FiltersBtn");
                filterImageLauncher.launch("image/*");
                break;
            case R.id.home_shapes_pip:
                pipMode = 1001;
                pickImage();
                showAdSetting = AdConfig.settings.shapesAdSetting();
                break;
            case R.id.home_random_pip:
                pipMode = 1000;
                pickImage();
                showAdSetting = AdConfig.settings.randomAdSetting();
                break;
            case R.id.home_magazine_pip:
                pipMode = 999;
                pickImage();
                showAdSetting = AdConfig.settings.magazineAdSetting();
                break;
            case R.id.two_image_pip_home:
                showAdSetting = AdConfig.settings.twoImageAdSetting();
                twoImageMode = false;
                Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                intent.putExtra("istwoimage", true);
                intent.putExtra("show_ad", showAdSetting.equalsIgnoreCase("on"));
                // 421 is the code onActivityResult maps to TwoImagePipEditorAcitivity.
                startActivityForResult(intent, 421);
                break;
            case R.id.three_image_pip_home:
                showAdSetting = AdConfig.settings.threeImageAdSetting();
                threeImageMode = false;

                Intent threeImageIntent = new Intent(HomeActivity.this, MainActivity.class);
                threeImageIntent.putExtra("isThreeImage", true);
                threeImageIntent.putExtra("show_ad", showAdSetting.equalsIgnoreCase("on"));
                // 420 is the code onActivityResult maps to ThreeImagePip.
                startActivityForResult(threeImageIntent, 420);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Some of the order below matters. sliderOne must be visible before startSliderFlip, so
        // the first swap shows sliderTwo. setupSlider must run before the banner request, because
        // that request is posted to sliderPager.
        setContentView(R.layout.fragment_home_screen);

        app = (MyApplication) getApplication();
        app.adLifecycle.onHomeCreated(this);

        sliderOne = findViewById(R.id.slider_one);
        sliderTwo = findViewById(R.id.slider_two);
        sliderOne.setVisibility(View.VISIBLE);
        startSliderFlip();
        sliderOne.setOnClickListener(view -> openEraserApp(view));
        sliderTwo.setOnClickListener(view -> openBlurApp(view));
        drawerLayout = findViewById(R.id.drawer_layout);

        facebookButton = findViewById(R.id.fb);
        instagramButton = findViewById(R.id.inst);
        twitterButton = findViewById(R.id.twit);
        instagramImage = findViewById(R.id.insta_img);
        facebookImage = findViewById(R.id.fb_img);
        twitterImage = findViewById(R.id.twitter_img);
        final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        this.toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.navigation_drawer);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout.setViewScale(GravityCompat.START, 0.85f);
        drawerLayout.setRadius(GravityCompat.START, 35.0f);
        drawerLayout.setViewElevation(GravityCompat.START, 5.0f);
        setupToolbar();
        this.context = this;
        // The close button sits in header view 0 of the navigation drawer, not in the activity
        // layout.
        closeDrawerButton = navigationView.getHeaderView(0).findViewById(R.id.closedrawer);
        closeDrawerButton.setOnClickListener(view -> closeDrawer(view));
        setupSlider();
        bindSocialClicks(instagramImage, facebookImage, twitterImage, instagramButton, facebookButton, twitterButton);
        // The night-mode switch is the action view of the nav_switch menu item. Its checked state
        // is set from the saved theme before the listener is attached, so this initial setChecked
        // does not call onThemeSwitched and recreate the activity.
        final SwitchCompat nightmodeSwitch = (SwitchCompat) navigationView.getMenu().findItem(R.id.nav_switch).getActionView();
        boolean isDarkTheme = ThemeHelper.getSavedTheme(this).equals("BLACK");
        if (isDarkTheme) {
            nightmodeSwitch.setChecked(true);
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            nightmodeSwitch.setChecked(false);
            toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        nightmodeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onThemeSwitched(buttonView, isChecked));
        cameraLayout = findViewById(R.id.camera);
        galleryLayout = findViewById(R.id.gallery);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        LinearLayout btnImageFilter = findViewById(R.id.filterBtn);
        LinearLayout btnShapesPipFrame = findViewById(R.id.home_shapes_pip);
        LinearLayout btnGallery = findViewById(R.id.home_gallery);
        LinearLayout btnRandomPipFrame = findViewById(R.id.home_random_pip);
        LinearLayout btnMagazinePipFrame = findViewById(R.id.home_magazine_pip);
        LinearLayout btnTwoImagePip = findViewById(R.id.two_image_pip_home);
        LinearLayout btnThreeImagePip = findViewById(R.id.three_image_pip_home);
        btnImageFilter.setOnClickListener(this);
        btnShapesPipFrame.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnRandomPipFrame.setOnClickListener(this);
        btnMagazinePipFrame.setOnClickListener(this);
        btnTwoImagePip.setOnClickListener(this);
        btnThreeImagePip.setOnClickListener(this);

        // Runs on the main thread one second later.
        new Handler().postDelayed(() -> startHolderAnimations(), 1000);

        // The banner loads only when the setting equals "on", ignoring case.
        if (AdConfig.settings.bannerAdSetting().equalsIgnoreCase("on"))
            sliderPager.post(() -> loadBannerAd());
    }

    @Override
    protected void onDestroy() {
        // Stops the slider timer so no more advance tasks are posted after destruction.
        sliderTimer.cancel();
        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, whether or not it was handled.
        if (item.getItemId() == android.R.id.home)
            this.drawerLayout.openDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String oldTheme = ThemeHelper.getSavedTheme(this);
        if (!Objects.equals(ThemeHelper.getSavedTheme(this), oldTheme)) {
            recreate();
        }
    }
}

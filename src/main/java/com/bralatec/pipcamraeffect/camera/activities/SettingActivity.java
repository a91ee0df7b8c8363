/*
 * Runs the settings screen: it looks up its text views, shows a fixed save-path label and the
 * installed version name, and gives five views click handlers. Those handlers open the store
 * listing, an email chooser, two web pages or the PIPGallery activity. The content view must be
 * set before the lookups, and the lookups must come before loadVersionName, which writes into
 * versionNameText. The two web-page handlers share one ACTION_VIEW intent and replace its data
 * before each launch.
 */
package com.bralatec.pipcamraeffect.camera.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralatec.pipcamraeffect.R;

public class SettingActivity extends AppCompatActivity
{
    /**
     * Set to the page address by the more-apps and privacy-policy handlers just before they launch
     * it.
     */
    String lastUrl;
    /**
     * Created once in onCreate and reused; each handler that uses it overwrites its data URI, so
     * the previous page is never carried over.
     */
    Intent viewIntent;
    TextView savePathText;
    TextView versionNameText;
    TextView feedbackText;
    TextView galleryText;
    TextView moreAppsText;
    TextView privacyPolicyText;
    TextView checkUpdatesText;

    /**
     * Reads versionName from this package's PackageInfo; if the lookup throws
     * NameNotFoundException, the string stays empty and the label shows only its prefix.
     */
    private void loadVersionName() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("versionName ",""+versionName);
        versionNameText.setText("App Version "+versionName);
    }
    /**
     * Tries the store app first through the market scheme; only when no activity can handle that
     * intent does it open the same listing's web page. That second launch is not guarded, so its
     * own ActivityNotFoundException reaches the caller.
     */
    public static void openPlayStore(Context context)
    {
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            return;
        }
        catch (ActivityNotFoundException e)
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Passing FLAG_FULLSCREEN as both value and mask changes only that one window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.viewIntent = new Intent(Intent.ACTION_VIEW);
        feedbackText = findViewById(R.id.feedback_text);
        savePathText = findViewById(R.id.savepath_text);
        versionNameText = findViewById(R.id.versionname_text);
        checkUpdatesText = findViewById(R.id.chk_for_updats);
        galleryText = findViewById(R.id.gallery_text);
        moreAppsText = findViewById(R.id.more_apps);
        privacyPolicyText = findViewById(R.id.privacy_policy);
        savePathText.setText("/Internal storage/PIP Camera");
        loadVersionName();


        checkUpdatesText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                openPlayStore(SettingActivity.this);
            }
        });
        feedbackText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The MIME type limits the chooser to apps that accept text/html sends;
                // EXTRA_EMAIL takes an array of recipient strings.
                emailIntent.setType("text/html");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact from - PIP Camera");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                SettingActivity.this.startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        moreAppsText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                lastUrl = "https://apps.example/developer";
                viewIntent.setData(Uri.parse("https://apps.example/developer"));
                startActivity(viewIntent);
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                lastUrl = "https://docs.example/privacy-policy";
                viewIntent.setData(Uri.parse("https://docs.example/privacy-policy"));
                startActivity(viewIntent);
            }
        });
        galleryText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                startActivity(new Intent(SettingActivity.this, PIPGallery.class));
            }
        });
    }
}

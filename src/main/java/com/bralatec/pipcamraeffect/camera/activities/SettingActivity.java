package com.bralatec.pipcamraeffect.camera.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralatec.pipcamraeffect.R;

/**
 * Settings screen. It shows the save path and app version, and sends each text row to the store
 * page, an email chooser, a web page or the in-app gallery.
 */
public class SettingActivity extends AppCompatActivity
{
    String lastUrl;
    Intent i;
    TextView savePathText;
    TextView versionNameText;
    TextView feedbackText;
    TextView galleryText;
    TextView moreAppsText;
    TextView privacyPolicyText;
    TextView checkUpdatesText;

    /**
     * If the package lookup fails, the version stays an empty string and the label reads "App
     * Version " with nothing after it.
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
     * Tries the store app's market scheme first. Only if nothing handles it, the same details page
     * opens over http in whatever handles web links. An ActivityNotFoundException from that second
     * start reaches the caller.
     */
    public static void openPlayStore(Context paramContext)
    {
        try
        {
            paramContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + paramContext.getPackageName())));
            return;
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
            paramContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + paramContext.getPackageName())));
        }
    }
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_setting);
        // 1024 is FLAG_FULLSCREEN. Passing it as both value and mask changes only that one window
        // flag.
        getWindow().setFlags(1024, 1024);
        // One VIEW intent is shared by the more-apps and privacy rows. Each click overwrites its
        // data URI before starting it.
        this.i = new Intent("android.intent.action.VIEW");
        feedbackText = (TextView)findViewById(R.id.feedback_text);
        savePathText = (TextView)findViewById(R.id.savepath_text);
        versionNameText = (TextView)findViewById(R.id.versionname_text);
        checkUpdatesText = (TextView)findViewById(R.id.chk_for_updats);
        galleryText = (TextView)findViewById(R.id.gallery_text);
        moreAppsText = (TextView)findViewById(R.id.more_apps);
        privacyPolicyText = (TextView)findViewById(R.id.privacy_policy);
        // The label is a fixed literal and is not read from storage.
        savePathText.setText("/Internal storage/PIP Camera");
        loadVersionName();


        checkUpdatesText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                openPlayStore(SettingActivity.this);
            }
        });
        feedbackText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                // The chooser offers every app that accepts a SEND of text/html, so the list is
                // not limited to mail apps.
                Intent localIntent = new Intent("android.intent.action.SEND");
                localIntent.setType("text/html");
                localIntent.putExtra("android.intent.extra.EMAIL", new String[] { "support@mail.example" });
                localIntent.putExtra("android.intent.extra.SUBJECT", "Contact from - PIP Camera");
                localIntent.putExtra("android.intent.extra.TEXT", "");
                SettingActivity.this.startActivity(Intent.createChooser(localIntent, "Send email..."));
            }
        });
        moreAppsText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                lastUrl = "https://apps.example/developer";
                i.setData(Uri.parse("https://apps.example/developer"));
                startActivity(i);
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                lastUrl = "https://docs.example/privacy-policy";
                i.setData(Uri.parse("https://docs.example/privacy-policy"));
                startActivity(i);
            }
        });
        galleryText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                startActivity(new android.content.Intent(SettingActivity.this, PIPGallery.class));
            }
        });
    }
}

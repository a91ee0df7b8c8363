package com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.collagepip;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import callbacks.CollageCallback;
import effects.ImageAdjuster;
import frames.FrameCatalog;
import models.CollageLayout;

public class PIPCollageMaker extends AppCompatActivity implements CollageCallback {

    private ArrayList<View> pipViews;
    private int frameIndex = 0;
    private int canvasHeight = 0;

    private int canvasWidth2 = 0;
    private int canvasWidth = 0;
    private int canvasHeight2 = 0;

    CollageLayout frameInfo;

    ImageView blurIntensityButton;
    private SeekBar seekBar;
    private LinearLayout blurContainer;


    private Bitmap adjustedBitmap = null;
    private Bitmap backgroundBitmap = null;
    private Bitmap frameBitmap12 = null;
    private Bitmap frameBitmap13 = null;
    private Bitmap frameBitmap14 = null;
    private Bitmap frameBitmap15 = null;
    private Bitmap frameBitmap16 = null;
    private Bitmap frameBitmap17 = null;
    private Bitmap frameBitmap18 = null;
    private Bitmap frameBitmap19 = null;
    private Bitmap frameBitmap20 = null;
    private Bitmap addImageBitmap = null;
    private Bitmap sourceBitmap = null;
    private Bitmap bitmap = null;
    private int category = 1;


    /**
     * Loads everything a frame needs away from the UI thread: the placeholder image, an adjusted
     * copy of the source photo, the frame background and up to nine masks. The results are written
     * straight into the activity's fields.
     */
    private class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;


        /**
         * The lint warning is suppressed because seekBar.getProgress() is read on the worker
         * thread; the task assumes the seek bar is not being changed while it runs.
         */
        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... params) {

            // The placeholder is decoded again on every run, even when it was loaded before.
            addImageBitmap = BitmapFactory.decodeResource(getResources(), com.bralatec.pipcamraeffect.R.drawable.addnewimage);

            // The adjusted image is rebuilt from sourceBitmap only while bitmap is null; once
            // bitmap is set, adjustedBitmap keeps its earlier value.
            if (bitmap == null) {
                adjustedBitmap = ImageAdjuster.adjust(sourceBitmap, seekBar.getProgress());
            }

            InputStream open;
            AssetManager assets = getAssets();
            // category picks the frame catalog and asset folder: 2 for double, 3 for triple, 4 for
            // more, and 1 or any other value for single. frameIndex must be a valid index in that
            // catalog, or get() throws.
            int type = category;
            String img;
            if (type != 1) {
                if (type == 2) {
                    frameInfo = null;
                    frameInfo = FrameCatalog.doubleFrames.get(frameIndex);
                    // Asset paths are built as pip/<group>/frame<index>, for example
                    // pip/double/frame3, and each folder holds moby.png, mask.png and mask1.png to
                    // mask8.png as needed.
                    img = "pip/double/frame" + frameIndex;
                } else if (type == 3) {
                    frameInfo = null;
                    frameInfo = FrameCatalog.tripleFrames.get(frameIndex);

                    img = "pip/triple/frame" + frameIndex;
                } else if (type == 4) {
                    frameInfo = null;
                    frameInfo = FrameCatalog.moreFrames.get(frameIndex);
                    img = "pip/more/frame" + frameIndex;
                } else {
                    frameInfo = null;
                    frameInfo = FrameCatalog.singleFrames.get(frameIndex);
                    img = "pip/single/frame" + frameIndex;
                }
            } else {
                frameInfo = null;
                frameInfo = FrameCatalog.singleFrames.get(frameIndex);
                img = "pip/single/frame" + frameIndex;
            }
            // moby.png is the frame's background image. It is decoded at full size, then stretched
            // to the canvas without filtering.
            String bk = img + "/moby.png";
            try {
                // frameInfo cannot be null here, because every branch above assigns it from a
                // catalog.
                if (frameInfo.isSquare && !frameInfo.isFullSize) {
                    open = assets.open(bk);
                    // Square frames that are not full size take their background at canvasWidth2
                    // by canvasHeight; every other frame uses canvasHeight2 by canvasWidth, the
                    // same pair the non-square and full-size square masks are scaled against.
                    backgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(open), canvasWidth2, canvasHeight, false);

                } else {
                    open = assets.open(bk);
                    backgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(open), canvasHeight2, canvasWidth, false);

                }
                open.close();
            } catch (IOException e) {
                // A failed background load is only logged; the task goes on with backgroundBitmap
                // unchanged, which can still hold the bitmap from an earlier run.
                e.printStackTrace();
            }


            // Masks are scaled from their asset size (1242x1923, or 612x612 for square frames) to the canvas.
            String msk = img + "/mask.png";
            // Three mask layouts follow: non-square frames are scaled from a 1242x1923 base,
            // full-size square frames from 612x612 using canvasHeight2 and canvasWidth, and other
            // square frames from 612x612 using canvasWidth2 and canvasHeight. Each branch must
            // keep its divisor and its canvas pair together.
            if (!frameInfo.isSquare) {
                try {
                    open = assets.open(msk);
                    frameBitmap12 = BitmapFactory.decodeStream(open);
                    // A mask keeps its share of the base frame: with canvasHeight2 = 1080 and a
                    // 621-wide mask, the new width is 1080 * 621 / 1242 = 540. The multiply
                    // happens before the integer divide, so the result is truncated only once.
                    frameBitmap12 = Bitmap.createScaledBitmap(frameBitmap12, (canvasHeight2 * frameBitmap12.getWidth()) / 1242, (((canvasWidth)) * frameBitmap12.getHeight()) / 1923, false);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

                // maskCount decides how many mask files are read, in order mask.png, mask1.png up
                // to mask8.png; the task returns as soon as the count is reached, so fields for
                // higher masks keep whatever they held before.
                if (frameInfo.maskCount < 2) {
                    return null;
                }
                msk = img + "/mask1.png";
                try {
                    open = assets.open(msk);
                    frameBitmap13 = BitmapFactory.decodeStream(open);
                    frameBitmap13 = Bitmap.createScaledBitmap(frameBitmap13, (canvasHeight2 * frameBitmap13.getWidth()) / 1242, (canvasWidth) * frameBitmap13.getHeight() / 1923, false);
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                if (frameInfo.maskCount < 3) {
                    return null;
                }
                msk = img + "/mask2.png";
                try {
                    open = assets.open(msk);
                    frameBitmap14 = BitmapFactory.decodeStream(open);
                    frameBitmap14 = Bitmap.createScaledBitmap(frameBitmap14, (canvasHeight2 * frameBitmap14.getWidth()) / 1242, (canvasWidth) * frameBitmap14.getHeight() / 1923, false);
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                if (frameInfo.maskCount < 4) {
                    return null;
                }
                msk = img + "/mask3.png";
                try {
                    open = assets.open(msk);
                    frameBitmap15 = BitmapFactory.decodeStream(open);
                    frameBitmap15 = Bitmap.createScaledBitmap(frameBitmap15, (canvasHeight2 * frameBitmap15.getWidth()) / 1242, (canvasWidth) * frameBitmap15.getHeight() / 1923, false);
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                if (frameInfo.maskCount < 5) {
                    return null;
                }
                msk = img + "/mask4.png";
                try {
                    open = assets.open(msk);
                    frameBitmap16 = BitmapFactory.decodeStream(open);
                    frameBitmap16 = Bitmap.createScaledBitmap(frameBitmap16, (canvasHeight2 * frameBitmap16.getWidth()) / 1242, (canvasWidth) * frameBitmap16.getHeight() / 1923, false);
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
                if (frameInfo.maskCount < 6) {
                    return null;
                }
                msk = img + "/mask5.png";
                try {
                    open = assets.open(msk);
                    frameBitmap17 = BitmapFactory.decodeStream(open);
                    frameBitmap17 = Bitmap.createScaledBitmap(frameBitmap17, (canvasHeight2 * frameBitmap17.getWidth()) / 1242, (canvasWidth) * frameBitmap17.getHeight() / 1923, false);
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
                if (frameInfo.maskCount < 7) {
                    return null;
                }
                msk = img + "/mask6.png";
                try {
                    open = assets.open(msk);
                    frameBitmap18 = BitmapFactory.decodeStream(open);
                    frameBitmap18 = Bitmap.createScaledBitmap(frameBitmap18, (canvasHeight2 * frameBitmap18.getWidth()) / 1242, (canvasWidth) * frameBitmap18.getHeight() / 1923, false);
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
                if (frameInfo.maskCount < 8) {
                    return null;
                }
                msk = img + "/mask7.png";
                try {
                    open = assets.open(msk);
                    frameBitmap19 = BitmapFactory.decodeStream(open);
                    frameBitmap19 = Bitmap.createScaledBitmap(frameBitmap19, (canvasHeight2 * frameBitmap19.getWidth()) / 1242, (canvasWidth) * frameBitmap19.getHeight() / 1923, false);
                } catch (IOException e9) {
                    e9.printStackTrace();
                }
                // The last step checks equality with 9, not "less than", so a count above 9 also
                // stops after mask7.png and mask8.png is never loaded.
                if (frameInfo.maskCount != 9) {
                    return null;
                }
                msk = img + "/mask8.png";
                try {
                    open = assets.open(msk);
                    frameBitmap20 = BitmapFactory.decodeStream(open);
                    frameBitmap20 = Bitmap.createScaledBitmap(frameBitmap20, (canvasHeight2 * frameBitmap20.getWidth()) / 1242, (canvasWidth) * frameBitmap20.getHeight() / 1923, false);
                    return null;
                } catch (IOException e10) {
                    e10.printStackTrace();
                    return null;
                }
            } else if (frameInfo.isSquare && frameInfo.isFullSize) {
                try {
                    open = assets.open(msk);
                    frameBitmap12 = BitmapFactory.decodeStream(open);
                    frameBitmap12 = Bitmap.createScaledBitmap(frameBitmap12, (canvasHeight2 * frameBitmap12.getWidth()) / 612, (canvasWidth) * frameBitmap12.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Same count-driven early return as the non-square branch; keep these checks in
                // step with the file numbering.
                if (frameInfo.maskCount < 2) {
                    return null;
                }
                msk = img + "/mask1.png";
                try {
                    open = assets.open(msk);
                    frameBitmap13 = BitmapFactory.decodeStream(open);
                    frameBitmap13 = Bitmap.createScaledBitmap(frameBitmap13, (canvasHeight2 * frameBitmap13.getWidth()) / 612, (canvasWidth) * frameBitmap13.getHeight() / 612, false);
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                if (frameInfo.maskCount < 3) {
                    return null;
                }
                msk = img + "/mask2.png";
                try {
                    open = assets.open(msk);
                    frameBitmap14 = BitmapFactory.decodeStream(open);
                    frameBitmap14 = Bitmap.createScaledBitmap(frameBitmap14, (canvasHeight2 * frameBitmap14.getWidth()) / 612, (canvasWidth) * frameBitmap14.getHeight() / 612, false);
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                if (frameInfo.maskCount < 4) {
                    return null;
                }
                msk = img + "/mask3.png";
                try {
                    open = assets.open(msk);
                    frameBitmap15 = BitmapFactory.decodeStream(open);
                    frameBitmap15 = Bitmap.createScaledBitmap(frameBitmap15, (canvasHeight2 * frameBitmap15.getWidth()) / 612, (canvasWidth) * frameBitmap15.getHeight() / 612, false);
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                if (frameInfo.maskCount < 5) {
                    return null;
                }
                msk = img + "/mask4.png";
                try {
                    open = assets.open(msk);
                    frameBitmap16 = BitmapFactory.decodeStream(open);
                    frameBitmap16 = Bitmap.createScaledBitmap(frameBitmap16, (canvasHeight2 * frameBitmap16.getWidth()) / 612, (canvasWidth) * frameBitmap16.getHeight() / 612, false);
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
                if (frameInfo.maskCount < 6) {
                    return null;
                }
                msk = img + "/mask5.png";
                try {
                    open = assets.open(msk);
                    frameBitmap17 = BitmapFactory.decodeStream(open);
                    frameBitmap17 = Bitmap.createScaledBitmap(frameBitmap17, (canvasHeight2 * frameBitmap17.getWidth()) / 612, (canvasWidth) * frameBitmap17.getHeight() / 612, false);
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
                if (frameInfo.maskCount < 7) {
                    return null;
                }
                msk = img + "/mask6.png";
                try {
                    open = assets.open(msk);
                    frameBitmap18 = BitmapFactory.decodeStream(open);
                    frameBitmap18 = Bitmap.createScaledBitmap(frameBitmap18, (canvasHeight2 * frameBitmap18.getWidth()) / 612, (canvasWidth) * frameBitmap18.getHeight() / 612, false);
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
                if (frameInfo.maskCount < 8) {
                    return null;
                }
                msk = img + "/mask7.png";
                try {
                    open = assets.open(msk);
                    frameBitmap19 = BitmapFactory.decodeStream(open);
                    frameBitmap19 = Bitmap.createScaledBitmap(frameBitmap19, (canvasHeight2 * frameBitmap19.getWidth()) / 612, (canvasWidth) * frameBitmap19.getHeight() / 612, false);
                } catch (IOException e9) {
                    e9.printStackTrace();
                }
                // Equality with 9 here as well: any count other than 9 at this point returns
                // without reading mask8.png.
                if (frameInfo.maskCount != 9) {
                    return null;
                }
                msk = img + "/mask8.png";
                try {
                    open = assets.open(msk);
                    frameBitmap20 = BitmapFactory.decodeStream(open);
                    frameBitmap20 = Bitmap.createScaledBitmap(frameBitmap20, (canvasHeight2 * frameBitmap20.getWidth()) / 612, (canvasWidth) * frameBitmap20.getHeight() / 612, false);
                    return null;
                } catch (IOException e10) {
                    e10.printStackTrace();
                    return null;
                }
            } else {
                try {
                    open = assets.open(msk);
                    frameBitmap12 = BitmapFactory.decodeStream(open);
                    // This branch scales by canvasWidth2 and canvasHeight, matching the background
                    // size chosen for square frames that are not full size.
                    frameBitmap12 = Bitmap.createScaledBitmap(frameBitmap12, (canvasWidth2 * frameBitmap12.getWidth()) / 612, (canvasHeight) * frameBitmap12.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 2) {
                    return null;
                }
                msk = img + "/mask1.png";
                try {
                    open = assets.open(msk);
                    frameBitmap13 = BitmapFactory.decodeStream(open);
                    frameBitmap13 = Bitmap.createScaledBitmap(frameBitmap13, (canvasWidth2 * frameBitmap13.getWidth()) / 612, (canvasHeight) * frameBitmap13.getHeight() / 612, false);
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                if (frameInfo.maskCount < 3) {
                    return null;
                }
                msk = img + "/mask2.png";
                try {
                    open = assets.open(msk);
                    frameBitmap14 = BitmapFactory.decodeStream(open);
                    frameBitmap14 = Bitmap.createScaledBitmap(frameBitmap14, (canvasWidth2 * frameBitmap14.getWidth()) / 612, (canvasHeight) * frameBitmap14.getHeight() / 612, false);
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                if (frameInfo.maskCount < 4) {
                    return null;
                }
                msk = img + "/mask3.png";
                try {
                    open = assets.open(msk);
                    frameBitmap15 = BitmapFactory.decodeStream(open);
                    frameBitmap15 = Bitmap.createScaledBitmap(frameBitmap15, (canvasWidth2 * frameBitmap15.getWidth()) / 612, (canvasHeight) * frameBitmap15.getHeight() / 612, false);
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                if (frameInfo.maskCount < 5) {
                    return null;
                }
                msk = img + "/mask4.png";
                try {
                    open = assets.open(msk);
                    frameBitmap16 = BitmapFactory.decodeStream(open);
                    frameBitmap16 = Bitmap.createScaledBitmap(frameBitmap16, (canvasWidth2 * frameBitmap16.getWidth()) / 612, (canvasHeight) * frameBitmap16.getHeight() / 612, false);
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
                if (frameInfo.maskCount < 6) {
                    return null;
                }
                msk = img + "/mask5.png";
                try {
                    open = assets.open(msk);
                    frameBitmap17 = BitmapFactory.decodeStream(open);
                    frameBitmap17 = Bitmap.createScaledBitmap(frameBitmap17, (canvasWidth2 * frameBitmap17.getWidth()) / 612, (canvasHeight) * frameBitmap17.getHeight() / 612, false);
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
                if (frameInfo.maskCount < 7) {
                    return null;
                }
                msk = img + "/mask6.png";
                try {
                    open = assets.open(msk);
                    frameBitmap18 = BitmapFactory.decodeStream(open);
                    frameBitmap18 = Bitmap.createScaledBitmap(frameBitmap18, (canvasWidth2 * frameBitmap18.getWidth()) / 612, (canvasHeight) * frameBitmap18.getHeight() / 612, false);
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
                if (frameInfo.maskCount < 8) {
                    return null;
                }
                msk = img + "/mask7.png";
                try {
                    open = assets.open(msk);
                    frameBitmap19 = BitmapFactory.decodeStream(open);
                    frameBitmap19 = Bitmap.createScaledBitmap(frameBitmap19, (canvasWidth2 * frameBitmap19.getWidth()) / 612, (canvasHeight) * frameBitmap19.getHeight() / 612, false);
                } catch (IOException e9) {
                    e9.printStackTrace();
                }
                // Equality with 9 again; counts above 9 end here without a ninth mask.
                if (frameInfo.maskCount != 9) {
                    return null;
                }
                msk = img + "/mask8.png";
                try {
                    open = assets.open(msk);
                    frameBitmap20 = BitmapFactory.decodeStream(open);
                    frameBitmap20 = Bitmap.createScaledBitmap(frameBitmap20, (canvasWidth2 * frameBitmap20.getWidth()) / 612, (canvasHeight) * frameBitmap20.getHeight() / 612, false);
                    return null;
                } catch (IOException e10) {
                    e10.printStackTrace();
                    return null;
                }
            }
        }
    }

}

/*
 * Loads the images that a picture-in-picture frame needs on a background thread: an "add image"
 * drawable, an adjusted copy of the source photo, the frame's background, and up to nine mask
 * images. The category field picks which FrameCatalog list and asset folder to use, and frameIndex
 * picks the entry and subfolder. The chosen CollageLayout's isSquare and isFullSize flags decide
 * which canvas sizes the background and masks are scaled to, and its maskCount decides how many
 * masks are read. Every result is written into fields of the enclosing activity, so category,
 * frameIndex, the canvas sizes and sourceBitmap must be set before the task runs.
 */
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

/**
 * Activity that holds the selected frame, the canvas sizes and the decoded bitmaps that
 * BackgroundLoadTask fills in.
 */
public class PIPCollageMaker extends AppCompatActivity implements CollageCallback {

    private ArrayList<View> pipViews;
    /**
     * Zero-based position in the chosen catalog list, also appended to the asset folder name, so
     * index 5 in category 3 reads from "pip/triple/frame5".
     */
    private int frameIndex = 0;
    /**
     * Target height for square frames that are not full size, paired with canvasWidth2 as the
     * target width.
     */
    private int canvasHeight = 0;

    /**
     * Target width for square, non-full-size frames; used with canvasHeight for both the
     * background and the masks.
     */
    private int canvasWidth2 = 0;
    /**
     * Used as the target height for non-square and full-size square frames, paired with
     * canvasHeight2 as the width.
     */
    private int canvasWidth = 0;
    /**
     * Used as the target width for non-square and full-size square frames, since it is the first
     * size argument passed to createScaledBitmap in those branches.
     */
    private int canvasHeight2 = 0;

    /**
     * Catalog entry chosen by the task; its isSquare, isFullSize and maskCount values drive all
     * sizing and how many masks load.
     */
    CollageLayout frameInfo;

    ImageView blurIntensityButton;
    /**
     * Its current progress is the second argument to ImageAdjuster.adjust when no bitmap has been
     * set.
     */
    private SeekBar seekBar;
    private LinearLayout blurContainer;


    /**
     * Output of ImageAdjuster.adjust on sourceBitmap, recomputed only while bitmap is null.
     */
    private Bitmap adjustedBitmap = null;
    /**
     * Frame background decoded from the "moby.png" asset and scaled to one of the two canvas size
     * pairs.
     */
    private Bitmap backgroundBitmap = null;
    /**
     * maskBitmap1 through maskBitmap9 hold mask.png, mask1.png up to mask8.png in that order; a
     * run only reassigns the first maskCount of them, so the rest keep whatever they held before.
     */
    private Bitmap maskBitmap1 = null;
    private Bitmap maskBitmap2 = null;
    private Bitmap maskBitmap3 = null;
    private Bitmap maskBitmap4 = null;
    private Bitmap maskBitmap5 = null;
    private Bitmap maskBitmap6 = null;
    private Bitmap maskBitmap7 = null;
    private Bitmap maskBitmap8 = null;
    private Bitmap maskBitmap9 = null;
    /**
     * Decoded again from the drawable resource at the start of every task run.
     */
    private Bitmap addImageBitmap = null;
    private Bitmap sourceBitmap = null;
    private Bitmap bitmap = null;
    /**
     * Selects the frame group: 2 double, 3 triple, 4 more; 1 and any other value fall back to
     * single frames.
     */
    private int category = 1;


    /**
     * Runs doInBackground on a worker thread and returns nothing; all results are handed back
     * through the enclosing activity's fields.
     */
    private class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;


        /**
         * Suppresses the lint warning about reading seekBar, a view, from this worker-thread
         * method.
         */
        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... params) {

            addImageBitmap = BitmapFactory.decodeResource(getResources(), com.bralatec.pipcamraeffect.R.drawable.addnewimage);

            // The adjusted copy is only produced when no bitmap has been set, and it uses the
            // slider position at the moment the task runs.
            if (bitmap == null) {
                adjustedBitmap = ImageAdjuster.adjust(sourceBitmap, seekBar.getProgress());
            }

            InputStream open;
            AssetManager assets = getAssets();
            // Copies category once so the branch below sees a single value for the whole run.
            int type = category;
            String img;
            // Categories 2, 3 and 4 each read their own catalog list and folder; every other
            // value, 1 included, ends in the single-frame list.
            if (type != 1) {
                if (type == 2) {
                    frameInfo = null;
                    frameInfo = FrameCatalog.doubleFrames.get(frameIndex);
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
            // Background and masks share the folder prefix, e.g. "pip/double/frame2/moby.png" for
            // category 2, index 2.
            String bk = img + "/moby.png";
            try {
                // Square frames that are not full size use canvasWidth2 by canvasHeight; every
                // other frame uses canvasHeight2 by canvasWidth, with the same pairing repeated
                // for the masks below.
                if (frameInfo.isSquare && !frameInfo.isFullSize) {
                    open = assets.open(bk);
                    // Filtering is off (last argument false), so scaling uses nearest-neighbour
                    // sampling.
                    backgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(open), canvasWidth2, canvasHeight, false);

                } else {
                    open = assets.open(bk);
                    backgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(open), canvasHeight2, canvasWidth, false);

                }
                open.close();
            } catch (IOException e) {
                // On a failed open the stack trace is printed and backgroundBitmap keeps its
                // previous value; mask loading still goes ahead.
                e.printStackTrace();
            }


            // Masks are scaled from their asset size (1242x1923, or 612x612 for square frames) to the canvas.
            String msk = img + "/mask.png";
            // Three sizing branches follow: non-square frames scale against the tall asset size,
            // full-size square frames against 612 with the canvasHeight2/canvasWidth pair, and
            // other square frames against 612 with the canvasWidth2/canvasHeight pair.
            if (!frameInfo.isSquare) {
                try {
                    open = assets.open(msk);
                    maskBitmap1 = BitmapFactory.decodeStream(open);
                    // Multiplying before dividing keeps integer precision: with canvasHeight2 =
                    // 621 and canvasWidth = 960, a 1242x1923 mask becomes 621x960, while a mask
                    // 621 wide becomes 621*621/1242 = 310 wide after truncation.
                    maskBitmap1 = Bitmap.createScaledBitmap(maskBitmap1, (canvasHeight2 * maskBitmap1.getWidth()) / 1242, (((canvasWidth)) * maskBitmap1.getHeight()) / 1923, false);
                } catch (IOException e) {
                    // A missing or unreadable mask only prints the trace; the field keeps its
                    // earlier value and the count checks continue.
                    e.printStackTrace();
                }

                // Each check ends the run once maskCount masks are loaded: a count of 1 stops here
                // with only maskBitmap1, a count of 3 passes two checks and stops before
                // mask3.png.
                if (frameInfo.maskCount < 2) {
                    return null;
                }
                msk = img + "/mask1.png";
                try {
                    open = assets.open(msk);
                    maskBitmap2 = BitmapFactory.decodeStream(open);
                    // Same scaling as the first mask, so every mask of a frame keeps its size
                    // relative to the 1242x1923 layout.
                    maskBitmap2 = Bitmap.createScaledBitmap(maskBitmap2, (canvasHeight2 * maskBitmap2.getWidth()) / 1242, (canvasWidth) * maskBitmap2.getHeight() / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 3) {
                    return null;
                }
                msk = img + "/mask2.png";
                try {
                    open = assets.open(msk);
                    maskBitmap3 = BitmapFactory.decodeStream(open);
                    maskBitmap3 = Bitmap.createScaledBitmap(maskBitmap3, (canvasHeight2 * maskBitmap3.getWidth()) / 1242, (canvasWidth) * maskBitmap3.getHeight() / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 4) {
                    return null;
                }
                msk = img + "/mask3.png";
                try {
                    open = assets.open(msk);
                    maskBitmap4 = BitmapFactory.decodeStream(open);
                    maskBitmap4 = Bitmap.createScaledBitmap(maskBitmap4, (canvasHeight2 * maskBitmap4.getWidth()) / 1242, (canvasWidth) * maskBitmap4.getHeight() / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 5) {
                    return null;
                }
                msk = img + "/mask4.png";
                try {
                    open = assets.open(msk);
                    maskBitmap5 = BitmapFactory.decodeStream(open);
                    maskBitmap5 = Bitmap.createScaledBitmap(maskBitmap5, (canvasHeight2 * maskBitmap5.getWidth()) / 1242, (canvasWidth) * maskBitmap5.getHeight() / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 6) {
                    return null;
                }
                msk = img + "/mask5.png";
                try {
                    open = assets.open(msk);
                    maskBitmap6 = BitmapFactory.decodeStream(open);
                    maskBitmap6 = Bitmap.createScaledBitmap(maskBitmap6, (canvasHeight2 * maskBitmap6.getWidth()) / 1242, (canvasWidth) * maskBitmap6.getHeight() / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 7) {
                    return null;
                }
                msk = img + "/mask6.png";
                try {
                    open = assets.open(msk);
                    maskBitmap7 = BitmapFactory.decodeStream(open);
                    maskBitmap7 = Bitmap.createScaledBitmap(maskBitmap7, (canvasHeight2 * maskBitmap7.getWidth()) / 1242, (canvasWidth) * maskBitmap7.getHeight() / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 8) {
                    return null;
                }
                msk = img + "/mask7.png";
                try {
                    open = assets.open(msk);
                    maskBitmap8 = BitmapFactory.decodeStream(open);
                    maskBitmap8 = Bitmap.createScaledBitmap(maskBitmap8, (canvasHeight2 * maskBitmap8.getWidth()) / 1242, (canvasWidth) * maskBitmap8.getHeight() / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Uses != rather than <, so the ninth mask loads only when maskCount is exactly 9;
                // any other count that reaches this point stops after eight.
                if (frameInfo.maskCount != 9) {
                    return null;
                }
                msk = img + "/mask8.png";
                try {
                    open = assets.open(msk);
                    maskBitmap9 = BitmapFactory.decodeStream(open);
                    maskBitmap9 = Bitmap.createScaledBitmap(maskBitmap9, (canvasHeight2 * maskBitmap9.getWidth()) / 1242, (canvasWidth) * maskBitmap9.getHeight() / 1923, false);
                    // Returning inside the try and in the catch both end the task, because no
                    // further masks exist past mask8.png.
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (frameInfo.isSquare && frameInfo.isFullSize) {
                try {
                    open = assets.open(msk);
                    maskBitmap1 = BitmapFactory.decodeStream(open);
                    // With canvasHeight2 = canvasWidth = 720, a 612x612 mask becomes 720x720 and a
                    // 306-pixel-wide mask becomes 720*306/612 = 360 wide.
                    maskBitmap1 = Bitmap.createScaledBitmap(maskBitmap1, (canvasHeight2 * maskBitmap1.getWidth()) / 612, (canvasWidth) * maskBitmap1.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Same count ladder as the non-square branch, returning once maskCount masks have
                // been read.
                if (frameInfo.maskCount < 2) {
                    return null;
                }
                msk = img + "/mask1.png";
                try {
                    open = assets.open(msk);
                    maskBitmap2 = BitmapFactory.decodeStream(open);
                    maskBitmap2 = Bitmap.createScaledBitmap(maskBitmap2, (canvasHeight2 * maskBitmap2.getWidth()) / 612, (canvasWidth) * maskBitmap2.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 3) {
                    return null;
                }
                msk = img + "/mask2.png";
                try {
                    open = assets.open(msk);
                    maskBitmap3 = BitmapFactory.decodeStream(open);
                    maskBitmap3 = Bitmap.createScaledBitmap(maskBitmap3, (canvasHeight2 * maskBitmap3.getWidth()) / 612, (canvasWidth) * maskBitmap3.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 4) {
                    return null;
                }
                msk = img + "/mask3.png";
                try {
                    open = assets.open(msk);
                    maskBitmap4 = BitmapFactory.decodeStream(open);
                    maskBitmap4 = Bitmap.createScaledBitmap(maskBitmap4, (canvasHeight2 * maskBitmap4.getWidth()) / 612, (canvasWidth) * maskBitmap4.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 5) {
                    return null;
                }
                msk = img + "/mask4.png";
                try {
                    open = assets.open(msk);
                    maskBitmap5 = BitmapFactory.decodeStream(open);
                    maskBitmap5 = Bitmap.createScaledBitmap(maskBitmap5, (canvasHeight2 * maskBitmap5.getWidth()) / 612, (canvasWidth) * maskBitmap5.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 6) {
                    return null;
                }
                msk = img + "/mask5.png";
                try {
                    open = assets.open(msk);
                    maskBitmap6 = BitmapFactory.decodeStream(open);
                    maskBitmap6 = Bitmap.createScaledBitmap(maskBitmap6, (canvasHeight2 * maskBitmap6.getWidth()) / 612, (canvasWidth) * maskBitmap6.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 7) {
                    return null;
                }
                msk = img + "/mask6.png";
                try {
                    open = assets.open(msk);
                    maskBitmap7 = BitmapFactory.decodeStream(open);
                    maskBitmap7 = Bitmap.createScaledBitmap(maskBitmap7, (canvasHeight2 * maskBitmap7.getWidth()) / 612, (canvasWidth) * maskBitmap7.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 8) {
                    return null;
                }
                msk = img + "/mask7.png";
                try {
                    open = assets.open(msk);
                    maskBitmap8 = BitmapFactory.decodeStream(open);
                    maskBitmap8 = Bitmap.createScaledBitmap(maskBitmap8, (canvasHeight2 * maskBitmap8.getWidth()) / 612, (canvasWidth) * maskBitmap8.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The ninth mask again requires maskCount to equal 9 exactly.
                if (frameInfo.maskCount != 9) {
                    return null;
                }
                msk = img + "/mask8.png";
                try {
                    open = assets.open(msk);
                    maskBitmap9 = BitmapFactory.decodeStream(open);
                    maskBitmap9 = Bitmap.createScaledBitmap(maskBitmap9, (canvasHeight2 * maskBitmap9.getWidth()) / 612, (canvasWidth) * maskBitmap9.getHeight() / 612, false);
                    // Both exits return null, the only value a Void task can produce.
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                // Reached only for square frames that are not full size, matching the background
                // scaled to canvasWidth2 by canvasHeight.
                try {
                    open = assets.open(msk);
                    maskBitmap1 = BitmapFactory.decodeStream(open);
                    // With canvasWidth2 = 600 and canvasHeight = 600, a 612x612 mask becomes
                    // 600x600, and a 306-wide mask becomes 600*306/612 = 300 wide.
                    maskBitmap1 = Bitmap.createScaledBitmap(maskBitmap1, (canvasWidth2 * maskBitmap1.getWidth()) / 612, (canvasHeight) * maskBitmap1.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The early returns keep mask fields beyond maskCount untouched for this frame.
                if (frameInfo.maskCount < 2) {
                    return null;
                }
                msk = img + "/mask1.png";
                try {
                    open = assets.open(msk);
                    maskBitmap2 = BitmapFactory.decodeStream(open);
                    maskBitmap2 = Bitmap.createScaledBitmap(maskBitmap2, (canvasWidth2 * maskBitmap2.getWidth()) / 612, (canvasHeight) * maskBitmap2.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 3) {
                    return null;
                }
                msk = img + "/mask2.png";
                try {
                    open = assets.open(msk);
                    maskBitmap3 = BitmapFactory.decodeStream(open);
                    maskBitmap3 = Bitmap.createScaledBitmap(maskBitmap3, (canvasWidth2 * maskBitmap3.getWidth()) / 612, (canvasHeight) * maskBitmap3.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 4) {
                    return null;
                }
                msk = img + "/mask3.png";
                try {
                    open = assets.open(msk);
                    maskBitmap4 = BitmapFactory.decodeStream(open);
                    maskBitmap4 = Bitmap.createScaledBitmap(maskBitmap4, (canvasWidth2 * maskBitmap4.getWidth()) / 612, (canvasHeight) * maskBitmap4.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 5) {
                    return null;
                }
                msk = img + "/mask4.png";
                try {
                    open = assets.open(msk);
                    maskBitmap5 = BitmapFactory.decodeStream(open);
                    maskBitmap5 = Bitmap.createScaledBitmap(maskBitmap5, (canvasWidth2 * maskBitmap5.getWidth()) / 612, (canvasHeight) * maskBitmap5.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 6) {
                    return null;
                }
                msk = img + "/mask5.png";
                try {
                    open = assets.open(msk);
                    maskBitmap6 = BitmapFactory.decodeStream(open);
                    maskBitmap6 = Bitmap.createScaledBitmap(maskBitmap6, (canvasWidth2 * maskBitmap6.getWidth()) / 612, (canvasHeight) * maskBitmap6.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 7) {
                    return null;
                }
                msk = img + "/mask6.png";
                try {
                    open = assets.open(msk);
                    maskBitmap7 = BitmapFactory.decodeStream(open);
                    maskBitmap7 = Bitmap.createScaledBitmap(maskBitmap7, (canvasWidth2 * maskBitmap7.getWidth()) / 612, (canvasHeight) * maskBitmap7.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (frameInfo.maskCount < 8) {
                    return null;
                }
                msk = img + "/mask7.png";
                try {
                    open = assets.open(msk);
                    maskBitmap8 = BitmapFactory.decodeStream(open);
                    maskBitmap8 = Bitmap.createScaledBitmap(maskBitmap8, (canvasWidth2 * maskBitmap8.getWidth()) / 612, (canvasHeight) * maskBitmap8.getHeight() / 612, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // As in the other branches, only a maskCount of exactly 9 goes on to read
                // mask8.png.
                if (frameInfo.maskCount != 9) {
                    return null;
                }
                msk = img + "/mask8.png";
                try {
                    open = assets.open(msk);
                    maskBitmap9 = BitmapFactory.decodeStream(open);
                    maskBitmap9 = Bitmap.createScaledBitmap(maskBitmap9, (canvasWidth2 * maskBitmap9.getWidth()) / 612, (canvasHeight) * maskBitmap9.getHeight() / 612, false);
                    // The task ends here whether the last mask loads or fails.
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }

}

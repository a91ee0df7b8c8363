/*
 * Places the user's photos into the masked slots of a collage frame and lays them out again once
 * the canvas has its measured size. The activity keeps up to nine slots, each made of a mask
 * bitmap, a masked pan-zoom view and an add-image placeholder view, plus per-slot photo and
 * original bitmaps, a background bitmap and one main pan-zoom view.
 * BackgroundLoadTask.onPostExecute reads all of these fields on the UI thread. It turns each
 * slot's frame coordinates into pixel margins, chooses which bitmap the slot shows, and switches
 * between the masked view and its placeholder. It then stores the measured canvas size and starts
 * itself one more time, guarded by layoutRefreshed, so the second pass uses real dimensions.
 */
package com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.collagepip;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.helper.panzoomview.PanZoomView;
import com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.helper.panzoomview.PanZoomViewDraw;
import com.bralatec.pipcamraeffect.R;

import callback.CollageCallback;

import frame.CollageLayout;
import bitmap.BitmapDecoder;

public class PIPCollageMaker extends AppCompatActivity implements CollageCallback{

    /**
     * Describes the frame being laid out: whether it has a margin, how many slots it uses
     * (imageCount) and each slot's reference coordinates (image1X..image9Y). onPostExecute
     * dereferences it unconditionally, so it must be set first.
     */
    CollageLayout frameInfo;
    /**
     * Receives backgroundBitmap at the end of each layout pass.
     */
    private ImageView backgroundImageView;
    /**
     * Placeholder views, one per slot, shown in place of the masked view when the slot has neither
     * a photo nor an original bitmap. Each one gets the same layout params as its mask view, so
     * the placeholder sits exactly where the photo would.
     */
    private ImageView addImageView1, addImageView2, addImageView3, addImageView4, addImageView5, addImageView6, addImageView7, addImageView8, addImageView9;
    /**
     * The container whose measured height and width are copied into the size fields after the
     * first pass.
     */
    private RelativeLayout canvasLayout;
    /**
     * Scale base for slot margins when the frame has an active margin; onPostExecute overwrites it
     * with the measured canvas height.
     */
    private int layoutHeight = 0;
    private int layoutWidth = 0;
    /**
     * Scale base for slot margins on frames without an active margin. It also sets the target size
     * for decoding the empty-image placeholder.
     */
    private int canvasHeight = 0;
    private int canvasWidth = 0;
    /**
     * Shown in the main pan-zoom view when present; when null, a placeholder drawable sampled to
     * the canvas size is shown instead.
     */
    private Bitmap adjustedBitmap = null;
    /**
     * Per-slot photos. A non-null photo takes priority over the matching originalBitmap when
     * onPostExecute chooses what a slot displays.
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
    private Bitmap backgroundBitmap = null;
    /**
     * Per-slot masks. Each mask's pixel width and height become the slot view's size, so every
     * mask up to frameInfo.imageCount must be loaded before onPostExecute runs.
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
     * Single image shared by every empty slot's placeholder view.
     */
    private Bitmap addImageBitmap = null;
    /**
     * Fallback content for a slot whose photoBitmap is null. When both are null, the slot shows
     * its placeholder instead of the masked view.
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
    //Pan Zoom View
    private PanZoomView mainPanZoomView = null;
    /**
     * Masked pan-zoom views, one per slot, each given its mask via setMask and positioned through
     * FrameLayout margins.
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
    /**
     * Guards the single re-run of BackgroundLoadTask: false before the first pass, then set true
     * just before the second pass starts, so the task runs at most twice from this path.
     */
    private boolean layoutRefreshed=false;

    /**
     * AsyncTask whose onPostExecute does all the view work on the UI thread, reading the
     * activity's bitmap and size fields.
     */
    private class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Dismissed at the end of every onPostExecute pass.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPostExecute(Void result) {
            // layoutParams holds slot 1's params until after the other slots are done; tempLayout
            // is rebuilt for each of slots 2 to 9.
            FrameLayout.LayoutParams layoutParams, tempLayout;
            // Frame coordinates are scaled from a 705 x 1000 reference grid
            int deviderX = 705;
            int deviderY = 1000;
            // Offsets subtracted from the reference coordinates; they stay zero unless the frame
            // has a margin that is not ignored.
            int addX = 0;
            int addY = 0;
            int bitmapWidth;
            int bitmapHeight;

            // An active margin shifts every slot's origin by (120, 400) reference units and scales
            // by the layout size rather than the canvas size.
            if (frameInfo.hasMargin && !frameInfo.ignoreMargin) {
                if (canvasWidth > 612) {
                    int height = canvasHeight;
                }
                // Example: with image1X = 300, image1Y = 500 and a 1410 x 2000 layout, leftMargin
                // = (300 - 120) * 1410 / 705 = 360 and topMargin = (500 - 400) * 2000 / 1000 =
                // 200. A coordinate smaller than the offset gives a negative margin.
                addX = 120;
                addY = 400;
                bitmapWidth = layoutWidth;
                bitmapHeight = layoutHeight;
            } else {
                // Example: on a 1080 x 1500 canvas, image1X = 141 gives 141 * 1080 / 705 = 216,
                // and image1Y = 200 gives 200 * 1500 / 1000 = 300.
                bitmapWidth = canvasWidth;
                bitmapHeight = canvasHeight;
            }
            // The main view always receives a bitmap: the adjusted one, or the placeholder
            // drawable decoded at roughly canvas size.
            if (adjustedBitmap != null) {
                mainPanZoomView.setImageBitmap(adjustedBitmap);
            } else {
                mainPanZoomView.setImageBitmap(BitmapDecoder.decodeSampledResource(getResources(), R.drawable.empty_image_placeholder, canvasWidth, canvasHeight));
            }
            // Slot 1 is set up for every frame, whatever imageCount is.
            maskView1.setMask(maskBitmap1);
            layoutParams = new FrameLayout.LayoutParams(maskBitmap1.getWidth(), maskBitmap1.getHeight());
            // Multiplying before dividing keeps precision in integer math; the division then
            // truncates toward zero.
            layoutParams.leftMargin = ((frameInfo.image1X - addX) * bitmapWidth) / deviderX;
            layoutParams.topMargin = ((frameInfo.image1Y - addY) * bitmapHeight) / deviderY;
            // Slots 3 to 9 are checked only inside this block, so a frame with imageCount below 2
            // touches no slot after the first.
            if (frameInfo.imageCount >= 2) {
                maskView2.setVisibility(View.VISIBLE);
                // Slot 2's views are made visible here, then the photo/original/placeholder choice
                // below may switch them again.
                addImageView2.setVisibility(View.GONE);
                maskView2.setMask(maskBitmap2);
                tempLayout = new FrameLayout.LayoutParams(maskBitmap2.getWidth(), maskBitmap2.getHeight());
                tempLayout.leftMargin = ((frameInfo.image2X - addX) * bitmapWidth) / deviderX;
                tempLayout.topMargin = ((frameInfo.image2Y - addY) * bitmapHeight) / deviderY;
                maskView2.setLayoutParams(tempLayout);
                addImageView2.setLayoutParams(tempLayout);
                // Priority for a slot: photoBitmap if set, else the placeholder when
                // originalBitmap is also null, else originalBitmap. The same three-way choice
                // repeats for every slot.
                if (photoBitmap2 != null) {
                    maskView2.setVisibility(View.VISIBLE);
                    addImageView2.setVisibility(View.GONE);
                    maskView2.setImageBitmap(photoBitmap2);
                    // invalidate asks the masked view to redraw with its new bitmap. The
                    // placeholder branch does not call it.
                    maskView2.invalidate();
                } else if (originalBitmap2 == null) {
                    maskView2.setVisibility(View.GONE);
                    addImageView2.setVisibility(View.VISIBLE);
                    addImageView2.setImageBitmap(addImageBitmap);
                } else {
                    maskView2.setVisibility(View.VISIBLE);
                    addImageView2.setVisibility(View.GONE);
                    maskView2.setImageBitmap(originalBitmap2);
                    maskView2.invalidate();
                }
                if (frameInfo.imageCount >= 3) {
                    // From slot 3 on, visibility is set only inside the photo/original/placeholder
                    // choice, not before it.
                    maskView3.setMask(maskBitmap3);
                    tempLayout = new FrameLayout.LayoutParams(maskBitmap3.getWidth(), maskBitmap3.getHeight());
                    tempLayout.leftMargin = ((frameInfo.image3X - addX) * bitmapWidth) / deviderX;
                    tempLayout.topMargin = ((frameInfo.image3Y - addY) * bitmapHeight) / deviderY;
                    maskView3.setLayoutParams(tempLayout);
                    addImageView3.setLayoutParams(tempLayout);
                    if (photoBitmap3 != null) {
                        maskView3.setVisibility(View.VISIBLE);
                        addImageView3.setVisibility(View.GONE);
                        maskView3.setImageBitmap(photoBitmap3);
                        maskView3.invalidate();
                    } else if (originalBitmap3 == null) {
                        maskView3.setVisibility(View.GONE);
                        addImageView3.setVisibility(View.VISIBLE);
                        addImageView3.setImageBitmap(addImageBitmap);
                    } else {
                        maskView3.setVisibility(View.VISIBLE);
                        addImageView3.setVisibility(View.GONE);
                        maskView3.setImageBitmap(originalBitmap3);
                        maskView3.invalidate();
                    }
                }
                if (frameInfo.imageCount >= 4) {
                    maskView4.setMask(maskBitmap4);
                    tempLayout = new FrameLayout.LayoutParams(maskBitmap4.getWidth(), maskBitmap4.getHeight());
                    tempLayout.leftMargin = ((frameInfo.image4X - addX) * bitmapWidth) / deviderX;
                    tempLayout.topMargin = ((frameInfo.image4Y - addY) * bitmapHeight) / deviderY;
                    maskView4.setLayoutParams(tempLayout);
                    addImageView4.setLayoutParams(tempLayout);
                    if (photoBitmap4 != null) {
                        maskView4.setVisibility(View.VISIBLE);
                        addImageView4.setVisibility(View.GONE);
                        maskView4.setImageBitmap(photoBitmap4);
                        maskView4.invalidate();
                    } else if (originalBitmap4 == null) {
                        maskView4.setVisibility(View.GONE);
                        addImageView4.setVisibility(View.VISIBLE);
                        addImageView4.setImageBitmap(addImageBitmap);
                    } else {
                        maskView4.setVisibility(View.VISIBLE);
                        addImageView4.setVisibility(View.GONE);
                        maskView4.setImageBitmap(originalBitmap4);
                        maskView4.invalidate();
                    }
                }
                if (frameInfo.imageCount >= 5) {
                    maskView5.setMask(maskBitmap5);
                    tempLayout = new FrameLayout.LayoutParams(maskBitmap5.getWidth(), maskBitmap5.getHeight());
                    tempLayout.leftMargin = ((frameInfo.image5X - addX) * bitmapWidth) / deviderX;
                    tempLayout.topMargin = ((frameInfo.image5Y - addY) * bitmapHeight) / deviderY;
                    maskView5.setLayoutParams(tempLayout);
                    addImageView5.setLayoutParams(tempLayout);
                    if (photoBitmap5 != null) {
                        maskView5.setVisibility(View.VISIBLE);
                        addImageView5.setVisibility(View.GONE);
                        maskView5.setImageBitmap(photoBitmap5);
                        maskView5.invalidate();
                    } else if (originalBitmap5 == null) {
                        maskView5.setVisibility(View.GONE);
                        addImageView5.setVisibility(View.VISIBLE);
                        addImageView5.setImageBitmap(addImageBitmap);
                    } else {
                        maskView5.setVisibility(View.VISIBLE);
                        addImageView5.setVisibility(View.GONE);
                        maskView5.setImageBitmap(originalBitmap5);
                        maskView5.invalidate();
                    }
                }
                if (frameInfo.imageCount >= 6) {
                    maskView6.setMask(maskBitmap6);
                    tempLayout = new FrameLayout.LayoutParams(maskBitmap6.getWidth(), maskBitmap6.getHeight());
                    tempLayout.leftMargin = ((frameInfo.image6X - addX) * bitmapWidth) / deviderX;
                    tempLayout.topMargin = ((frameInfo.image6Y - addY) * bitmapHeight) / deviderY;
                    maskView6.setLayoutParams(tempLayout);
                    addImageView6.setLayoutParams(tempLayout);
                    if (photoBitmap6 != null) {
                        maskView6.setVisibility(View.VISIBLE);
                        addImageView6.setVisibility(View.GONE);
                        maskView6.setImageBitmap(photoBitmap6);
                        maskView6.invalidate();
                    } else if (originalBitmap6 == null) {
                        maskView6.setVisibility(View.GONE);
                        addImageView6.setVisibility(View.VISIBLE);
                        addImageView6.setImageBitmap(addImageBitmap);
                    } else {
                        maskView6.setVisibility(View.VISIBLE);
                        addImageView6.setVisibility(View.GONE);
                        maskView6.setImageBitmap(originalBitmap6);
                        maskView6.invalidate();
                    }
                }
                if (frameInfo.imageCount >= 7) {
                    maskView7.setMask(maskBitmap7);
                    tempLayout = new FrameLayout.LayoutParams(maskBitmap7.getWidth(), maskBitmap7.getHeight());
                    tempLayout.leftMargin = ((frameInfo.image7X - addX) * bitmapWidth) / deviderX;
                    tempLayout.topMargin = ((frameInfo.image7Y - addY) * bitmapHeight) / deviderY;
                    maskView7.setLayoutParams(tempLayout);
                    addImageView7.setLayoutParams(tempLayout);
                    if (photoBitmap7 != null) {
                        maskView7.setVisibility(View.VISIBLE);
                        addImageView7.setVisibility(View.GONE);
                        maskView7.setImageBitmap(photoBitmap7);
                        maskView7.invalidate();
                    } else if (originalBitmap7 == null) {
                        maskView7.setVisibility(View.GONE);
                        addImageView7.setVisibility(View.VISIBLE);
                        addImageView7.setImageBitmap(addImageBitmap);
                    } else {
                        maskView7.setVisibility(View.VISIBLE);
                        addImageView7.setVisibility(View.GONE);
                        maskView7.setImageBitmap(originalBitmap7);
                        maskView7.invalidate();
                    }
                }
                if (frameInfo.imageCount >= 8) {
                    maskView8.setMask(maskBitmap8);
                    tempLayout = new FrameLayout.LayoutParams(maskBitmap8.getWidth(), maskBitmap8.getHeight());
                    tempLayout.leftMargin = ((frameInfo.image8X - addX) * bitmapWidth) / deviderX;
                    tempLayout.topMargin = ((frameInfo.image8Y - addY) * bitmapHeight) / deviderY;
                    maskView8.setLayoutParams(tempLayout);
                    addImageView8.setLayoutParams(tempLayout);
                    if (photoBitmap8 != null) {
                        maskView8.setVisibility(View.VISIBLE);
                        addImageView8.setVisibility(View.GONE);
                        maskView8.setImageBitmap(photoBitmap8);
                        maskView8.invalidate();
                    } else if (originalBitmap8 == null) {
                        maskView8.setVisibility(View.GONE);
                        addImageView8.setVisibility(View.VISIBLE);
                        addImageView8.setImageBitmap(addImageBitmap);
                    } else {
                        maskView8.setVisibility(View.VISIBLE);
                        addImageView8.setVisibility(View.GONE);
                        maskView8.setImageBitmap(originalBitmap8);
                        maskView8.invalidate();
                    }
                }
                // Slot 9 is laid out only when imageCount is exactly 9; any larger count skips it.
                if (frameInfo.imageCount == 9) {
                    maskView9.setMask(maskBitmap9);
                    tempLayout = new FrameLayout.LayoutParams(maskBitmap9.getWidth(), maskBitmap9.getHeight());
                    tempLayout.leftMargin = ((frameInfo.image9X - addX) * bitmapWidth) / deviderX;
                    tempLayout.topMargin = ((frameInfo.image9Y - addY) * bitmapHeight) / deviderY;
                    maskView9.setLayoutParams(tempLayout);
                    addImageView9.setLayoutParams(tempLayout);
                    if (photoBitmap9 != null) {
                        maskView9.setVisibility(View.VISIBLE);
                        addImageView9.setVisibility(View.GONE);
                        maskView9.setImageBitmap(photoBitmap9);
                        maskView9.invalidate();
                    } else if (originalBitmap9 == null) {
                        maskView9.setVisibility(View.GONE);
                        addImageView9.setVisibility(View.VISIBLE);
                        addImageView9.setImageBitmap(addImageBitmap);
                    } else {
                        maskView9.setVisibility(View.VISIBLE);
                        addImageView9.setVisibility(View.GONE);
                        maskView9.setImageBitmap(originalBitmap9);
                        maskView9.invalidate();
                    }
                }
            }
            // Slot 1's params, computed at the start, are applied only after all other slots are
            // done.
            maskView1.setLayoutParams(layoutParams);
            addImageView1.setLayoutParams(layoutParams);
            // Same priority as the other slots: photo first, then the placeholder if the original
            // is also null, otherwise the original.
            if (photoBitmap1 != null) {
                maskView1.setVisibility(View.VISIBLE);
                addImageView1.setVisibility(View.GONE);
                maskView1.setImageBitmap(photoBitmap1);
                maskView1.invalidate();
            } else if (originalBitmap1 == null) {
                maskView1.setVisibility(View.GONE);
                addImageView1.setVisibility(View.VISIBLE);
                addImageView1.setImageBitmap(addImageBitmap);
            } else {
                maskView1.setVisibility(View.VISIBLE);
                addImageView1.setVisibility(View.GONE);
                maskView1.setImageBitmap(originalBitmap1);
                maskView1.invalidate();
            }
            // The background is set on every pass, including a null backgroundBitmap.
            backgroundImageView.setImageBitmap(backgroundBitmap);
            progressDialog.dismiss();
            // The measured canvas size is written into both the canvas and layout fields, so on
            // the second pass both margin modes scale by the same real dimensions.
            canvasHeight = canvasLayout.getHeight();
            canvasWidth = canvasLayout.getWidth();
            layoutHeight = canvasLayout.getHeight();
            layoutWidth = canvasLayout.getWidth();
            // Run once more so the layout uses the measured canvas size
            if (!layoutRefreshed) {
                layoutRefreshed = true;
                // The new task reruns onPostExecute with the updated sizes. Because
                // layoutRefreshed is already true, that second pass does not start a third.
                new BackgroundLoadTask().execute();
            }
        }

    }
}

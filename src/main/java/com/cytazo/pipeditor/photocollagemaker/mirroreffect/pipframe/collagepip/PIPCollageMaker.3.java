/*
 * Runs a picture-in-picture collage editor screen. It binds a background pan-zoom view, nine mask
 * views and their add buttons, then lets the user blur the background with a seek bar and apply a
 * BitmapFilter chosen through the CollageCallback interface. The background flows from
 * sourceBitmap, optionally through the filtered bitmap, to the blurred adjustedBitmap shown in
 * mainPanZoomView; each mask slot flows from originalBitmapN to the filtered photoBitmapN shown in
 * maskViewN. Heavy work runs on new threads, and results return to the UI thread through
 * View.post. initViews must run before the seek bar or applyFilter are used, since it assigns the
 * views those paths touch.
 */
package com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.collagepip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.helper.panzoomview.PanZoomView;
import com.cytazo.pipeditor.photocollagemaker.mirroreffect.pipframe.helper.panzoomview.PanZoomViewDraw;
import com.xiaopo.flying.sticker.StickerView;
import com.bralatec.pipcamraeffect.R;
import java.io.IOException;

import callbacks.CollageCallback;
import effects.ImageAdjuster;
import filters.BitmapFilter;
import utils.BitmapDecoder;

/**
 * Acts as the CollageCallback, so filter choices arrive through applyFilter, and applyMode decides
 * which images they change.
 */
public class PIPCollageMaker extends AppCompatActivity implements CollageCallback {
    private ImageView backgroundImageView;
    private LinearLayout blurContainer;


    private ImageView addImageView1;
    private ImageView addImageView2;
    private ImageView addImageView3;
    private ImageView addImageView4;
    private ImageView addImageView5;
    private ImageView addImageView6;
    private ImageView addImageView7;
    private ImageView addImageView8;
    private ImageView addImageView9;


    /**
     * canvasHeight2 and canvasWidth are passed as the target size whenever the empty placeholder
     * image is decoded for the background view.
     */
    private int canvasHeight=0;
    private int canvasWidth=0;
    private int canvasHeight2=0;



    /**
     * Blurred background currently shown in mainPanZoomView; it is written by the seek bar handler
     * on the UI thread and by worker threads from both the seek bar and filter mode 0.
     */
    private Bitmap adjustedBitmap=null;

    /**
     * photoBitmap1 to photoBitmap9 hold the filtered result for each mask slot and are rebuilt
     * from the matching originalBitmap field each time a filter runs in mode 1.
     */
    private Bitmap photoBitmap1=null;

    private Bitmap photoBitmap2=null;

    private Bitmap photoBitmap3=null;

    private Bitmap photoBitmap4=null;

    private Bitmap photoBitmap5=null;

    private Bitmap photoBitmap6=null;

    private Bitmap photoBitmap7=null;

    private Bitmap photoBitmap8=null;

    private Bitmap photoBitmap9=null;
    /**
     * Unfiltered background image; the seek bar blurs it only while bitmap is null, and filter
     * mode 0 always reads from it rather than from an earlier filtered result.
     */
    private Bitmap sourceBitmap=null;



    /**
     * Unfiltered source per mask slot; a null entry marks an empty slot, which mode 1 filtering
     * skips.
     */
    private Bitmap originalBitmap1=null;
    private Bitmap originalBitmap2=null;
    private Bitmap originalBitmap3=null;
    private Bitmap originalBitmap4=null;
    private Bitmap originalBitmap5=null;
    private Bitmap originalBitmap6=null;
    private Bitmap originalBitmap7=null;
    private Bitmap originalBitmap8=null;
    private Bitmap originalBitmap9=null;
    private PanZoomView mainPanZoomView=null;
    private PanZoomViewDraw maskView1=null;
    private PanZoomViewDraw  maskView2=null;
    private PanZoomViewDraw maskView3=null;
    private PanZoomViewDraw  maskView4=null;
    private PanZoomViewDraw maskView5=null;
    private PanZoomViewDraw  maskView6=null;
    private PanZoomViewDraw maskView7=null;
    private PanZoomViewDraw  maskView8=null;
    private PanZoomViewDraw maskView9=null;
    /**
     * Selects the target of applyFilter: 0 means the background, 1 means the mask slots, and any
     * other value makes applyFilter return without doing anything. It starts at 1, so filters go
     * to the masks until the value is changed.
     */
    private int applyMode=1;
    ImageView previewImageView;

    /**
     * Filtered background produced by mode 0; once set, the seek bar blurs this instead of
     * sourceBitmap, so a filter and a blur stack rather than replace each other.
     */
    private Bitmap bitmap=null;
    private SeekBar seekBar;
    private LinearLayout filterContainer;
    private LinearLayout stickerContainer;
    private RecyclerView recyclerView;
    private RecyclerView filterThumbnailsRecyclerView;
    private Activity activity;
    private int filterThumbnailResId;
    private StickerView stickerView;
    private RelativeLayout canvasLayout;
    /**
     * Binds every view field from the layout and wires the navigation bar and the blur seek bar;
     * the rest of the class assumes these fields are already set.
     */
    private void initViews()
    {

        BottomNavigationView navigation =  findViewById(R.id.navigationcollage);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        // Makes every bottom navigation item non-checkable, so taps reach navigationListener
        // without leaving any item shown as selected.
        int count = navigation.getMenu().size();
        for (int i = 0; i < count; i++)
            navigation.getMenu().getItem(i).setCheckable(false);


        backgroundImageView=findViewById(R.id.iv_mobyImage);



        mainPanZoomView=findViewById(R.id.ivBackImage);
        mainPanZoomView.setContext(this);
        // Layout ids run one behind the field numbers: maskView1 binds ivMaskImage, maskView2
        // binds ivMaskImage1, and so on up to maskView9 binding ivMaskImage8. Each view is given
        // this activity through setContext.
        maskView1=findViewById(R.id.ivMaskImage);
        maskView1.setContext(this);
        maskView2=findViewById(R.id.ivMaskImage1);
        maskView2.setContext(this);
        maskView3=findViewById(R.id.ivMaskImage2);
        maskView3.setContext(this);
        maskView4=findViewById(R.id.ivMaskImage3);
        maskView4.setContext(this);
        maskView5=findViewById(R.id.ivMaskImage4);
        maskView5.setContext(this);
        maskView6=findViewById(R.id.ivMaskImage5);
        maskView6.setContext(this);
        maskView7=findViewById(R.id.ivMaskImage6);
        maskView7.setContext(this);
        maskView8=findViewById(R.id.ivMaskImage7);
        maskView8.setContext(this);
        maskView9=findViewById(R.id.ivMaskImage8);
        maskView9.setContext(this);


        // Binds the nine add-image views, numbered to match the nine mask slots.
        addImageView1=findViewById(R.id.addimageview1);
        addImageView2=findViewById(R.id.addimageview2);
        addImageView3=findViewById(R.id.addimageview3);
        addImageView4=findViewById(R.id.addimageview4);
        addImageView5=findViewById(R.id.addimageview5);
        addImageView6=findViewById(R.id.addimageview6);
        addImageView7=findViewById(R.id.addimageview7);
        addImageView8=findViewById(R.id.addimageview8);
        addImageView9=findViewById(R.id.addimageview9);


        seekBar=findViewById(R.id.editor_blur_intensity_seekbar);

        blurContainer= findViewById(R.id.editor_container_for_seek_bar);

        // setProgress(10) runs while the default maximum of 100 still applies, so 10 is kept when
        // the maximum then drops to 50. Both calls run before the listener is attached, so this
        // starting value triggers no blur.
        seekBar.setProgress(10);
        seekBar.setMax(50);

        // The blur strength follows the seek bar directly: progress from 0 to 50 is passed as the
        // second argument of ImageAdjuster.blur.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, final int progress, boolean fromUser) {
                // The blur is computed here on the UI thread and then again on a background thread
                // below. The background result is used only while the bar still shows its
                // progress, so a stale blur finishing last never replaces the current one.
                if(bitmap!=null)
                    adjustedBitmap=ImageAdjuster.blur(bitmap,progress);
                else
                    adjustedBitmap=ImageAdjuster.blur(sourceBitmap,progress);
                // A null blur result falls back to the empty placeholder drawable, decoded to
                // canvasHeight2 by canvasWidth, so the view does not keep showing an earlier
                // image.
                if(adjustedBitmap!=null)
                    mainPanZoomView.setImageBitmap(adjustedBitmap);
                else
                    mainPanZoomView.setImageBitmap(BitmapDecoder.decodeSampledBitmap(getResources(),R.drawable.empty_image_placeholder,canvasHeight2,canvasWidth));
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // progress is a final parameter captured by this worker, so each worker
                        // blurs the value that was current when it started, even if the bar has
                        // moved since.
                        final Bitmap blurred;
                        if(bitmap!=null)
                            blurred=ImageAdjuster.blur(bitmap,progress);
                        else
                            blurred=ImageAdjuster.blur(sourceBitmap,progress);

                        mainPanZoomView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: the user drags from 10 to 30; the worker started at 20
                                // finishes after 30 is shown, sees that 20 differs from 30, and
                                // returns, leaving the 30 blur on screen.
                                if(progress!=seekBar.getProgress())
                                    return;
                                adjustedBitmap=blurred;
                                if(adjustedBitmap!=null)
                                    mainPanZoomView.setImageBitmap(adjustedBitmap);
                                else
                                    mainPanZoomView.setImageBitmap(BitmapDecoder.decodeSampledBitmap(getResources(),R.drawable.empty_image_placeholder,canvasHeight2,canvasWidth));
                            }
                        });
                    }
                }).start();
            }
            // Touch start and stop need no handling, because every progress change already starts
            // its own blur.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        filterContainer= findViewById(R.id.editor_filter_recycler_view_container);
        stickerContainer= findViewById(R.id.editorStickerRecyclerViewContainer);
        filterThumbnailsRecyclerView =findViewById(R.id.editor_filter_thumbnails_recycler_view);

        activity=this;
        filterThumbnailResId=R.drawable.filters_thumbnail;
        stickerView= findViewById(R.id.sticker_view);
        canvasLayout= findViewById(R.id.view_for_save);

    }

    /**
     * Applies filterToApply according to applyMode and returns at once; the visible result appears
     * later, when each worker posts its bitmap to its view.
     */
    @Override
    public void applyFilter(final BitmapFilter filterToApply) {
        Thread filterApplyThread=null;
        switch (applyMode){
            // Mode 0 filters the background image, mode 1 every mask image
            case 0:
                filterApplyThread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Filtering runs on a fixed 640 by 640 copy, which is then scaled back, so
                        // filter cost does not grow with photo size. Example: a 1280 by 960 photo
                        // is squeezed to 640 by 640, losing its aspect ratio, filtered, then
                        // stretched back to 1280 by 960; the false flag asks for scaling without
                        // bilinear smoothing.
                        Bitmap filtered=filterToApply.apply(Bitmap.createScaledBitmap(sourceBitmap,640,640,false));
                        bitmap=Bitmap.createScaledBitmap(filtered,sourceBitmap.getWidth(),sourceBitmap.getHeight(),false);
                        // Reapplies the current seek bar blur to the newly filtered image, so
                        // changing the filter keeps the chosen blur strength.
                        adjustedBitmap=ImageAdjuster.blur(bitmap,seekBar.getProgress());
                        mainPanZoomView.post(new Runnable() {
                            @Override
                            public void run() {
                                mainPanZoomView.setImageBitmap(adjustedBitmap);
                            }
                        });
                    }
                });
                break;
            case 1:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each mask slot is filtered only when its source bitmap is set; empty
                        // slots are skipped silently. The source fields originalBitmap1 to
                        // originalBitmap9 stay unchanged. Results go to photoBitmap1 to
                        // photoBitmap9 and are shown on maskView1 to maskView9 in that order, so
                        // refiltering always starts from the unfiltered source.
                        if(originalBitmap1!=null){
                            // Uses the same scale-down, filter and scale-up round trip as mode 0,
                            // sized back to this slot's own original width and height; every other
                            // slot repeats it on its own thread.
                            Bitmap filtered=filterToApply.apply(Bitmap.createScaledBitmap(originalBitmap1,640,640,false));
                            photoBitmap1=Bitmap.createScaledBitmap(filtered,originalBitmap1.getWidth(),originalBitmap1.getHeight(),false);
                            maskView1.post(new Runnable() {
                                @Override
                                public void run() {
                                    maskView1.setImageBitmap(photoBitmap1);
                                }
                            });
                        }
                    }
                }).start();

                // The first eight mask threads start immediately and in parallel, and their
                // finishing order is not fixed. Apart from the shared filterToApply, each one
                // touches only its own slot's fields and view.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(originalBitmap2!=null){
                            Bitmap filtered=filterToApply.apply(Bitmap.createScaledBitmap(originalBitmap2,640,640,false));
                            photoBitmap2=Bitmap.createScaledBitmap(filtered,originalBitmap2.getWidth(),originalBitmap2.getHeight(),false);
                            maskView2.post(new Runnable() {
                                @Override
                                public void run() {
                                    maskView2.setImageBitmap(photoBitmap2);
                                }
                            });
                        }
                    }
                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(originalBitmap3!=null){
                            Bitmap filtered=filterToApply.apply(Bitmap.createScaledBitmap(originalBitmap3,640,640,false));
                            photoBitmap3=Bitmap.createScaledBitmap(filtered,originalBitmap3.getWidth(),originalBitmap3.getHeight(),false);
                            maskView3.post(new Runnable() {
                                @Override
                                public void run() {
                                    maskView3.setImageBitmap(photoBitmap3);
                                }
                            });
                        }
                    }
                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(originalBitmap4!=null){
                            Bitmap filtered=filterToApply.apply(Bitmap.createScaledBitmap(originalBitmap4,640,640,false));
                            photoBitmap4=Bitmap.createScaledBitmap(filtered,originalBitmap4.getWidth(),originalBitmap4.getHeight(),false);
                            maskView4.post(new Runnable() {
                                @Override
                                public void run() {
                                    maskView4.setImageBitmap(photoBitmap4);
                                }
                            });
                        }
                    }
                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(originalBitmap5!=null){
                            Bitmap filtered=filterToApply.apply(Bitmap.createScaledBitmap(originalBitmap5,640,640,false));
                            photoBitmap5=Bitmap.createScaledBitmap(filtered,originalBitmap5.getWidth(),originalBitmap5.getHeight(),false);
                            maskView5.post(new Runnable() {
                                @Override
                                public void run() {
                                    maskView5.setImageBitmap(photoBitmap5);
                                }
                            });
                        }
                    }
                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(originalBitmap6!=null){
                            Bitmap filtered=filterToApply.apply(Bitmap.createScaledBitmap(originalBitmap6,640,640,false));
                            photoBitmap6=Bitmap.createScaledBitmap(filtered,originalBitmap6.getWidth(),originalBitmap6.getHeight(),false);
                            maskView6.post(new Runnable() {
                                @Override
                                public void run() {
                                    maskView6.setImageBitmap(photoBitmap6);
                                }
                            });
                        }
                    }
                }).start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(originalBitmap7!=null){
                            Bitmap filtered=filterToApply.apply(Bitmap.createScaledBitmap(originalBitmap7,640,640,false));
                            photoBitmap7=Bitmap.createScaledBitmap(filtered,originalBitmap7.getWidth(),originalBitmap7.getHeight(),false);
                            maskView7.post(new Runnable() {
                                @Override
                                public void run() {
                                    maskView7.setImageBitmap(photoBitmap7);
                                }
                            });
                        }
                    }
                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(originalBitmap8!=null){
                            Bitmap filtered=filterToApply.apply(Bitmap.createScaledBitmap(originalBitmap8,640,640,false));
                            photoBitmap8=Bitmap.createScaledBitmap(filtered,originalBitmap8.getWidth(),originalBitmap8.getHeight(),false);
                            maskView8.post(new Runnable() {
                                @Override
                                public void run() {
                                    maskView8.setImageBitmap(photoBitmap8);
                                }
                            });
                        }
                    }
                }).start();
                // The ninth slot's thread is only stored here; it is started after the switch,
                // alongside the eight already running.
                filterApplyThread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(originalBitmap9!=null){
                            Bitmap filtered=filterToApply.apply(Bitmap.createScaledBitmap(originalBitmap9,640,640,false));
                            photoBitmap9=Bitmap.createScaledBitmap(filtered,originalBitmap9.getWidth(),originalBitmap9.getHeight(),false);
                            maskView9.post(new Runnable() {
                                @Override
                                public void run() {
                                    maskView9.setImageBitmap(photoBitmap9);
                                }
                            });
                        }
                    }
                });
                break;
            default:
                // An unknown mode leaves filterApplyThread null, so returning here keeps the start
                // call below from running.
                return;
        }
        // Starts whichever thread the switch stored: the background worker in mode 0, or the ninth
        // mask worker in mode 1.
        filterApplyThread.start();


    }

    /**
     * Returns the file names in the given assets folder and logs each one under the tag
     * "stickers". On IOException it prints the stack trace and returns null, so callers must
     * handle a null result.
     */
    String[] listAssets(final String assetsDir) {
        String[] fileNames= null;
        try {
            fileNames = getAssets().list(assetsDir);
            int length = fileNames.length;
            for (int i = 0; i < length; i++) {
                Log.i("stickers","onCreate: "+fileNames[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  fileNames;
    }
}

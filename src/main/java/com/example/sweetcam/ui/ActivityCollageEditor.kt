/*
 * Shows a photo collage editor: it reads a template from the injected TemplateHolder, fills its
 * slots with image paths from the "list" intent extra and builds a FramePhotoLayout sized to the
 * measured container. Three tab buttons switch between a template picker, a background panel and a
 * border panel. The border seek bars turn progress into spacing and corner radius in pixels and
 * push both values into the current frame layout. Save renders the container to a bitmap, writes
 * it with SaveUtils and opens ActivityPreview with the file path, sometimes after an interstitial
 * ad. initDefaultValues must run before any buildLayout, because the slider ranges come from its
 * dp conversions.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.view.drawToBitmap
import com.example.sweetcam.R
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.collage.adapters.BackgroundAdapter
import com.example.sweetcam.collage.adapters.BackgroundColorAdapter
import com.example.sweetcam.collage.adapters.CollagePreviewAdapter
import com.example.sweetcam.collage.frame.FramePhotoLayout
import com.example.sweetcam.collage.model.TemplateItem
import com.example.sweetcam.collage.multitouch.PhotoView
import com.example.sweetcam.collage.utils.ImageUtils
import com.example.sweetcam.databinding.ActivityCollageEditorBinding
import com.example.sweetcam.di.CollageLoader
import com.example.sweetcam.di.TemplateHolder
import com.example.sweetcam.mix.SaveUtils
import org.koin.android.ext.android.inject
import java.io.File

class ActivityCollageEditor : BaseActivity(),BackgroundAdapter.OnBGClickListener {
    /**
     * These stay 0 until initDefaultValues converts their dp sizes to pixels for this screen.
     */
    var DEFAULT_SPACE = 0f
    var MAX_CORNER = 0f
    var MAX_SPACE = 0f
    private var RATIO_SQUARE = 0
    var mFramePhotoLayout: FramePhotoLayout? = null
    private lateinit var mPhotoView: PhotoView
    protected var mSelectedTemplateItem: TemplateItem? = null
    val templateHolder: TemplateHolder by inject()
    val collageLoader: CollageLoader by inject()
    protected var mOutputScale = 1f

    val binding: ActivityCollageEditorBinding by lazy {
        ActivityCollageEditorBinding.inflate(layoutInflater)
    }

    private val RATIO_GOLDEN = 2 // W/H = 1.618
    /**
     * RATIO_SQUARE is 0, so the layout starts in square mode.
     */
    private var mLayoutRatio = RATIO_SQUARE
    /**
     * This is evaluated while DEFAULT_SPACE is still 0, so initDefaultValues assigns it again.
     */
    private var mSpace = DEFAULT_SPACE
    /**
     * Raw pixels, not scaled by dp; with MAX_CORNER at 120px the corner bar starts at 200 * 20 /
     * 120 = 33.
     */
    private var mCorner = 20f
    /**
     * The seek bar scales: space progress 0..300 maps linearly to 0..MAX_SPACE, and corner
     * progress 0..200 maps to 0..MAX_CORNER.
     */
    val MAX_SPACE_PROGRESS = 300f
    val MAX_CORNER_PROGRESS = 200f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initDefaultValues()
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnSave.setOnClickListener {
            val bitmap = binding.rlContainer.drawToBitmap()
            val file: File = SaveUtils.saveBitmap(applicationContext, bitmap)
            val intent = Intent(this, ActivityPreview::class.java)
            intent.putExtra("path", file.absolutePath)
            // Navigation is wrapped so it runs at once when the ad is off, or after the ad is
            // dismissed or fails; onAdLoaded does nothing.
            val runnable = Runnable {
                startActivity(intent)

            }
            if (Ads.isOn(Ads.SAVE_PHOTO_INTER)) {
                Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                    override fun onAdLoaded() {}
                    override fun onAdError() {
                        runnable.run()
                    }

                    override fun onAdDismissed() {
                        runnable.run()
                    }
                })
            } else {
                runnable.run()
            }
            // These calls run as soon as the ad has been requested, not after the preview opens.
            Ads.getApp(this).saveDesiredAction("FIRST_CLG_SV")
            Ads.getApp(this).logger.logEvent("COLLAGE_SAVED", null)
        }
        selectBtn(binding.btnLayout)
        binding.btnLayout.setOnClickListener { v: View? ->
            selectBtn(
                v!!
            )
            binding.llBorder.visibility = View.GONE
            binding.llBg.visibility = View.GONE
            binding.recyclerview.visibility = View.VISIBLE
        }
        binding.btnBackground.setOnClickListener { v: View? ->
            selectBtn(
                v!!
            )
            binding.llBorder.visibility = View.GONE
            binding.llBg.visibility = View.VISIBLE
            binding.recyclerview.visibility = View.GONE
        }
        binding.btnBorder.setOnClickListener { v: View? ->
            selectBtn(
                v!!
            )
            binding.recyclerview.visibility = View.GONE
            binding.llBorder.visibility = View.VISIBLE
            binding.llBg.visibility = View.GONE
        }
        // The image adapter is built once, so switching tabs reuses the same instance instead of
        // rebuilding it.
        val imageAdapter = BackgroundAdapter(this, this)

        val colorAdapter = BackgroundColorAdapter(this, this)
        binding.listBg.setAdapter(colorAdapter)


        binding.seekbarSpace.setOnSeekBarChangeListener(Space_listener())
        binding.seekbarCorner.setOnSeekBarChangeListener(Corner_listener())
        // The colors tab starts active, to match colorAdapter being set just above.
        binding.btnBgColors.setActivated(true)
        binding.btnBgColors.setOnClickListener { v: View ->
            if (v.isActivated) return@setOnClickListener
            v.isActivated = true
            v.setBackgroundResource(R.drawable.bottom_stroke)
            binding.btnBgImages.setBackgroundResource(R.color.transparent)
            binding.btnBgImages.setActivated(false)
            binding.listBg.setAdapter(colorAdapter)
        }
        binding.btnBgImages.setOnClickListener { v: View ->
            if (v.isActivated) return@setOnClickListener
            v.isActivated = true
            v.setBackgroundResource(R.drawable.bottom_stroke)
            binding.btnBgColors.setBackgroundResource(R.color.transparent)
            binding.btnBgColors.setActivated(false)
            binding.listBg.setAdapter(imageAdapter)
        }
        mSelectedTemplateItem = templateHolder.templateItem
        mPhotoView = PhotoView(this)
        if (mSelectedTemplateItem != null) {
            // Container width and height are 0 until the first layout pass, so the build waits for
            // it and then removes the listener, so later layouts do not rebuild the frame and
            // reset it.
            binding.rlContainer.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        mOutputScale = ImageUtils.calculateOutputScaleFactor(
                            binding.rlContainer.getWidth(),
                            binding.rlContainer.getHeight()
                        )
                        if (mSelectedTemplateItem != null) {
                            buildLayout(mSelectedTemplateItem!!)
                        }
                        binding.rlContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    }
                })
            val selected_list =
                intent.getStringArrayListExtra("list")
            if (selected_list != null) {
                val size = selected_list.size
                // The loop stops at the smaller size: five paths on a four-slot template fill
                // slots 0..3, and two paths leave slots 2..3 untouched.
                for (i in 0 until Math.min(size, mSelectedTemplateItem!!.photoItemList.size)) {
                    mSelectedTemplateItem!!.photoItemList[i].imagePath = selected_list[i]
                }
            }
            var templateItemList =
                collageLoader.getCollageTemplates(this)
            templateItemList =
                templateItemList.filter { item -> item.photoItemList.size == mSelectedTemplateItem!!.photoItemList.size }
            val filteredList = ArrayList(templateItemList)
            // Selection flags are cleared on every listed template before the adapter shows them.
            for (item in filteredList) item.selected = false
            val collageAdapter = CollagePreviewAdapter(this, filteredList,
                object : CollagePreviewAdapter.OnFrameClickListener {
                    // The clicked template gets the same paths copied into its slots and is then
                    // rebuilt in place of the old frame.
                    override fun onFrameClick(templateItem: TemplateItem) {
                        mSelectedTemplateItem = templateItem
                        if (selected_list != null) {
                            val size = selected_list.size
                            for (i in 0 until Math.min(size, mSelectedTemplateItem!!.photoItemList.size)) {
                                mSelectedTemplateItem!!.photoItemList[i].imagePath =
                                    selected_list[i]
                            }

                        }
                        if (mSelectedTemplateItem != null) buildLayout(mSelectedTemplateItem!!)
                    }
                }, R.layout.item_collage_small
            )
            binding.recyclerview.setAdapter(collageAdapter)
        }
    }

    /**
     * Clears both flags on all three tabs and then sets them on v, so exactly one tab shows as
     * chosen.
     */
    fun selectBtn(v: View) {
        binding.btnLayout.isSelected = false
        binding.btnLayout.isActivated = false
        binding.btnBorder.isActivated = false
        binding.btnBorder.isSelected = false
        binding.btnBackground.isActivated = false
        binding.btnBackground.isSelected = false
        v.isSelected = true
        v.isActivated = true
    }


    inner class Corner_listener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, b: Boolean) {
            // Progress 100 of 200 gives half of MAX_CORNER. Both values are passed because
            // setSpace takes space and corner together.
            mCorner = MAX_CORNER * seekBar!!.progress / MAX_CORNER_PROGRESS
            if (mFramePhotoLayout != null) {
                mFramePhotoLayout!!.setSpace(mSpace, mCorner)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    inner class Space_listener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, b: Boolean) {
            // Progress 150 of 300 gives half of MAX_SPACE; the current corner is sent along
            // unchanged.
            mSpace = MAX_SPACE * seekBar!!.progress / MAX_SPACE_PROGRESS
            if (mFramePhotoLayout != null) {
                mFramePhotoLayout!!.setSpace(mSpace, mCorner)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }


    /**
     * Builds a new frame for the template, fits it into the container at the current ratio, and
     * stacks it over the background.
     */
    fun buildLayout(item: TemplateItem) {
        mFramePhotoLayout = FramePhotoLayout(this, item.photoItemList)
        var w = binding.rlContainer.getWidth()
        var h = binding.rlContainer.getHeight()
        // Square mode takes the shorter side for both: 1080x1500 becomes 1080x1080.
        if (mLayoutRatio == RATIO_SQUARE) {
            if (w > h) w = h else h = w
        } else if (mLayoutRatio == RATIO_GOLDEN) {
            // Golden mode keeps a 1.618 aspect inside the container: for 1080x1500, 1080 * 1.618 =
            // 1747 is at least 1500, so the width becomes 1500 / 1.618 = 927 and the result is
            // 927x1500.
            if (w <= h) {
                if (w * 1.61803398875 >= h) w = (h / 1.61803398875).toInt() else h = (w * 1.61803398875).toInt()
            } else {
                if (h * 1.61803398875 >= w) h = (w / 1.61803398875).toInt() else w = (h * 1.61803398875).toInt()
            }
        }
        mOutputScale = ImageUtils.calculateOutputScaleFactor(w, h)
        mFramePhotoLayout!!.build(w, h, mOutputScale, mSpace, mCorner)
        val rllp = RelativeLayout.LayoutParams(w, h)
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT)
        // The views are re-added in order (background, frame, PhotoView) with the same centered
        // params, so the background is drawn lowest and PhotoView on top.
        binding.rlContainer.removeAllViews()
        binding.rlContainer.removeView(binding.imgBackground)
        binding.rlContainer.addView(binding.imgBackground, rllp)
        binding.rlContainer.addView(mFramePhotoLayout, rllp)
        binding.rlContainer.removeView(mPhotoView)
        binding.rlContainer.addView(mPhotoView, rllp)
        // The sliders are synced to the current values; for example, a 5dp space with a 30dp
        // maximum gives progress 300 * 5 / 30 = 50. Setting progress can fire the listeners, which
        // recompute the value from the integer progress.
        binding.seekbarSpace.progress = (MAX_SPACE_PROGRESS * mSpace / MAX_SPACE).toInt()
        binding.seekbarCorner.progress = (MAX_CORNER_PROGRESS * mCorner / MAX_CORNER).toInt()
        // Applied once more after the sliders are set, so the frame uses the current space and
        // corner.
        mFramePhotoLayout!!.setSpace(mSpace, mCorner)
    }

    fun initDefaultValues() {
        // Every range is converted from dp, so spacing and corner limits look the same on screens
        // of any density.
        DEFAULT_SPACE = ImageUtils.pxFromDp(this, 5f)
        MAX_SPACE = ImageUtils.pxFromDp(this, 30f)
        MAX_CORNER = ImageUtils.pxFromDp(this, 60f)
        mSpace = DEFAULT_SPACE

    }

    /**
     * Both background adapters call this; the drawable goes on imgBackground, which sits behind
     * the frame, so it fills the gaps left by spacing.
     */
    override fun onBGClick(drawable: Drawable) {
        binding.imgBackground.background = drawable
    }

}

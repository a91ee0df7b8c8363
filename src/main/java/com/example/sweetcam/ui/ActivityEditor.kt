/*
 * Edits one image, read from the file path in the "uri" extra, inside a GPU filter view
 * (MagicImageView) placed in editView, with tools for crop, colour adjustment, filters, emoji
 * stickers and text stickers. Whenever a tool's result has to be kept, the current view is
 * captured with PixelCopy or taken from the crop view, then destroyed and removed, and a new
 * MagicImageView is built from that bitmap. The active tool is tracked only through isActivated on
 * the children of btns, and selectItem reads it to decide which result to keep before switching.
 * Saving captures the filtered surface, draws stickerContainer over it, writes the file and opens
 * ActivityPreview.
 */
package com.example.sweetcam.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.sweetcam.R
import com.example.sweetcam.adapters.AdapterEmojies
import com.example.sweetcam.adapters.AdapterFonts
import com.example.sweetcam.adapters.AdapterGpuFilters
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.data.EmojiModel
import com.example.sweetcam.data.FilterModel
import com.example.sweetcam.data.FontModel
import com.example.sweetcam.databinding.ActivityEditorBinding
import com.example.sweetcam.databinding.DialogCancelEditorBinding
import com.example.sweetcam.databinding.DialogTextBinding
import com.example.sweetcam.mix.SaveUtils
import com.example.sweetcam.mix.StickerImageView
import com.example.sweetcam.mix.StickerTextView
import com.ixnono.magicfilter.filter.MagicNoFilter
import com.ixnono.magicfilter.filter.advanced.MagicImageAdjustFilter
import com.ixnono.magicfilter.filter.helper.MagicFilterType
import com.ixnono.magicfilter.utils.MagicParams
import com.ixnono.magicfilter.widget.MagicImageView
import com.ixnono.magicfilter.widget.base.MagicBaseView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * magicView is replaced many times, so lambdas that read the property see whichever view is
 * current when they run, not the one that existed when they were posted.
 */
class ActivityEditor : BaseActivity() {
    lateinit var binding: ActivityEditorBinding
    lateinit var magicView: MagicImageView
    /**
     * Mutable copy of the decoded file, or a blank 500x500 bitmap if decoding fails; the crop tool
     * is always fed this bitmap.
     */
    private lateinit var srcBitmap: Bitmap
    /**
     * Last rotation seekbar progress, kept so that each change can be turned into a delta.
     */
    private var previousProgress = 0
    /**
     * The first time crop opens, setBitmap is posted so that it runs after the visibility change;
     * on later openings it is called at once.
     */
    var cropSet = false
    lateinit var filterLast: MagicFilterType
    private lateinit var adapterFilters: AdapterGpuFilters
    private var fontSelected: Typeface? = null
    /**
     * Target of the font, colour, size and opacity controls; when it is null, Done in the text
     * dialog creates a new sticker.
     */
    var selectedStickerTextView: StickerTextView? = null
    /**
     * Attached to every text sticker created from the dialog: when a touch ends, that sticker is
     * selected, and its edit action opens the dialog prefilled with its text.
     */
    private val touchListener: StickerTextView.TouchFinishListener =
        object : StickerTextView.TouchFinishListener {
            override fun onFinished(v: StickerTextView) {
                selectedStickerTextView = v
            }

            override fun onEditClicked(v: StickerTextView) {
                selectedStickerTextView = v
                showTextDialog()
            }
        }
    /**
     * Seekbar progress for each adjustment, keyed by the button tag; it must use the same strings
     * as the when in adjustValue.
     */
    val adjValues = HashMap<String, Int>()
    var adjName = "Brightness"

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With the back interstitial enabled, onBackPressed runs after the ad is dismissed or
        // fails, so the back behaviour is the same either way.
        binding.btnBack.setOnClickListener {
            if (Ads.isOn(Ads.EDITOR_BACK_INTER)) {
                Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                    override fun onAdDismissed() {
                        onBackPressed()
                    }

                    override fun onAdError() {
                        onBackPressed()
                    }

                    override fun onAdLoaded() {

                    }

                })
            } else {
                onBackPressed()

            }
        }

        srcBitmap = BitmapFactory.decodeFile(intent.getStringExtra("uri"))?.let { it.copy(it.config, true) } ?: Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)
        // Small 3:4 copy, used only for the filter thumbnails.
        val bitmap = scaleBitmapWithRatio(srcBitmap)
        magicView = loadMagicview(srcBitmap)
        // The adjust filter is set 100 ms later rather than at once, on the view that then stands
        // in editView.
        binding.editView.postDelayed(
            { magicView.setFilter(MagicFilterType.IMAGE_ADJUST) }, 100
        )
        // Crop always starts from srcBitmap, so it crops the decoded original and not what
        // magicView currently shows.
        binding.btnCrop.setOnClickListener {
            if (it.isSelected) return@setOnClickListener
            setVisible(binding.cropview)
            if (!cropSet) {
                cropSet = true
                binding.cropview.post { binding.cropview.setBitmap(srcBitmap) }
            } else binding.cropview.setBitmap(srcBitmap)
            // setVisible has just hidden cropOptions, so it has to be shown again here.
            binding.cropOptions.visibility = View.VISIBLE
            selectItem(it)
        }

        binding.seekbarRotation.progress = 0
        binding.seekbarRotation.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Moving from 30 to 45 passes 15, and then moving back to 40 passes -5.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // the crop view rotates relatively, so pass only the change since the last call
                val diff = progress - previousProgress
                binding.cropview.setCropRotation(diff)
                previousProgress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })


        // Fills in the filter library's shared context only when nothing has set it yet.
        if (MagicParams.context == null) {
            MagicParams.context = applicationContext
        }
        // A filter click applies the chosen type to whichever magicView is current at that moment.
        adapterFilters = AdapterGpuFilters(this, bitmap, object : ItemListener {
            override fun onClicked(v: Any) {
                filterLast = (v as FilterModel).filter
                magicView.setFilter(filterLast)
            }
        })
        // This replaces the view created above, which is destroyed and taken out of editView.
        magicView.destroy()
        binding.editView.removeView(magicView)
        magicView = loadMagicview(srcBitmap)
        // The view starts with no filter, and the call posted earlier switches it to IMAGE_ADJUST
        // about 100 ms later, so the adjust seekbar works from the start.
        magicView.setFilterDirect(MagicNoFilter())

        // Each emoji click decodes the asset and adds a new StickerImageView to stickerContainer.
        val emojies = AdapterEmojies(this, object : ItemListener {
            override fun onClicked(v: Any) {
                v as EmojiModel
                val options = BitmapFactory.Options()
                options.inScaled = true
                options.inSampleSize = 2
                val bitmap = BitmapFactory.decodeStream(applicationContext.assets.open(v.assetPath))
                val stickerImageView = StickerImageView(this@ActivityEditor)
                stickerImageView.setImageBitmap(bitmap)
                binding.stickerContainer.addView(stickerImageView)
            }

        })
        binding.recyclerview.adapter = adapterFilters
        // When crop is not active, the current surface, with any filter on it, becomes the new
        // source image, so the adjustments stack on top of the filter. selectItem at the end runs
        // before the PixelCopy callback.
        binding.btnAdjust.setOnClickListener {
            if (!binding.btnCrop.isActivated) {
                // The capture is the size of the view on screen, not the size of srcBitmap.
                val rendered = Bitmap.createBitmap(
                    magicView.width, magicView.height, Bitmap.Config.ARGB_8888
                )
                PixelCopy.request(
                    magicView.holder.surface, rendered, {
                        magicView.destroy()
                        binding.editView.removeView(magicView)
                        magicView = loadMagicview(rendered)
                        setVisible(binding.adjustview)
                        magicView.postDelayed({
                            magicView.setFilter(MagicFilterType.IMAGE_ADJUST)
                        }, 100)
                    }, Handler(mainLooper)
                )
            } else {
                // When crop is active, selectItem below runs loadCropState, which later replaces
                // this view and puts back the filter it saved.
                magicView.postDelayed(
                    { magicView.setFilter(MagicFilterType.IMAGE_ADJUST) }, 100

                )
                setVisible(binding.adjustview)

            }

            selectItem(it)
        }
        binding.btnFilters.setOnClickListener {
            selectItem(it)
            // One horizontal row for filters; the adapter is assigned again 100 ms after the panel
            // is shown.
            binding.recyclerview.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
            setVisible(binding.recyclerview)
            it.postDelayed(
                { binding.recyclerview.adapter = adapterFilters }, 100
            )

        }
        binding.btnFace.setOnClickListener {
            setVisible(binding.recyclerview)
            selectItem(it)
            binding.recyclerview
                .layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
            binding.recyclerview.adapter = emojies

        }
        binding.btnText.setOnClickListener {
            setVisible(binding.textEditor)
            selectItem(it)
        }

        // The button stays hidden and the spinner stays visible until the capture callback has
        // saved the file.
        binding.btnSave.setOnClickListener { view ->
            binding.progressCircular.visibility = View.VISIBLE
            view.visibility = View.GONE
            // The Runnable runs at once on the calling thread, and PixelCopy delivers the result
            // later on the main looper.
            Runnable {
                val rendered = Bitmap.createBitmap(magicView.width, magicView.height, Bitmap.Config.ARGB_8888)
                PixelCopy.request(magicView.holder.surface, rendered, {
                    // draw the stickers on top of the filtered image
                    val canvas = Canvas(rendered)
                    // stickerContainer is drawn as one bitmap, placed at magicView's x and y
                    // offsets.
                    canvas.drawBitmap(binding.stickerContainer.drawToBitmap(), magicView.x, magicView.y, null)
                    val file = SaveUtils.saveBitmap(applicationContext, rendered)
                    val intent = Intent(this@ActivityEditor, ActivityPreview::class.java)
                    intent.putExtra("path", file.absolutePath)
                    startActivity(intent)
                    view.visibility = View.VISIBLE
                    binding.progressCircular.visibility = View.GONE
                }, Handler(mainLooper))
            }.run()
            // These two calls run immediately, before the capture and the save have finished.
            Ads.getApp(this).saveDesiredAction("FIRST_EDITOR_SV")
            Ads.getApp(this).logger.logEvent("SAVE_EDITOR", null)
        }

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                // Changes are applied only while adjust is the active tool, since only then does
                // the view hold the adjust filter.
                if (binding.btnAdjust.isActivated) {
                    adjustValue(progress)
                    magicView.requestRender()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // The "open_text" extra opens the text tool 150 ms after start by clicking its button;
        // otherwise adjust is marked active without any capture, because no tool was active
        // before.
        if (intent.getBooleanExtra("open_text", false)) {
            binding.btnText.postDelayed({
                binding.btnText.performClick()
            }, 150)
        } else {
            selectItem(binding.btnAdjust)
        }
        binding.imgv0.setOnClickListener {
            binding.imgv0.visibility = View.GONE
        }



        // Each button's tag is its adjustment name. Restoring the stored progress fires
        // onProgressChanged when the value differs, which reapplies it while adjust is active.
        binding.btnBrightness.setOnClickListener {
            adjName = it.tag.toString()
            binding.tvAdjust.text = adjName
            binding.seekbar.progress = adjValues[adjName] ?: 0
            selectBtnState(it)
        }
        binding.btnContrast.setOnClickListener {
            adjName = it.tag.toString()
            binding.tvAdjust.text = adjName
            binding.seekbar.progress = adjValues[adjName] ?: 0
            selectBtnState(it)
        }
        binding.btnExpo.setOnClickListener {
            adjName = it.tag.toString()
            binding.tvAdjust.text = adjName
            binding.seekbar.progress = adjValues[adjName] ?: 0

            selectBtnState(it)
        }
        binding.btnSatur.setOnClickListener {
            adjName = it.tag.toString()
            binding.tvAdjust.text = adjName
            binding.seekbar.progress = adjValues[adjName] ?: 0
            selectBtnState(it)
        }
        binding.btnHue.setOnClickListener {
            adjName = it.tag.toString()
            binding.tvAdjust.text = adjName
            binding.seekbar.progress = adjValues[adjName] ?: 0
            selectBtnState(it)
        }
        // These defaults are only progress values to restore; none of them reaches the filter
        // until the seekbar changes.
        addDefValues()


        binding.btnCloseText.setOnClickListener {
            // Closing the text tool switches to the emoji list.
            binding.btnFace.performClick()
        }

        val fonts = AdapterFonts(this, object : ItemListener {
            override fun onClicked(v: Any) {
                v as FontModel
                // With no sticker selected, the font is kept in fontSelected and the dialog opens,
                // and a sticker created there takes that font.
                fontSelected = resources.getFont(v.font)
                if (selectedStickerTextView != null) {
                    selectedStickerTextView?.tv_main?.typeface = fontSelected
                } else {
                    showTextDialog()
                }
            }

        })
        binding.recylerfonts.addItemDecoration(MarginItemDecoration(14))
        binding.recylerfonts.adapter = fonts

        binding.btnFonts.setOnClickListener {
            it.setBackgroundResource(R.drawable.bottom_stroke)
            binding.btnStyle.setBackgroundResource(R.color.transparent)
            binding.recylerfonts.visibility = View.VISIBLE
            binding.linearStyle.visibility = View.GONE
        }
        binding.btnStyle.setOnClickListener {
            it.setBackgroundResource(R.drawable.bottom_stroke)
            binding.btnFonts.setBackgroundResource(R.color.transparent)
            binding.recylerfonts.visibility = View.GONE
            binding.linearStyle.visibility = View.VISIBLE
        }
        // Colour changes are ignored when no text sticker is selected.
        binding.colorSeekBar.setOnColorChangeListener { progress, color ->
            if (selectedStickerTextView != null) {
                selectedStickerTextView?.tv_main?.setTextColor(
                    color
                )
            }
        }
        binding.seekbarSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                if (selectedStickerTextView != null) {
                    // The raw progress value is passed straight to setScale.
                    selectedStickerTextView?.setScale(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        }

        )
        binding.seekbarOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                if (selectedStickerTextView != null) {
                    // Progress 50 gives alpha 0.5.
                    selectedStickerTextView?.tv_main?.alpha = progress / 100.0f
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        }



        )

        binding.btnAddText.setOnClickListener {
            // Clearing the selection makes Done in the dialog create a new sticker instead of
            // editing one.
            selectedStickerTextView = null
            showTextDialog()

        }

    }

    /**
     * Hides all five tool panels, cropOptions included, and shows only the one given, so callers
     * that need more than one visible must show the others afterwards.
     */
    fun setVisible(which: View) {
        binding.textEditor.visibility = View.GONE
        binding.recyclerview.visibility = View.GONE
        binding.adjustview.visibility = View.GONE
        binding.cropview.visibility = View.GONE
        binding.cropOptions.visibility = View.GONE
        which.visibility = View.VISIBLE
    }


    /**
     * Traced through adjustValue: contrast 25 becomes 1.0, saturation 100 becomes 1.0, brightness
     * 1 becomes 0.01, and hue 1 stays 1.
     */
    private fun addDefValues() {
        adjValues["Brightness"] = 1
        adjValues["Contrast"] = 25
        adjValues["Exposure"] = 0
        adjValues["Saturation"] = 100
        adjValues["Hue"] = 1
    }

    /**
     * Returns without storing anything if the current filter is not the adjust filter, for example
     * during the 100 ms before IMAGE_ADJUST is set. For progress 50, exposure, brightness and
     * saturation get 0.5, contrast gets 2.0 and hue gets 50.
     */
    fun adjustValue(rang: Int) {
        if (magicView.filter !is MagicImageAdjustFilter) return
        val filter = magicView.filter as MagicImageAdjustFilter
        adjValues[adjName] = rang
        val progress = rang.toFloat()
        val doubleProgess = progress / 100f
        Log.e("TAG", "adjustValue: $doubleProgess")
        when (adjName) {
            "Exposure" -> filter.setExposure(doubleProgess)
            "Brightness" -> filter.setBrightness(doubleProgess)
            "Contrast" -> filter.setContrast(progress / 25f)
            "Hue" -> filter.setHue(progress)
            "Saturation" -> filter.setSaturation(doubleProgess)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(view: View) {
        if (binding.allContainer.visibility == View.GONE) {
            binding.allContainer.visibility = View.VISIBLE
        }
        if (view.isActivated) return
        if (binding.btnCrop.isActivated) {
            loadCropState()
        } else if (binding.btnAdjust.isActivated) {
            // leaving adjust mode: capture the adjusted image into a fresh view
            val rendered = Bitmap.createBitmap(
                magicView.width, magicView.height,
                Bitmap.Config.ARGB_8888
            )
            PixelCopy.request(magicView.holder.surface, rendered,
                {
                    magicView.destroy()
                    binding.editView.removeView(magicView)
                    magicView = loadMagicview(rendered)
                }, Handler(mainLooper))
        }
        binding.btns.children.forEach { it.isActivated = false }
        view.isActivated = true
    }

    /**
     * Saves the current filter object before the coroutine starts, takes the cropped bitmap on the
     * IO dispatcher, then on Main swaps in a view of that bitmap and reapplies the same filter 100
     * ms later. croppedData must not be null.
     */
    fun loadCropState() {
        val magicState = magicView.filter
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val bitmap = binding.cropview.croppedData!!.copy(
                    Bitmap.Config.ARGB_8888, true
                )
                withContext(Dispatchers.Main) {
                    magicView.destroy()
                    binding.editView.removeView(magicView)
                    magicView = loadMagicview(bitmap)
                    magicView.postDelayed(
                        { magicView.setFilterDirect(magicState) },
                        100
                    )
                }
            }
        }
    }

    /**
     * Leaves exactly one button in btnsAdjust active.
     */
    fun selectBtnState(view: View) {
        if (view.isActivated) return
        binding.btnsAdjust.children.forEach { it.isActivated = false }
        view.isActivated = true
    }

    /**
     * Adds a view that fills editView and sets editView's aspect ratio to match the bitmap;
     * callers destroy and remove the previous view first, or both stay in editView.
     */
    fun loadMagicview(bitmap: Bitmap): MagicImageView {
        val magicImageView = MagicImageView(this)
        magicImageView.scaleType = MagicBaseView.ScaleType.CENTER_CROP
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        magicImageView.setImageBitmap(bitmap)

        (binding.editView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = getRatioFromBitmap(bitmap)
        binding.editView.addView(magicImageView, layoutParams)
        return magicImageView
    }

    /**
     * A 1200x1600 bitmap has gcd 400, which gives "3:4".
     */
    fun getRatioFromBitmap(bitmap: Bitmap): String {
        val widthRatio = bitmap.width
        val heightRatio = bitmap.height
        val gcd = gcd(widthRatio, heightRatio)
        return "${widthRatio / gcd}:${heightRatio / gcd}"
    }

    /**
     * Euclid's algorithm: gcd(1200,1600) goes to gcd(1600,1200), then gcd(1200,400), then
     * gcd(400,0), which gives 400.
     */
    fun gcd(a: Int, b: Int): Int {
        return if (b != 0) gcd(b, a % b) else a
    }

    @SuppressLint("SetTextI18n")
    fun showTextDialog() {
        try {
            val dialog = Dialog(this, R.style.dialog)
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            val binding = DialogTextBinding.inflate(layoutInflater)
            dialog.setContentView(binding.root)

            selectedStickerTextView?.let {
                binding.etText.typeface = it.tv_main.typeface
                binding.etText.setText(it.tv_main.text.toString())
            }

            binding.btnDone.setOnClickListener { v ->
                if (binding.etText.length() < 1) {
                    binding.etText.error = getString(R.string.add_some_text)
                    return@setOnClickListener
                }
                // A new sticker becomes the selected one inside apply, so the lines after this
                // block set its text just as they do for an existing sticker.
                if (selectedStickerTextView == null) {
                    this@ActivityEditor.binding.stickerContainer.addView(StickerTextView(this@ActivityEditor).apply {
                        setText(binding.etText.text.toString())
                        touchFinishListener = touchListener
                        selectedStickerTextView = this

                        tv_main.typeface = fontSelected
                    })
                }
                selectedStickerTextView?.tv_main?.setText(binding.etText.text)
                selectedStickerTextView?.tv_main?.invalidate()
                dialog.dismiss()
            }

            // simulate a tap so the text field gets focus and the keyboard opens
            binding.root.postDelayed({
                val event = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN,
                    0f,
                    0f,
                    0
                )
                binding.etText.dispatchTouchEvent(event)
                event.action = MotionEvent.ACTION_UP
                binding.etText.dispatchTouchEvent(event)
                // Moves the cursor to the end of any prefilled text.
                binding.etText.setSelection(binding.etText.text.length)
            }, 200)
            dialog.show()


        } catch (e: Exception) {
        }
    }

    @Deprecated("Deprecated in Java", ReplaceWith("showDialog()"))
    override fun onBackPressed() {
        if (binding.allContainer.visibility == View.VISIBLE) {
            binding.allContainer.visibility = View.GONE
            binding.btns.children.forEach { it.isActivated = false }
        } else showDialog()
    }

    fun showDialog() {
        val dialog = Dialog(this, R.style.CustomDialogTheme)
        val binding = DialogCancelEditorBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        binding.btnYes.setOnClickListener {
            dialog.dismiss()
            // Only Yes closes the editor; No just dismisses the dialog.
            finish()
        }
        binding.btnNo.setOnClickListener {
            dialog.dismiss()
        }



        dialog.show()
    }


    /**
     * Always gives a 3:4 result with a height of at most 400. A 1200x1600 source becomes 300x400,
     * a 2000x1000 source is also stretched to 300x400, and a 150x200 source keeps its size.
     */
    fun scaleBitmapWithRatio(originalBitmap: Bitmap): Bitmap {
        val originalHeight = if (originalBitmap.height > 400) 400 else originalBitmap.height
        val desiredWidth = (originalHeight * 0.75f).toInt()
        return Bitmap.createScaledBitmap(originalBitmap, desiredWidth, originalHeight, true)
    }
}

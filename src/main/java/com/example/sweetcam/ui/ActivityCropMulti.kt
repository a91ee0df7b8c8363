/*
 * Walks the user through cropping each image path in the incoming list, one at a time, with the
 * crop ratio taken from the template's ratio. Each crop is resized by cropBitmap to fit a fixed
 * size chosen from that ratio, saved to a temp file, and its path is appended to cropList. The
 * work runs on the IO dispatcher and the UI updates run on Main. After the last image, possibly
 * after an interstitial ad, the collected paths and the template go to ActTemplatesEditor and this
 * screen finishes.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.data.MultiTemplate
import com.example.sweetcam.databinding.ActivityCropMultiBinding
import com.example.sweetcam.mix.SaveUtils
import com.isseiaoki.simplecropview.CropImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityCropMulti : BaseActivity() {
    val binding by lazy {
        ActivityCropMultiBinding.inflate(layoutInflater)
    }

    lateinit var frame: MultiTemplate
    /**
     * Position in the incoming list of the image on screen; it is advanced after each crop and
     * then used to load the next image.
     */
    var index = 0
    /**
     * Absolute paths of the saved crops, in list order; its size plus one is the number shown in
     * the counter.
     */
    val cropList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val list = intent.getStringArrayListExtra(packageName+".list")
        val extraFrame = intent.getSerializableExtra("frame") as MultiTemplate?
        if (list == null || extraFrame == null) return

        frame = extraFrame
        val mode: CropImageView.CropMode = frame.ratio
        binding.cropview.setCropMode(mode)
        val w : Int
        val h : Int
        // Output size follows the crop mode: 4:3 gives 640x480, 9:16 gives 480x854, and every
        // other mode gets 800x800.
        if (mode == CropImageView.CropMode.RATIO_4_3) {
            w = 640
            h = 480
        }else if (mode == CropImageView.CropMode.RATIO_9_16) {
            w = 480
            h = 854
        }else { //1:1
            w = 800
            h = 800
        }

        binding.cropview.setImageBitmap(BitmapFactory.decodeFile(list[0]))
        binding.btnBack.setOnClickListener {
            finish()
        }
        // The counter is one-based: with three images and nothing cropped yet it reads "1 of 3".
        binding.tvCount.text = "${cropList.size+1} of ${list.size}"

        fun doAfter() {
            // Hands the crop paths and the same template to the editor, then finishes so back does
            // not return to the cropper.
            val intent = Intent(this@ActivityCropMulti, ActTemplatesEditor::class.java)
            intent.putStringArrayListExtra("list", cropList)
            intent.putExtra("frame", frame)
            startActivity(intent)
            finish()
        }

        binding.btnCrop.setOnClickListener {
            // The button is hidden and disabled until the crop is saved, so a second tap cannot
            // add a duplicate path.
            binding.progressCircular.visibility = View.VISIBLE
            binding.btnCrop.visibility = View.INVISIBLE
            binding.btnCrop.isEnabled = false

            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    binding.cropview.cropAsSingle()
                    val bitmap = binding.cropview.croppedBitmap
                    //crop bitmap
                    val cropped = cropBitmap(bitmap, w, h)
                    //temp save
                    val img = SaveUtils.saveToTemp(applicationContext, cropped)
                    cropList.add(img.absolutePath)
                    withContext(Dispatchers.Main) {
                        list?.let {
                            binding.tvCount.text = "${cropList.size+1} of ${it.size}"
                            // After the first of three crops, cropList.size is 1 and index becomes
                            // 1, pointing at the next image to load.
                            index++
                            val runnable = Runnable { doAfter() }
                            // Once every image has a crop, the button stays hidden. With the ad
                            // on, the editor opens when the ad is dismissed or fails, and
                            // otherwise it opens at once.
                            if (cropList.size == it.size) {
                                if (Ads.isOn(Ads.CROP_NEXT_INTER)) {
                                    Ads.getApp(this@ActivityCropMulti).showRunTimeInter(this@ActivityCropMulti, object : AdListener {
                                        override fun onAdLoaded() {}
                                        override fun onAdError() {
                                            runnable.run()
                                        }

                                        override fun onAdDismissed() {
                                            runnable.run()
                                        }
                                    })
                                }else
                                    runnable.run()
                            }else {
                                // More images remain, so the next one is loaded and the button is
                                // made usable again.
                                binding.cropview.setImageBitmap(BitmapFactory.decodeFile(it[index]))
                                binding.progressCircular.visibility = View.GONE
                                binding.btnCrop.visibility = View.VISIBLE
                                binding.btnCrop.isEnabled = true
                            }
                        }
                    }
                }
            }
        }
    }

    //crop center
    fun cropBitmap(source: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        // Scales the whole source to fit inside maxWidth by maxHeight and keeps its aspect ratio,
        // so nothing is cut away and one side may end up shorter than the target.
        val inputWidth = source.width
        val inputHeight = source.height

        // Calculate the aspect ratio of the input and target sizes
        val inputRatio = inputWidth.toFloat() / inputHeight.toFloat()
        val targetRatio = maxWidth.toFloat() / maxHeight.toFloat()

        var scaledWidth: Int
        var scaledHeight: Int

        // Determine the scale factor to maintain the aspect ratio
        if (inputRatio > targetRatio) {
            // For example, a 1000x500 source (ratio 2.0) against 640x480 (ratio 1.33) becomes
            // 640x320.
            scaledWidth = maxWidth
            scaledHeight = (maxWidth / inputRatio).toInt()
        } else {
            // For example, a 500x1000 source (ratio 0.5) against 640x480 becomes 240x480.
            scaledWidth = (maxHeight * inputRatio).toInt()
            scaledHeight = maxHeight
        }

        // Create a scaled bitmap
        var scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

        // Create a canvas and draw the input bitmap onto the scaled bitmap
        val canvas = Canvas(scaledBitmap)
        val matrix = Matrix()
        // The whole source is scaled to scaledWidth x scaledHeight, the bitmap's own size.
        matrix.preScale(scaledWidth.toFloat() / inputWidth.toFloat(), scaledHeight.toFloat() / inputHeight.toFloat())
        canvas.drawBitmap(source, matrix, null)

        return scaledBitmap
    }

    fun wrapArrayInJsonString(array: String): String {
        // Trims the input and removes one surrounding pair of double quotes, so "\"[1,2]\"" yields
        // {"list": [1,2]}.
        return """
        {
            "list": ${array.trim().removeSurrounding("\"")}
        }
    """.trimIndent()
    }

}

/*
 * Lets the user crop a picture, place it under a frame overlay and save the combined canvas.
 * onCreate reads the MultiTemplate from the intent, sets up the back, save and upload buttons,
 * and, when a "data" path is given, decodes it and opens showCrop. showCrop shows the crop view in
 * a dialog. The cropped image becomes a TransformableView placed from the frame's saved JSON. An
 * interstitial may show next, then Glide loads the frame image and the save button is clicked for
 * the user. The shared touch listener writes every view's transform as JSON into tvInfo, which the
 * upload button sends together with the frame's ratio, count and id.
 */
package com.example.sweetcam.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.sweetcam.R
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.api.ApiCallBack
import com.example.sweetcam.api.ApiUti
import com.example.sweetcam.data.MultiTemplate
import com.example.sweetcam.databinding.ActivityCropBinding
import com.example.sweetcam.databinding.ActivityFramesEditorBinding
import com.example.sweetcam.mix.SaveUtils
import com.example.sweetcam.mix.TransformableView
import com.example.sweetcam.mix.TransformableView.CustomTouchListener
import com.example.sweetcam.mix.TransformableView.Transformation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.isseiaoki.simplecropview.CropImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ActFramesEditor : BaseActivity() {
    lateinit var binding: ActivityFramesEditorBinding
    lateinit var frame: MultiTemplate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFramesEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra returns here, after the layout is shown but before any listener is set,
        // so the screen stays without button handlers.
        val frame = intent.getSerializableExtra("frame") as MultiTemplate? ?: return
        this.frame = frame

        val gson: Gson = Gson()
        // Only the last path segment is checked, e.g. ".../img/frame_01.png" gives "frame_01.png",
        // which contains "frame"; with no "/" the index is -1 and the whole link is checked.
        val isFrameFile =
            frame.imgLink.substring(frame.imgLink.lastIndexOf("/") + 1).contains("frame")

        if (isFrameFile) {
            val params = binding.card.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "3:4"
        }


        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnSave.setOnClickListener {
            // Renders the canvas as it is currently laid out, including the placed photos and the
            // frame overlay.
            val imageBitmap: Bitmap = binding.canvas.drawToBitmap()
            // The also block receives the saved file, opens the preview with its absolute path,
            // closes this screen and logs the save.
            SaveUtils.saveBitmap(applicationContext,imageBitmap).also {
                startActivity(Intent(this,ActivityPreview::class.java).apply {
                    putExtra("path",it.absolutePath)
                })
                finish()
                Ads.getApp(this).saveDesiredAction("FIRST_FRAME_SV")
                Ads.getApp(this).logger.logEvent("FRAME_SAVED", null)

            }
        }

        // Must be assigned before showCrop can run, because each new TransformableView gets this
        // listener; the posted decode below guarantees that order.
        customTouchListener = object : CustomTouchListener {
            override fun onFinish(transformation: Transformation) {
                val list: ArrayList<Transformation> = ArrayList()
                for (v in binding.photosContainer.children) {
                    if (v is TransformableView) {
                        list.add(v.transForm)
                    }
                }
                binding.photosContainer.z =-2f
                // tvInfo is the hand-off to the upload button, which reads this JSON back; two
                // views produce a JSON array with two entries.
                binding.tvInfo.text = gson.toJson(list)

                Log.e("TAG", "JSON: " + binding.tvInfo.text)
            }
        }
        val link = intent.getStringExtra("data")

        if (link != null) {
            // Posting defers decoding and showing the crop dialog until onCreate has finished and
            // the root is attached.
            binding.root.post {
                try {
                    // The link is turned back into its string form and treated as a file path;
                    // a picture that can't be decoded is told and the editor closes.
                    val imageBitmap: Bitmap = BitmapFactory.decodeFile(Uri.parse(link).toString())
                    showCrop(imageBitmap)
                } catch (e: Exception) {
                    e.fillInStackTrace()
                    Toast.makeText(this, "Can't open this picture", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
        binding.btnUpload.setOnClickListener {
            val json = binding.tvInfo.text.toString()
            // Text shorter than 10 characters, such as empty text or "[]", means no real transform
            // has been recorded, so nothing is sent.
            if (json.length < 10) return@setOnClickListener
            // Any crop mode not matched below, such as a free mode, keeps "1:1".
            var ratious: String = "1:1"
            when (frame.ratio) {
                CropImageView.CropMode.RATIO_16_9 -> ratious = "16:9"
                CropImageView.CropMode.RATIO_9_16 -> ratious = "9:16"
                CropImageView.CropMode.RATIO_4_3 -> ratious = "4:3"
                CropImageView.CropMode.RATIO_3_4 -> ratious = "3:4"
                CropImageView.CropMode.SQUARE -> ratious = "1:1"
            }
            val body = JSONObject()
            body.put("ratio", ratious)
            body.put("count", frame.imgCount)
            body.put("json", json)
            body.put("id", frame.id)
            Log.e("BODY", "onCreate: $body")
            // Keeps the new JSON on the in-memory frame, so a later crop on this screen is seeded
            // from it.
            frame.json = json
            // Hidden while the request runs to stop duplicate uploads; both callbacks show it
            // again on the UI thread.
            binding.btnUpload.visibility = View.GONE
            ApiUti.updateTemplate(object : ApiCallBack {
                override fun onResponse(body: String) {
                    runOnUiThread {
                        Toast.makeText(this@ActFramesEditor, "uploaded", Toast.LENGTH_SHORT).show()
                        binding.btnUpload.visibility = View.VISIBLE

                    }
                }

                override fun onError(error: String) {
                    runOnUiThread {
                        binding.btnUpload.visibility = View.VISIBLE
                    }
                }
            }, body.toString())
        }
    }

    lateinit var customTouchListener: CustomTouchListener
    fun showCrop(bitmap: Bitmap) {
        val gson = Gson()
        // Not cancelable, so only the dialog's back or crop buttons can close it.
        val dialog = Dialog(this, R.style.Theme_SweetCam)
        dialog.setCancelable(false)
        val mBinding = ActivityCropBinding.inflate(layoutInflater)
        dialog.setContentView(mBinding.root)
        mBinding.cropview.setCropMode(frame.ratio)
        // The bitmap is set after the dialog's first layout pass.
        mBinding.root.post {
            mBinding.cropview.setImageBitmap(bitmap)
        }
        dialog.show()
        val cropRatio =
            if (frame.ratio != (CropImageView.CropMode.RATIO_4_3)) frame.ratio
            else CropImageView.CropMode.RATIO_9_16
        // Leaving the crop step also closes the editor.
        mBinding.btnBack.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        mBinding.btnCrop.setOnClickListener {
            // Swaps the button for a spinner so a crop cannot be started twice.
            mBinding.progressCircular.visibility = View.VISIBLE
            mBinding.btnCrop.visibility = View.INVISIBLE
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // The crop runs off the main thread, and croppedBitmap may be null.
                    mBinding.cropview.cropAsSingle()
                    val croppedBitmap: Bitmap? = mBinding.cropview.croppedBitmap
                    withContext(Dispatchers.Main) {
                        // Removes every backslash, trims, then strips one pair of outer quotes, so
                        // stored text like "[{\"x\":1}]" with escaped quotes becomes [{"x":1}].
                        val rawJson: String = frame.json.replace("\\", "").trim()
                            .removeSurrounding("\"")
                        val customView = TransformableView(this@ActFramesEditor)
                        customView.setImageBitmap(croppedBitmap)
                        customView.customTouchListener = customTouchListener
                        binding.photosContainer.addView(customView)
                        try {
                            if (rawJson.isNotEmpty()) {
                                val type = object :
                                    TypeToken<ArrayList<Transformation>>() {}.type
                                val list: java.util.ArrayList<Transformation> =
                                    gson.fromJson(rawJson, type)
                                // Only the first saved transform is applied, because a single view
                                // is created per crop.
                                if (list.isNotEmpty()) {
                                    customView.setTransFormat(list[0])
                                }
                            }
                        } catch (e: Exception) {
                            // When parsing fails, the view keeps its default placement.
                            e.printStackTrace()
                        }
                        dialog.dismiss()
                        // Loads the frame overlay, then saves the result automatically
                        val startToNext = Runnable {
                            // Run either directly or after the interstitial; it loads the frame
                            // image into the overlay view.
                            Glide.with(this@ActFramesEditor).asBitmap().load(frame.imgLink)
                                .into(object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {
                                        binding.frameImgv.setImageBitmap(resource)
                                        // The 700 ms delay lets the overlay draw before the save
                                        // click captures the canvas and finishes the activity.
                                        binding.root.postDelayed({
                                            binding.btnSave.performClick()

                                        }, 700)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {

                                    }
                                })
                        }

                        // With the ad on, the next step runs only after the ad fails or is
                        // dismissed; onAdLoaded does not continue the flow.
                        if (Ads.isOn(Ads.CROP_NEXT_INTER)) {
                            Ads.getApp(this@ActFramesEditor).showRunTimeInter(
                                this@ActFramesEditor,
                                object : AdListener {
                                    override fun onAdError() {
                                        startToNext.run()
                                    }

                                    override fun onAdLoaded() {
                                    }

                                    override fun onAdDismissed() {
                                        startToNext.run()
                                    }

                                }
                            )
                        } else startToNext.run()

                        // The loader animation starts at once on both paths, while the ad or the
                        // frame image is still loading.
                        binding.loader.lot.playAnimation()
                    }
                }
            }
        }
    }
}

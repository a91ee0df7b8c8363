/*
 * Lays out a frame template. Each image path from the intent becomes a TransformableView in the
 * photos container, positioned by transformations parsed from the template's JSON, and Glide loads
 * the frame image into its own view. Once that image arrives, a delayed save click renders the
 * canvas to a file, opens the preview and finishes. Each finished touch gesture writes every
 * view's current transformation to tvInfo as JSON. The upload button sends that text along with
 * the template's ratio, count and id.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.view.children
import androidx.core.view.drawToBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.api.ApiCallBack
import com.example.sweetcam.api.ApiUti
import com.example.sweetcam.data.MultiTemplate
import com.example.sweetcam.databinding.ActivityTemplateEditorBinding
import com.example.sweetcam.mix.SaveUtils
import com.example.sweetcam.mix.TransformableView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.isseiaoki.simplecropview.CropImageView

import org.json.JSONObject

class ActTemplatesEditor : BaseActivity() {
    lateinit var binding: ActivityTemplateEditorBinding
    /**
     * Set in onCreate from the intent's serialized extra; later read by the Glide load and the
     * upload handler.
     */
    lateinit var frame: MultiTemplate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTemplateEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both extras are required: a missing list throws here, and a missing frame fails the cast
        // on the next line.
        val list = intent.getStringArrayListExtra("list")!!
        frame = intent.getSerializableExtra("frame") as MultiTemplate

        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnSave.setOnClickListener {

            Ads.getApp(this).saveDesiredAction("FIRST_FRAME_SV")
            Ads.getApp(this).logger.logEvent("FRAME_SAVED", null)


            // drawToBitmap needs the canvas to be laid out already; RGB_565 keeps no alpha
            // channel.
            val bitmap = binding.canvas.drawToBitmap(Bitmap.Config.RGB_565)

            val file = SaveUtils.saveBitmap(applicationContext, bitmap)
            startActivity(Intent(this, ActivityPreview::class.java).apply {
                putExtra(
                    "path",
                    file.absolutePath
                )
            })
            // Finishing also sets isFinishing, which makes the delayed auto-save skip its click.
            finish()
        }


        val gson = Gson()

        val touchListener = object : TransformableView.CustomTouchListener {
            override fun onFinish(state: TransformableView.Transformation) {
                val arr = ArrayList<TransformableView.Transformation>()
                // Collects one transformation per TransformableView in child order, the same order
                // the loader below uses to apply them by index.
                binding.photosContainer.children.forEach { if (it is TransformableView) arr.add(it.getTransForm()) }
                binding.tvInfo.text = gson.toJson(arr)
            }
        }

        // change \" to " , and removing invalid parts
        var json = frame.json
            .replace("\\", "")
            .trim()
            .removeSurrounding("\"")

        binding.loader.lot.playAnimation()

        // Defers view creation to a later run of the main thread's queue, after onCreate has
        // returned.
        binding.root.post {
            Log.e("TAG", json)

            list.forEachIndexed { index, path ->
                TransformableView(this).apply {
                    setImageBitmap(BitmapFactory.decodeFile(path))
                    setCustomTouchListener(touchListener)
                    binding.photosContainer.addView(this)
                }

                // The JSON is parsed again and every transformation reapplied on each iteration,
                // so the newly added view gets its entry while earlier ones are set again; with
                // three paths, the parse runs three times.
                try {
                    if (json.isNotEmpty()) {
                        val transforms = gson.fromJson(
                            json,
                            object :
                                TypeToken<ArrayList<TransformableView.Transformation>>() {}.type
                        ) as ArrayList<TransformableView.Transformation>
                        binding.photosContainer.children.forEachIndexed { index, view ->
                            if (view is TransformableView) {
                                // The index counts every child, and views beyond the stored list
                                // keep their default state: with 4 views and 3 entries, the fourth
                                // is left untouched.
                                if (index < transforms.size) view.setTransFormat(transforms[index])
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Bad or mismatched JSON is only logged, and the views stay untransformed.
                    e.printStackTrace()
                }
            }

            Glide.with(this)
                .asBitmap()
                .load(frame.imgLink)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        binding.frameImgv.setImageBitmap(resource)
                        // Saves automatically 700 ms after the frame image arrives, unless the
                        // activity was finished meanwhile; the save handler finishes it.
                        binding.root.postDelayed({ if (!isFinishing) binding.btnSave.performClick() }, 700)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        binding.btnUpload.setOnClickListener {
            val json = binding.tvInfo.text.toString()

            // Text under 10 characters counts as no transformation data and nothing is sent; an
            // empty list serializes to [], which is 2 characters.
            if (json.length < 10){
                return@setOnClickListener
            }

            // Ratio modes not listed fall back to 1:1, the same as SQUARE.
            val ratio = when (frame.ratio) {
                CropImageView.CropMode.RATIO_9_16 -> "9:16"
                CropImageView.CropMode.RATIO_16_9 -> "16:9"
                CropImageView.CropMode.RATIO_3_4 -> "3:4"
                CropImageView.CropMode.RATIO_4_3 -> "4:3"
                CropImageView.CropMode.SQUARE -> "1:1"
                else -> "1:1"
            }

            val jsonBody = JSONObject().apply {
                put("ratio", ratio)
                put("count", frame.imgCount)
                put("json", json)
                put("id", frame.id)
            }

            // Hiding the button blocks repeat uploads until one of the callbacks shows it again.
            binding.btnUpload.visibility = View.GONE
            ApiUti.updateTemplate(object : ApiCallBack {
                override fun onResponse(body: String) {
                    // Both callbacks go through runOnUiThread so view changes happen on the main
                    // thread, whichever thread delivers them.
                    runOnUiThread {
                        Toast.makeText(this@ActTemplatesEditor, "uploaded", Toast.LENGTH_SHORT)
                            .show()
                        binding.btnUpload.visibility = View.VISIBLE
                    }
                }

                override fun onError(error: String) {
                    runOnUiThread {
                        // On error the button only reappears; the error text is not shown to the
                        // user.
                        binding.btnUpload.visibility = View.VISIBLE
                    }
                }
            }, jsonBody.toString())
        }
    }
}

/*
 * Lets the user take or pick a face photo, crop it, upload it and combine it with the image passed
 * in the "img" extra, then opens a preview of the saved result. The use button controls entry to
 * this flow: a purchased app goes straight to the source chooser, and otherwise a premium dialog
 * or an interstitial may come first, but every ad outcome still ends at the chooser. Gallery picks
 * return through photoSelector and camera shots through onActivityResult, and both lead to
 * showCrop. showCrop saves the cropped image to a temp file, showProcessing uploads it, and
 * startSwapper uses the upload response as the face URL. capturePath is the only state shared
 * across calls, written by launchCamera and read when the camera returns.
 */
package com.example.sweetcam.ui

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.sweetcam.R
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.api.ApiCallBack
import com.example.sweetcam.api.ApiUti
import com.example.sweetcam.databinding.ActivityCropBinding
import com.example.sweetcam.databinding.ActivityMakeupEditorBinding
import com.example.sweetcam.databinding.DialogChooserBinding
import com.example.sweetcam.databinding.DialogPremiumBinding
import com.example.sweetcam.makeup.GenListener
import com.example.sweetcam.makeup.Swapper
import com.example.sweetcam.mix.SaveUtils
import com.isseiaoki.simplecropview.CropImageView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityMakeupEditor : BaseActivity() {
    lateinit var binding: ActivityMakeupEditorBinding
    /**
     * Request code that onActivityResult compares against to recognise the camera's result.
     */
    val CAMERA_CODE = 2342345
    /**
     * Null until launchCamera runs, so a camera result that arrives before that is ignored.
     */
    var capturePath: File? = null

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started. A cancelled pick does nothing, but an OK result without the "data" extra throws
     * from the !! operators.
     */
    private val photoSelector = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data!!
            val selectedImagePath = data.getStringExtra("data")!!

            showCrop(selectedImagePath)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMakeupEditorBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        // startSwapper reads this same extra again as the body image and throws there if it is
        // missing.
        var imgPath = intent.getStringExtra("img")
        Glide.with(this@ActivityMakeupEditor).load(imgPath).into(binding.imgv)
        // Checks run in this order: purchase status, then SHOW_POPUP, then the USE_TEMPLATE_INTER
        // switch, and the chooser opens directly when none of them applies.
        binding.btnUse.setOnClickListener {
            if (Ads.getApp(this@ActivityMakeupEditor).isPurchased) {
                showChooser()
            } else {
                if (Ads.SHOW_POPUP) {
                    showDialog()
                } else if (Ads.isOn(Ads.USE_TEMPLATE_INTER)) {
                    // Both dismissal and error open the chooser, so a failed ad never blocks the
                    // user, and onAdLoaded does nothing.
                    Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                        override fun onAdLoaded() {
                        }

                        override fun onAdDismissed() {
                            showChooser()
                        }

                        override fun onAdError() {
                            showChooser()
                        }
                    })
                } else {
                    showChooser()
                }
            }
        }
    }

    /**
     * Premium offer shown to users who have not purchased, with buttons to upgrade, to see an ad
     * and then continue, or to cancel.
     */
    fun showDialog() {
        val dialog = Dialog(this, R.style.CustomDialogTheme)
        val binding = DialogPremiumBinding.inflate(
            layoutInflater
        )
        dialog.setContentView(binding.root)

        binding.getPrem.setOnClickListener {
            dialog.dismiss()
            // The "makeup" flag is passed to ActivityPremium through startIt.
            val bundle = Bundle().apply {
                putBoolean("makeup", true)
            }
            startIt(com.example.sweetcam.ui.ActivityPremium::class.java, bundle)
        }
        // Shows the runtime interstitial and opens the chooser when it is dismissed or fails.
        binding.watchAdBtn.setOnClickListener {
            dialog.dismiss()
            val listener = object : ActivityMakeupEditor.AwesomeRewardCallback {
                override fun onFailedToLoad() {
                    Toast.makeText(this@ActivityMakeupEditor, "Ad not available", Toast.LENGTH_SHORT).show()
                }

                override fun onComplete(isRewarded: Boolean) {
                    if (isRewarded) {
                        showChooser()
                    } else {
                        Toast.makeText(this@ActivityMakeupEditor, "Reward Cancelled", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                override fun onAdLoaded() {
                }

                override fun onAdDismissed() {
                    showChooser()
                }

                override fun onAdError() {
                    showChooser()
                }
            })
        }
        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        // The reward option is hidden before the dialog appears.
        binding.rewardOpt.visibility = View.GONE

        dialog.show()
    }

    fun showChooser() {
        val dialog = Dialog(this, R.style.CustomDialogTheme)
        val binding = DialogChooserBinding.inflate(
            layoutInflater
        )
        dialog.setContentView(binding.root)
        // Touching outside does not close the dialog, so it closes only through its buttons or
        // back.
        dialog.setCanceledOnTouchOutside(false)
        binding.btnCamera.setOnClickListener {
            // access to camera
            dialog.dismiss()
            // Without the camera permission a request is made with code 123, and
            // onRequestPermissionsResult then starts the camera or shows a warning.
            if (ContextCompat.checkSelfPermission(
                    this@ActivityMakeupEditor,
                    android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                launchCamera()
            } else {
                requestPermissions(arrayOf(android.Manifest.permission.CAMERA), 123)
            }
        }
        binding.btnGallery.setOnClickListener {
            dialog.dismiss()
            val galleryIntent = Intent(this, ActivityGallery::class.java)
            // Only one image is requested. ActivityGallery returns its path in the "data" extra
            // that photoSelector reads.
            galleryIntent.putExtra("count", 1)
            photoSelector.launch(galleryIntent)
        }
        dialog.show()
    }

    fun launchCamera() {
        // Every capture uses the same file in filesDir, which is deleted and recreated so the
        // camera writes into an empty file and each new shot replaces the previous one.
        val tempFile = File(filesDir, "temp_capture.jpg")
        if (tempFile.exists()) {
            tempFile.delete()
        }
        tempFile.createNewFile()
        capturePath = tempFile
        // The authority packageName + ".fileprovider" must match a FileProvider declared in the
        // manifest, or getUriForFile throws.
        val photoURI = FileProvider.getUriForFile(
            this,
            packageName + ".fileprovider",
            tempFile
        )
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        // Grants the camera app write access to the content URI so it can store the photo there.
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(captureIntent, CAMERA_CODE)
    }

    /**
     * Decides from the current camera permission state rather than from grantResults, and does so
     * for any request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (ContextCompat.checkSelfPermission(
                this@ActivityMakeupEditor,
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            launchCamera()
        } else {
            Toast.makeText(
                this@ActivityMakeupEditor,
                "Camera permission is required",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Only an OK camera result with capturePath set opens the crop dialog, and anything
            // thrown while opening it is caught here.
            if (requestCode == CAMERA_CODE && resultCode == RESULT_OK) {
                capturePath?.let {
                    showCrop(it.absolutePath)
                }
            }
        } catch (_: Exception) {
        }
    }

    fun showCrop(path: String) {
        // Full-screen crop dialog that back does not dismiss, and its own back button also
        // finishes the editor.
        val dialog = Dialog(this, R.style.Theme_SweetCam)
        dialog.setCancelable(false)
        val binding = ActivityCropBinding.inflate(
            layoutInflater
        )
        dialog.setContentView(binding.root)
        binding.cropview.cropMode = CropImageView.CropMode.RATIO_9_16
        // Decoding is posted so it runs after dialog.show() has attached the crop view.
        binding.root.post {
            val bitmap = BitmapFactory.decodeFile(path)
            binding.cropview.setImageBitmap(bitmap)
        }
        dialog.show()
        binding.btnBack.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        binding.btnCrop.setOnClickListener {
            Ads.getApp(this).logger.logEvent("OnCropMakeup", null)
            // The crop button is hidden and the spinner shown so the crop cannot be started twice
            // while work is running.
            binding.progressCircular.visibility = View.VISIBLE
            binding.btnCrop.visibility = View.INVISIBLE
            lifecycleScope.launch {
                // Cropping and resizing run on the IO dispatcher, while saving, dismissing and
                // starting the upload run on Main. The 9:16 crop is passed to SaveUtils.cropBitmap
                // with 480 by 854, and 854/480 is about 1.78, close to 16/9.
                withContext(Dispatchers.IO) {
                    try {
                        binding.cropview.cropAsSingle()
                        val bitmap = binding.cropview.croppedBitmap
                        val result = SaveUtils.cropBitmap(bitmap!!, 480, 854)
                        withContext(Dispatchers.Main) {
                            val file = SaveUtils.saveToTemp(applicationContext, result)
                            dialog.dismiss()
                            showProcessing(file.absolutePath)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Shows the loader and uploads the file at path, and the response body becomes the face URL
     * passed to startSwapper.
     */
    fun showProcessing(path: String) {
        binding.loaderContainer.visibility = View.VISIBLE
        binding.loader.lot.playAnimation()

        ApiUti.uploadImg(path, object : ApiCallBack {
            override fun onResponse(body: String) {
                Log.e("TAG", "onResponse: $body")
                startSwapper(faceUrl = body)
            }

            override fun onError(error: String) {
                // The failure path switches to the UI thread before hiding the loader and showing
                // the toast.
                runOnUiThread {
                    binding.loaderContainer.visibility = View.GONE
                    binding.loader.lot.cancelAnimation()
                    Toast.makeText(this@ActivityMakeupEditor, "Upload failed", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Combines the uploaded face URL with the "img" body path, and the "magic" extra decides which
     * first-save action and analytics event are recorded.
     */
    fun startSwapper(faceUrl: String) {
        val bodyPath = intent.getStringExtra("img")!!
        val isMagic = intent.getBooleanExtra("magic", false)
        Swapper(faceUrl, bodyPath, object : GenListener {
            override fun onResults(resp: String?) {
                // These records are made when the swapper responds, before the result image has
                // loaded.
                if (isMagic) {
                    Ads.getApp(this@ActivityMakeupEditor).saveDesiredAction("FIRST_MAGIC_SV")
                    Ads.getApp(this@ActivityMakeupEditor).logger.logEvent("MAGIC_SAVE", null)

                } else
                {
                    Ads.getApp(this@ActivityMakeupEditor).saveDesiredAction("FIRST_MAKEUP_SV")
                    Ads.getApp(this@ActivityMakeupEditor).logger.logEvent("MAKEUP_SAVE", null)
                }
                // Loads through applicationContext, so Glide does not tie this request to the
                // editor's lifecycle.
                Glide.with(applicationContext)
                    .load(resp)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // The loader stays visible from upload until the swapped image is
                            // decoded, or until the upload, swap or load fails.
                            binding.loaderContainer.visibility = View.GONE
                            binding.loader.lot.cancelAnimation()
                            // The decoded drawable is converted to a bitmap, saved through
                            // SaveUtils, and its path is sent to ActivityPreview as "path", while
                            // the editor stays on the back stack.
                            val savedFile = SaveUtils.saveBitmap(
                                context = applicationContext,
                                bitmap = resource.toBitmap()
                            )
                            val previewIntent = Intent(
                                this@ActivityMakeupEditor,
                                ActivityPreview::class.java
                            )
                            previewIntent.putExtra("path", savedFile.absolutePath)
                            startActivity(previewIntent)
                        }

                        // A failed load hides the loader and reports the swap as failed.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            binding.loaderContainer.visibility = View.GONE
                            binding.loader.lot.cancelAnimation()
                            Toast.makeText(this@ActivityMakeupEditor, "Swap failed", Toast.LENGTH_SHORT).show()
                        }
                    })
            }
        }).start()
    }


    /**
     * Reward outcome callback: onFailedToLoad is for an ad that could not load, and onComplete
     * reports whether the reward was earned, which the showDialog listener uses to open the
     * chooser or show a cancel toast.
     */
    interface AwesomeRewardCallback {
        fun onFailedToLoad()
        fun onComplete(isRewarded: Boolean)
    }
}

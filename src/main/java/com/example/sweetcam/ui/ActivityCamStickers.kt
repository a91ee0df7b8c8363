/*
 * Runs a camera screen that can apply live filters and take snapshot pictures. A picture either
 * goes to the app's own preview or is returned as a file path to the calling activity. The
 * isCaptureIntent extra chooses the mode: in capture mode the filter panel and saved-images button
 * are hidden, and the picture is returned as the result. Otherwise the picture opens in
 * ActivityPreview. A capture hides the capture button, and the camera listener turns the snapshot
 * into a bitmap and saves it through SaveUtils. It then either shows the button again or finishes.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.databinding.ActivityCamStickersBinding
import com.example.sweetcam.mix.SaveUtils
import com.example.sweetcam.opengl.FilterName
import com.example.sweetcam.opengl.FilterNameAdapter
import com.example.sweetcam.opengl.FilterUtil
import com.example.sweetcam.opengl.faheem.NoFilter
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult

class ActivityCamStickers:BaseActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * listener and callback below works on that same binding.
     */
    val binding:ActivityCamStickersBinding by lazy {
        ActivityCamStickersBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Read before the mode branch below and before any picture can be taken, because both the
        // panel setup and onBitmapReady depend on it.
        isCaptureIntent=intent.getBooleanExtra("isCaptureIntent",false)
        // Binding the camera to this activity's lifecycle lets it open and close with the activity
        // without explicit start or stop calls.
        binding.cameraview.setLifecycleOwner(this)



        binding.btnBack.setOnClickListener {
            if (Ads.isOn(Ads.CAMERA_BACK_INTER)){
                Ads.getApp(this).showRunTimeInter(this,object :AdListener{
                    override fun onAdLoaded() {

                    }

                    override fun onAdDismissed() {
                        finish()
                    }

                    override fun onAdError() {
                        finish()
                    }

                })
            }else{
                onBackPressed()
            }

        }

        if (!isCaptureIntent) {

            // Each tapped filter name is turned into a filter object by FilterUtil and set on the
            // camera at once, so the preview changes live.
            val filterAdapter =
                FilterNameAdapter(
                    this,
                    FilterUtil.getAllFilterTypes(this)
                ,object : ItemListener{
                    override fun onClicked(data: Any) {
                        val fname=data as FilterName
                        binding.cameraview.filter =
                            FilterUtil.getFilterByType(this@ActivityCamStickers,fname)
                    }
                })
            filterAdapter.setSelectedIndex(0)

            binding.recyclerview.adapter = filterAdapter



            binding.btnFilters.setOnClickListener {
                binding.btnStickers.isActivated=false

                // A second tap on an already active Filters button does nothing and leaves the
                // panel open. Only the close button clears the active state and hides the panel.
                if (it.isActivated) {
                    return@setOnClickListener
                }
                it.isActivated = true
                binding.recyclerview.adapter = filterAdapter
                binding.containerRecy.visibility = View.VISIBLE

            }
        }
        else{
                    binding.btnSaved.visibility=View.GONE
                    binding.containerRecy.visibility = View.GONE
        }
        binding.cameraview.frameProcessingPoolSize = 1

        binding.btnChangecam.setOnClickListener {
            binding.cameraview.toggleFacing()
        }

        binding.btnCloseRecycler.setOnClickListener {
            binding.btnStickers.isActivated = false
            binding.btnFilters.isActivated = false
            binding.containerRecy.visibility = View.GONE
        }

        binding.cameraview.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                // The snapshot is decoded to a bitmap no larger than 720 by 1280. A null bitmap
                // means decoding gave nothing, so the capture button is shown again and nothing is
                // saved.
                result.toBitmap(720,1280,object :BitmapCallback{
                    override fun onBitmapReady(bitmap: Bitmap?) {
                        if (bitmap==null){
                            binding.btnCapture.visibility=View.VISIBLE
                            return
                        }
                        val file=SaveUtils.saveBitmap(applicationContext,bitmap)
                        // In capture mode the saved file's absolute path goes back under the path
                        // extra and the activity finishes, with the capture button still hidden.
                        if (isCaptureIntent){
                            setResult(RESULT_OK,Intent().apply {
                                putExtra("path",file.absolutePath)
                            })
                            finish()
                            return
                        }
                        startActivity(Intent(this@ActivityCamStickers,ActivityPreview::class.java).apply {
                            putExtra("path",file.absolutePath)
                        })
                        binding.btnCapture.visibility=View.VISIBLE
                    }

                })


            }
        })
        binding.btnCapture.setOnClickListener {
                // The button stays invisible until onBitmapReady has handled the picture, which
                // blocks repeated taps while a capture is in progress.
                binding.btnCapture.visibility=View.INVISIBLE

            binding.cameraview.takePictureSnapshot()
            Ads.getApp(this).logger.logEvent("CAPTURE_BTN",null)
        }

        // The camera starts unfiltered, whatever entry the adapter marks as selected.
        binding.cameraview.filter=NoFilter()



       // The thumbnail shows the first file from getAllSaved that still exists on disk. If none
       // exists, the image view keeps its layout default.
       val lastImgSaved=SaveUtils.getAllSaved(this).firstOrNull { it.exists() }
        if (lastImgSaved!=null){
            binding.imgvLast.setImageURI(Uri.fromFile(lastImgSaved))
        }
        binding.btnSaved.setOnClickListener {
            startIt(ActivitySaved::class.java)
        }

    }

    /**
     * Defaults to false, so an intent without the extra runs the normal filter-and-preview mode.
     */
    var isCaptureIntent=false


}

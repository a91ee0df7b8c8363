/*
 * Runs a camera screen with a live filtered preview, a horizontal list for choosing filters, a
 * sticker overlay placed from face detection, and a capture button that saves a still and opens it
 * in a preview screen. onCreate wires everything. The MagicEngine is built on the camera view.
 * Face detection is set on the camera taken from that view, once when the view reports it is ready
 * and again after each camera switch. onDestroy releases the camera engine before destroying the
 * view.
 */
package com.example.sweetcam.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.sweetcam.R;
import com.example.sweetcam.adapters.AdapterFilters;
import com.example.sweetcam.adapters.ItemListener;
import com.example.sweetcam.data.FilterModel;
import com.example.sweetcam.databinding.ActivityCameraBinding;
import com.example.sweetcam.mix.SaveUtils;
import com.ixnono.magicfilter.BitmapListener;
import com.ixnono.magicfilter.MagicEngine;
import com.ixnono.magicfilter.camera.CameraEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class CameraActivity extends Activity {
    private MagicEngine magicEngine;
    private boolean isRecording = false;
    //标志所选择不同模式
    private final int MODE_PIC = 1;
    private final int MODE_VIDEO = 2;
    ActivityCameraBinding binding;
    /**
     * Starts in photo mode; switchMode flips between the two mode values.
     */
    private int mode = MODE_PIC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The overlay gets its sticker bitmap here, before any face list arrives from the
        // detection listeners below.
        binding.overlayview.setOverlayIcon(BitmapFactory.decodeResource(getResources(), R.drawable.sticker1));
        // The engine is bound to the camera view, so setFilter, switchCamera, setBeautyLevel and
        // recording all act on this preview.
        magicEngine = new MagicEngine.Builder().build(binding.cameraview);
        AdapterFilters adapterFilters = new AdapterFilters(this, R.layout.item_filter_small, new ItemListener() {
            @Override
            public void onClicked(Object item) {
                // The cast assumes the adapter only hands back FilterModel items.
                FilterModel filterModel = (FilterModel) item;
                magicEngine.setFilter(filterModel.getFilter());
            }
        });
        var layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        binding.recyclerFilters.setLayoutManager(layoutManager);
        binding.recyclerFilters.setAdapter(adapterFilters);
        layoutManager.setSmoothScrollbarEnabled(true);
        // The camera is fetched from the view inside this callback, so face detection is only set
        // up once the view is ready.
        binding.cameraview.setOnReady(new Runnable() {
            @Override
            public void run() {
                Camera camera = binding.cameraview.getCamera();
                camera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
                    @Override
                    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                        // Each detection callback replaces the overlay's face list with a list
                        // view over the new array.
                        binding.overlayview.setFaces(Arrays.asList(faces));
                        Log.e("TAG", "onFaceDetection: " + faces);
                    }
                });
                camera.startFaceDetection();
            }
        });
        binding.btnCapture.setOnClickListener(view -> {
            // Hiding the button until onSaved shows it again keeps it out of reach while a capture
            // is in progress.
            view.setVisibility(View.INVISIBLE);
            binding.cameraview.saveAsBitmap(new BitmapListener() {
                @Override
                public void onSaved(Bitmap bitmap) {
                    File saved = SaveUtils.INSTANCE.saveBitmap(getApplicationContext(), bitmap);
                    Intent preview = new Intent(CameraActivity.this, ActivityPreview.class);
                    // The preview screen receives the saved file's absolute path under the "path"
                    // extra.
                    preview.putExtra("path", saved.getAbsolutePath());
                    startActivity(preview);
                    view.setVisibility(View.VISIBLE);
                }
            });
        });
        binding.btnTimer.setOnClickListener(view -> {
        });
        binding.btnFlash.setOnClickListener(view -> {
            // The tag holds the flash state. A fresh button has no tag and takes the else branch,
            // so the first tap turns the flash on and the next one turns it off.
            if (view.getTag() == "on") {
                view.setTag("off");
                binding.cameraview.turnFlash(false);
            } else {
                view.setTag("on");
                binding.cameraview.turnFlash(true);
            }

        });
        binding.btnBack.setOnClickListener(view -> {
            onBackPressed();
        });
        binding.imgvLast.setOnClickListener(view -> {
            startActivity(new Intent(this, ActivitySaved.class));
        });
        binding.btnChangecam.setOnClickListener(view -> {
            // After switching, the listener and detection start are applied again to whatever
            // camera the view now holds.
            magicEngine.switchCamera();
            Camera camera = binding.cameraview.getCamera();
            camera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
                @Override
                public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                    binding.overlayview.setFaces(Arrays.asList(faces));
                    Log.e("TAG", "onFaceDetection: " + faces);
                }
            });
            camera.startFaceDetection();

        });
        binding.imgvLast.setOnClickListener(view -> {
            startActivity(new Intent(this, ActivitySaved.class));
        });
        binding.btnFilters.setOnClickListener(view -> {
            // This button applies a fixed beauty level of 10 on the engine.
            magicEngine.setBeautyLevel(10);
        });

    }

    @Override
    protected void onResume() {
        binding.getRoot().requestLayout();
        super.onResume();
    }

    private void switchMode() {
        if (mode == MODE_PIC) {
            mode = MODE_VIDEO;
        } else {
            mode = MODE_PIC;
        }
    }

    private void takePhoto() {
        magicEngine.savePicture(getOutputMediaFile(), null);
    }

    private void takeVideo() {
        // The flag flips after every call, so successive calls alternate between starting and
        // stopping.
        if (isRecording) {
            magicEngine.stopRecord();
        } else {
            magicEngine.startRecord();
        }
        isRecording = !isRecording;
    }

    /**
     * Returns null when the MagicCamera folder under public Pictures is missing and cannot be
     * created.
     */
    public File getOutputMediaFile() {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MagicCamera");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // The name has one-second resolution, as in IMG_ plus eight date digits, an underscore,
        // six time digits and .jpg, so two captures within the same second map to the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE)
                .format(new Date());

        return new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
    }


    @Override
    protected void onDestroy() {
        // The camera is released before the view is torn down.
        CameraEngine.releaseCamera();
        binding.cameraview.destroy();
        super.onDestroy();
    }
}

// Stand-in for com.otaliastudios.cameraview.CameraListener (CameraView library): told of each picture taken.
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onPictureTaken(PictureResult result) {
    }
}

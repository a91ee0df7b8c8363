package com.example.sweetcam.collage.model;

import android.graphics.RectF;

/**
 * One photo slot of a collage template: its bound as fractions (0..1) of the collage's width and
 * height, and the photo placed in it.
 */
public class PhotoItem {
    public final RectF bound;
    /**
     * Null while the slot has no photo; FramePhotoLayout then leaves that view empty.
     */
    public String imagePath;

    public PhotoItem(RectF bound) {
        this.bound = bound;
    }
}

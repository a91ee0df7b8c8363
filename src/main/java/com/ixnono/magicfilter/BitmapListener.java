package com.ixnono.magicfilter;

import android.graphics.Bitmap;

/**
 * Bitmap returned listener
 */
public interface BitmapListener {
    /**
     * Photo availability callback
     *
     * @param bitmap processed bitmap
     */
    void onSaved(Bitmap bitmap);
}

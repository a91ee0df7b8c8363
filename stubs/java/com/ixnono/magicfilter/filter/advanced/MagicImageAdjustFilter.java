// Stand-in for the magicfilter GL library's adjust filter: keeps the values set, to read back.
package com.ixnono.magicfilter.filter.advanced;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;

/**
 * Keeps five adjustments only to read back (contrast and saturation from 1, others 0); none alters
 * the image.
 */
public class MagicImageAdjustFilter extends GPUImageFilter {
    private float exposure, brightness, contrast = 1f, hue, saturation = 1f;

    public MagicImageAdjustFilter() {
        super(MagicFilterType.IMAGE_ADJUST);
    }

    public void setExposure(float exposure) { this.exposure = exposure; }
    public void setBrightness(float brightness) { this.brightness = brightness; }
    public void setContrast(float contrast) { this.contrast = contrast; }
    public void setHue(float hue) { this.hue = hue; }
    public void setSaturation(float saturation) { this.saturation = saturation; }

    public float getExposure() { return exposure; }
    public float getBrightness() { return brightness; }
    public float getContrast() { return contrast; }
    public float getHue() { return hue; }
    public float getSaturation() { return saturation; }
}

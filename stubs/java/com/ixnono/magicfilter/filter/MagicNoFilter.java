// Stand-in for the magicfilter GL library's pass-through filter.
package com.ixnono.magicfilter.filter;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;

public class MagicNoFilter extends GPUImageFilter {
    public MagicNoFilter() {
        super(MagicFilterType.NONE);
    }
}

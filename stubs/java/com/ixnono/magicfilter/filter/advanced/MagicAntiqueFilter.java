// Stand-in for the magicfilter GL library's Antique look (no GL here: it only keeps its type).
package com.ixnono.magicfilter.filter.advanced;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;

public class MagicAntiqueFilter extends GPUImageFilter {
    public MagicAntiqueFilter() {
        super(MagicFilterType.ANTIQUE);
    }
}

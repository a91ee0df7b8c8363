// Stand-in for the magicfilter GL library's Amaro look (no GL here: it only keeps its type).
package com.ixnono.magicfilter.filter.advanced;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;

public class MagicAmaroFilter extends GPUImageFilter {
    public MagicAmaroFilter() {
        super(MagicFilterType.AMARO);
    }
}

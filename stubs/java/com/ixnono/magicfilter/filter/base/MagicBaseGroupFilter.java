// Stand-in for the magicfilter GL library's filter chain: keeps its filters in order.
package com.ixnono.magicfilter.filter.base;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;

import java.util.List;

public class MagicBaseGroupFilter extends GPUImageFilter {
    protected List<GPUImageFilter> filters;

    public MagicBaseGroupFilter(List<GPUImageFilter> filters) {
        super(null);
        this.filters = filters;
    }

    @Override
    public void init() {
        for (GPUImageFilter filter : filters) filter.init();
    }
}

/*
 * Builds a two-stage filter group on the base group filter, starting with an Amaro filter followed
 * by an Antique filter. The first stage stays in place as the adjust filter. updateFilter swaps
 * out the second stage and queues the new filter's init for the next draw.
 */
package com.ixnono.magicfilter.filter;

import com.ixnono.magicfilter.filter.advanced.MagicAmaroFilter;
import com.ixnono.magicfilter.filter.advanced.MagicAntiqueFilter;
import com.ixnono.magicfilter.filter.base.MagicBaseGroupFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;

import java.util.ArrayList;

public class GroupFilters extends MagicBaseGroupFilter {

    public GroupFilters(ArrayList<GPUImageFilter> filters) {
        super(initFilter());
    }

    static ArrayList<GPUImageFilter> initFilter() {
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new MagicAmaroFilter());
        filters.add(new MagicAntiqueFilter());
        return filters;
    }

    public GPUImageFilter getAdjustFilter() {
        return filters.get(0);
    }

    public void updateFilter(GPUImageFilter filter) {
        // Removing index 1 and then appending keeps two entries, with the new filter last.
        filters.remove(1);
        filters.add(filter);
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                filter.init();
            }
        });
    }

}

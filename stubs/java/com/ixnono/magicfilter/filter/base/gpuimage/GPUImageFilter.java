// Stand-in for the magicfilter GL library's base filter. No GL here: a filter only keeps which type it is, so
// callers and checks can read back what was set.
package com.ixnono.magicfilter.filter.base.gpuimage;

import com.ixnono.magicfilter.filter.helper.MagicFilterType;

public class GPUImageFilter {
    private final MagicFilterType type;

    public GPUImageFilter(MagicFilterType type) {
        this.type = type;
    }

    public MagicFilterType getType() {
        return type;
    }

    /** No GL program to build. */
    public void init() {
    }

    /** There is no draw thread, so the task runs at once. */
    protected void runOnDraw(Runnable task) {
        task.run();
    }
}

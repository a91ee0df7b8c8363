/*
 * Wraps MaterialDynamicColors.primary as a raw Function over a DynamicScheme.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class PrimaryFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        // Other argument types throw ClassCastException here.
        return MaterialDynamicColors.primary((DynamicScheme) obj);
    }
}

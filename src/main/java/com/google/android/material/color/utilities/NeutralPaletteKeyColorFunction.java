/*
 * Wraps MaterialDynamicColors.neutralPaletteKeyColor as a raw Function that takes a DynamicScheme.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class NeutralPaletteKeyColorFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        // Any argument that is not a DynamicScheme fails this cast.
        return MaterialDynamicColors.neutralPaletteKeyColor((DynamicScheme) obj);
    }
}

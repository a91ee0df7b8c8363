// Stand-in for the magicfilter GL library's photo view: shows the bitmap it is given.
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixnono.magicfilter.widget.base.MagicBaseView;

public class MagicImageView extends MagicBaseView {
    public MagicImageView(Context context) {
        super(context, null);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestRender();
    }
}

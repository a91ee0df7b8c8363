// Stand-in for the magicfilter GL library's shared settings: the context the app hands it.
package com.ixnono.magicfilter.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;
}

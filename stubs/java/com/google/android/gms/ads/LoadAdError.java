// Stand-in for the Google Mobile Ads SDK (not served here): no ad is ever served; every load fails with "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Answers a load on the main thread, as the SDK does, with the "no fill" error. */
    public static void deliverNoFill(Consumer<LoadAdError> callback) {
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(error));
    }
}

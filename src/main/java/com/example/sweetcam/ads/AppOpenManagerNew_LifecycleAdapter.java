package com.example.sweetcam.ads;

import androidx.annotation.Nullable;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes process lifecycle events to AppOpenManagerNew. Only ON_START is forwarded, and onAny
 * passes are ignored because the receiver has no catch-all handler.
 */
public class AppOpenManagerNew_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManagerNew mReceiver;

    AppOpenManagerNew_LifecycleAdapter(AppOpenManagerNew receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, @Nullable MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present, approveCall lets onStart run only once per event dispatch.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
            }
        }
    }
}

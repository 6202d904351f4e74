/*
 * Attaches itself to the process-wide lifecycle and only logs when the app as a whole comes to the
 * foreground or goes to the background; neither callback changes any state.
 */
package com.welvelix.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import logging.Logger2;

public class AppStateController implements DefaultLifecycleObserver {
    public static final Logger2 LOG = new Logger2("AppStateController");

    private AppStateController() {
        new ArrayList<>();
        new ArrayList<>();
        // ProcessLifecycleOwner reports the foreground and background of the whole app, not of
        // each Activity, so onResume and onPause fire on app-level transitions.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        LOG.debug("No init. Do nothing.");
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        LOG.debug("App goes to background, current Activity: null");
        LOG.debug("Not inited. Do nothing.");
    }
}

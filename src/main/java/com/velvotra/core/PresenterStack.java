/*
 * Lazily created singleton holding a Stack of NativeAdRenderer objects. java.util.Stack
 * synchronizes each call, so a single push or pop needs no extra locking.
 */
package com.velvotra.core;

import com.velvotra.core.AdsManager.NativeAdRenderer;

import java.util.Stack;

public final class PresenterStack {

    public static volatile PresenterStack instance;

    // stack
    public final Stack<NativeAdRenderer> presenters = new Stack<>();

    public static PresenterStack getInstance() {
        if (instance == null) {
            synchronized (PresenterStack.class) {
                if (instance == null) {
                    instance = new PresenterStack();
                }
            }
        }
        return instance;
    }

}

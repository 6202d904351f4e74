/*
 * Placeholders that AdsManager hands out for banner and native requests made before
 * initialization, plus the lists that record them. Each placeholder's delegate starts null. Until
 * a delegate is attached, render, pause and resume are dropped rather than queued. destroy always
 * removes the placeholder from its owner's list and destroys the delegate if one is present.
 */
package com.velvotra.core;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsManager.AdShowCallback;
import com.velvotra.core.AdsManager.BannerAdLifecycle;
import com.velvotra.core.AdsManager.NativeAdLoadListener;
import com.velvotra.core.AdsManager.NativeAdRenderer;

import ads.NativeAdLayout;

import java.util.ArrayList;

import logging.Logger2;

public final class PendingPresenters {

    public static final Logger2 logger = Logger2.forClass(PendingPresenters.class);

    /**
     * createNativeAdPresenter and createBannerAdPresenter fill these lists. Each placeholder
     * removes itself on destroy, and one that is never destroyed stays listed.
     */
    public final ArrayList<PendingNativeAdPresenter> pendingNativePresenters = new ArrayList<>();
    public final ArrayList<PendingBannerAdPresenter> pendingBannerPresenters = new ArrayList<>();

    /**
     * Keeps the caller's load listener from creation; nothing in this class calls it.
     */
    public static final class PendingNativeAdPresenter implements NativeAdRenderer {
        public final PendingPresenters owner;
        public final NativeAdLoadListener nativeAdLoadListener;
        public NativeAdRenderer delegate;

        public PendingNativeAdPresenter(PendingPresenters owner, NativeAdLoadListener nativeAdLoadListener) {
            this.owner = owner;
            this.nativeAdLoadListener = nativeAdLoadListener;
        }

        @Override
        public final void render(@NonNull ViewGroup bannerContainerView, @NonNull NativeAdLayout nativeAdListener, @NonNull String showForState, AdShowCallback adShowCallback) {
            if (delegate != null) {
                delegate.render(bannerContainerView, nativeAdListener, showForState, adShowCallback);
            }
        }

        @Override
        public final void destroy() {
            if (delegate != null) {
                delegate.destroy();
            }
            // ArrayList.remove uses equals, which is identity here, so only this placeholder is
            // removed; a second destroy finds nothing to remove.
            owner.pendingNativePresenters.remove(this);
        }
    }

    /**
     * Keeps the activity, container and placement from the original request alongside the
     * delegate.
     */
    public static final class PendingBannerAdPresenter implements BannerAdLifecycle {

        public final PendingPresenters owner;
        public final Activity activity;
        public final ViewGroup container;
        public final String placement;
        public BannerAdLifecycle delegate;

        public PendingBannerAdPresenter(PendingPresenters owner, Activity activity,
                                        ViewGroup container, String placement) {
            this.owner = owner;
            this.activity = activity;
            this.container = container;
            this.placement = placement;
        }

        @Override
        public final void destroy() {
            if (delegate != null) {
                delegate.destroy();
            }
            owner.pendingBannerPresenters.remove(this);
        }

        @Override
        public final void pause() {
            if (delegate != null) {
                delegate.pause();
            }
        }

        @Override
        public final void resume() {
            if (delegate != null) {
                delegate.resume();
            }
        }
    }
}

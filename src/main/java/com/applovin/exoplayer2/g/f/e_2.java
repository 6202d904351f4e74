/*
 * Comparator whose mode picks the casts: mode 1 compares SelectablePackageKey sizes, and any other
 * mode compares VideoInfo sizes. Both compare second against first, so larger sizes sort first.
 */
package com.applovin.exoplayer2.g.f;

import java.util.Comparator;

import app.image.key.SelectablePackageKey;
import ora.lib.videocompress.model.VideoInfo;

/**
 * Size orderings, largest first, picked by mode: 1 compares apps (RecentAppLaunchFragment's
 * size sort, which keeps only apps with a known size), 2 compares videos (VideoListActivity's
 * size order).
 */
public final class e_2 implements Comparator {
    public final int mode;

    public e_2(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (mode) {
            case 1:
                // Integer.compare avoids the overflow a subtraction of sizes could give.
                return Integer.compare(((SelectablePackageKey) second).size, ((SelectablePackageKey) first).size);
            // Mode 2 and every other value fall here, so app objects compared with a wrong mode
            // throw ClassCastException.
            default:
                return Long.compare(((VideoInfo) second).size, ((VideoInfo) first).size);
        }
    }
}

/*
 * A plain mutable holder that the flash button reads and advances while drawing. When run,
 * restartRunnable clears waiting and invalidates view if one is set.
 */
package adsdk;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Sweep state of com.velvotra.core.AdsFlashButton: the stroke being drawn, its position and step,
 * and whether a sweep runs or waits out the pause between two sweeps.
 */
public final class ScanStorage {
    public View view;
    public Paint paint;
    public Path path;
    public int step = 1;
    public int position;
    public boolean enabled = true;
    /**
     * True during the pause between sweeps, until restartRunnable clears it.
     */
    public boolean waiting = false;
    public boolean firstDraw = true;

    /** Ends the pause between sweeps and redraws, which starts the next sweep. */
    public final Runnable restartRunnable = () -> {
        waiting = false;
        if (view != null) {
            view.invalidate();
        }
    };
}

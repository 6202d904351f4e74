/*
 * flashRunnable reposts itself every 16 ms and starts a new cycle once 2400 ms (sweep plus pause)
 * have passed. draw paints only during the first 800 ms of a cycle, which leaves the pause.
 * enabled is read only by draw, and the runnable keeps reposting whatever its value.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A light band that sweeps across a view from left to right, then pauses and sweeps again, while
 * enabled. The host view calls init once, draw from onDraw, and removes flashRunnable on detach.
 */
public final class FlashHelper {
    private static final long FRAME_MS = 16L;
    private static final long SWEEP_MS = 800L;
    private static final long PAUSE_MS = 1600L;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public View view;
    public boolean enabled = true;
    /**
     * Start of the current cycle in wall-clock ms; -1 until the runnable first runs.
     */
    public long sweepStart = -1L;

    public final Runnable flashRunnable = new Runnable() {
        @Override
        public void run() {
            View host = view;
            if (host == null) {
                return;
            }
            long now = System.currentTimeMillis();
            if (sweepStart < 0L || now - sweepStart > SWEEP_MS + PAUSE_MS) {
                sweepStart = now;
            }
            host.invalidate();
            host.postDelayed(this, FRAME_MS);
        }
    };

    public FlashHelper() {
        paint.setColor(0x66FFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    public void init(Context context, View view) {
        this.view = view;
        view.post(flashRunnable);
    }

    public void draw(Canvas canvas) {
        View host = view;
        if (!enabled || host == null || sweepStart < 0L) {
            return;
        }
        long elapsed = System.currentTimeMillis() - sweepStart;
        if (elapsed > SWEEP_MS) {
            return;
        }
        int width = host.getWidth();
        int height = host.getHeight();
        float bandWidth = height * 0.6f;
        // x moves from -bandWidth - height, where the band is fully off the left edge, to width +
        // height, where it is fully off the right. Example: height 100 and width 400 give a band
        // of 60, x running from -160 to 500, and x = 170 at 400 ms.
        float x = -bandWidth - height + (width + bandWidth + 2f * height) * elapsed / SWEEP_MS;
        android.graphics.Path band = new android.graphics.Path();
        // The band is a parallelogram leaning right: its top edge starts height pixels to the
        // right of its bottom edge.
        band.moveTo(x + height, 0f);
        band.lineTo(x + height + bandWidth, 0f);
        band.lineTo(x + bandWidth, height);
        band.lineTo(x, height);
        band.close();
        canvas.drawPath(band, paint);
    }
}

/*
 * Wraps a click listener and drops any tap that comes less than 500 ms after the last accepted
 * one.
 */
package media;

import android.os.SystemClock;
import android.view.View;

import ora.lib.videocompress.ui.activity.VideoListClickListener;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public long lastClickTime = 0;

    public DebouncedClickListener(VideoListClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot skew the gap; for example, a
        // tap at 1000 ms is accepted, one at 1300 ms is dropped without moving lastClickTime, and
        // one at 1500 ms is accepted again.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if ((elapsedRealtime - lastClickTime) >= 500L) {
            lastClickTime = elapsedRealtime;
            delegate.onClick(v);
        }
    }
}

/*
 * Draws a track over the whole padded area and, on top of it, a fill whose width follows the
 * stored percentage. update clamps the value, picks the fill drawable by band and invalidates so
 * that onDraw runs.
 */
package ora.lib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

/**
 * A flat progress bar for the widgets: a track and a fill whose drawable tells how full the
 * storage is (red from 80 %, orange from 60 %, green below).
 */
public class WidgetHorizontalProgressBar extends View {
    private final Drawable trackDrawable;
    private Drawable fillDrawable;
    private float percent;

    public WidgetHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public WidgetHorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackDrawable = ContextCompat.getDrawable(context, R.drawable.keep_widget_progress_bar_track);
    }

    /**
     * Shows the given percentage (0..100) with the drawable of its band.
     */
    public void update(float percent, Drawable highDrawable, Drawable mediumDrawable, Drawable lowDrawable) {
        // Clamped to 0..100, so e.g. 120 draws full and red, and -5 draws no fill; exactly 80 is
        // red and exactly 60 is orange.
        this.percent = Math.max(0f, Math.min(100f, percent));
        if (this.percent >= 80f) {
            fillDrawable = highDrawable;
        } else if (this.percent >= 60f) {
            fillDrawable = mediumDrawable;
        } else {
            fillDrawable = lowDrawable;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (trackDrawable != null) {
            trackDrawable.setBounds(left, top, left + width, top + height);
            trackDrawable.draw(canvas);
        }
        // No fill is drawn until update has run, and none at 0 %.
        if (fillDrawable != null && percent > 0f) {
            // The fill is at least as wide as the bar is tall and never wider than the track: e.g.
            // width 200, height 8 and 2 % give round(4) = 4, which is raised to 8.
            int fillWidth = Math.max(height, Math.round(width * percent / 100f));
            fillDrawable.setBounds(left, top, left + Math.min(width, fillWidth), top + height);
            fillDrawable.draw(canvas);
        }
    }
}

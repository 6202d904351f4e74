/*
 * Draws a diagonal light streak that sweeps across a button, keeping its state in an
 * adsdk.ScanStorage. onDraw moves the streak step pixels per frame and invalidates again until the
 * streak has passed the right edge. It then parks the streak at -h and posts restartRunnable after
 * 2000 ms, and no streak is drawn while waiting is set. setFlashEnabled and setFlashColor change
 * that state, and onDetachedFromWindow drops any pending restart.
 */
package com.velvotra.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;


public class AdsFlashButton extends AppCompatButton {
    public final adsdk.ScanStorage flashState = new adsdk.ScanStorage();

    public AdsFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        adsdk.ScanStorage flashAnimator = this.flashState;
        flashAnimator.view = this;
        // Paint flag 1 is ANTI_ALIAS_FLAG and color -1 is opaque white; the 100 px stroke turns
        // the drawn line into a wide band.
        flashAnimator.paint = new android.graphics.Paint(1);
        flashAnimator.paint.setStyle(Paint.Style.STROKE);
        flashAnimator.paint.setColor(-1);
        flashAnimator.paint.setStrokeWidth(100);
        flashAnimator.path = new Path();

        // The step is 8 dp in pixels, so density 2.75 gives 22 px per frame. A density below 0.125
        // would round to 0, so the step is raised to 1 to keep the streak moving.
        int density = (int) (8 * context.getResources().getDisplayMetrics().density);
        flashAnimator.step = density == 0 ? 1 : density;
    }

    @ColorInt
    public int getFlashColor() {
        return this.flashState.paint.getColor();
    }

    public void setFlashColor(@ColorInt int flashColor) {
        adsdk.ScanStorage flashAnimator = this.flashState;
        flashAnimator.paint.setColor(flashColor);
    }

    @Override
    public final void onDetachedFromWindow() {
        adsdk.ScanStorage flashAnimator = this.flashState;
        View view = flashAnimator.view;
        if (view != null) {
            view.removeCallbacks(flashAnimator.restartRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        adsdk.ScanStorage flashAnimator = this.flashState;
        if (!flashAnimator.view.isEnabled() || !flashAnimator.enabled || flashAnimator.waiting) {
            return;
        }

        int w = flashAnimator.view.getWidth();
        int h = flashAnimator.view.getHeight();

        // The first draw only primes the sweep: nothing is painted, and the start waits for the
        // posted runnable.
        if (flashAnimator.firstDraw) {
            flashAnimator.firstDraw = false;

            int startx = -h;

            flashAnimator.position = startx;
            flashAnimator.waiting = true;

            flashAnimator.view.postDelayed(flashAnimator.restartRunnable, 2000L);
            return;
        }

        flashAnimator.path.reset();
        int offset = 50;
        // The line runs at 45 degrees from 50 px below the bottom edge to 50 px above the top, so
        // the stroke's ends stay outside the view.
        flashAnimator.path.moveTo(flashAnimator.position - offset, h + offset);
        flashAnimator.path.lineTo(flashAnimator.position + h + offset, -offset);
        flashAnimator.path.close();

        //透明度根据流光所在位的置修正。第一段透明度增加，第二段透明度降低
        double minAlpha = 0.1D;
        double alphaWidth = 0.3D - minAlpha;
        // With w=300 and h=100, ratio is 50. Alpha climbs from 0.1 at position -100 to 0.3 at 50
        // (setAlpha 25 to 76), falls back to 0.1 at 400, and dips toward 0.07 before the sweep
        // ends at 450.
        double ratio = (w + 2 * h) * 0.3D - h;
        double alpha = (flashAnimator.position < ratio) ? (minAlpha + (flashAnimator.position + h) / (h + ratio) * (alphaWidth)) : (minAlpha + alphaWidth - (flashAnimator.position - ratio) / ((w - ratio) + h) * alphaWidth);
        flashAnimator.paint.setAlpha((int) (255 * alpha));

        canvas.drawPath(flashAnimator.path, flashAnimator.paint);

        flashAnimator.position += flashAnimator.step;

        if (flashAnimator.position >= w + h + offset) {
            flashAnimator.position = -h;
            flashAnimator.waiting = true;

            flashAnimator.view.postDelayed(flashAnimator.restartRunnable, 2000L);
        } else {
            flashAnimator.view.postInvalidate();
        }
    }

    public void setFlashEnabled(boolean enabled) {
        adsdk.ScanStorage flashAnimator = this.flashState;
        flashAnimator.enabled = enabled;
        if (flashAnimator.view != null) {
            flashAnimator.view.invalidate();
        }
    }
}

/*
 * Draws a horizontal bar along the top of the view whose length is percent of the width, in one
 * color for modes 0 and 1 or split into a mobile part and a wifi part for mode 2. drawBar handles
 * the one-color cases, and onDraw's mode 2 branch falls back to it when either byte count is zero.
 * Each stroke is 4 dp wide, with its centre line half a stroke in from the top and start so the
 * round caps stay inside the view. In right-to-left layouts every x is mirrored against the width.
 */
package ora.lib.networktraffic.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import app.core.AppInfoUtil;
import app.core.DensityUtils;

public class NetworkTrafficUsageBarView extends View {

    public final Paint paint;

    public int percent;
    /**
     * 0 and 1 draw a single bar, 2 draws the mobile and wifi split, and any other value draws
     * nothing.
     */
    public int mode = 2;

    public long mobileBytes = 0;
    public long wifiBytes = 0;

    public NetworkTrafficUsageBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_network_traffic_usage_bar));

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(4));
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(ContextCompat.getColor(context, com.ironsource.sdk.mediation.R.color.colorPrimary));
    }

    /**
     * excluded raises the minimum end to two stroke widths past the start, so a bar that is all
     * mobile or all wifi stays visible as a short pill even at a tiny percent; otherwise it can
     * shrink to a dot at startXY.
     */
    public final void drawBar(Canvas canvas, @ColorInt int color, boolean excluded) {
        int parentWidth = getWidth();

        float strokeWidth = DensityUtils.dpToPx(4);
        float startXY = strokeWidth / 2;

        // The multiply and divide are int arithmetic before the float half-stroke is subtracted,
        // so a 301 px width at 50 percent ends at 150 minus half a stroke.
        float stopX = parentWidth * percent / 100 - strokeWidth / 2;
        if (excluded) {
            stopX = Math.max(stopX, strokeWidth * 2 + startXY);
        } else {
            stopX = Math.max(stopX, startXY);
        }
        //noinspection UnnecessaryLocalVariable
        float stopY = startXY;

        float[] bgPts = new float[4];
        if (AppInfoUtil.isRtl(getContext())) {
            bgPts[0] = parentWidth - startXY;
            bgPts[1] = startXY;
            bgPts[2] = parentWidth - stopX;
            bgPts[3] = startXY;
        } else {
            bgPts[0] = startXY;
            bgPts[1] = startXY;
            bgPts[2] = stopX;
            bgPts[3] = stopY;
        }

        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLines(bgPts, paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mode) {
            case 0:
                drawBar(canvas, ContextCompat.getColor(getContext(), com.ironsource.sdk.mediation.R.color.colorPrimary), false);
                break;
            case 1:
                drawBar(canvas, ContextCompat.getColor(getContext(), R.color.network_traffic_mobile), false);
                break;
            case 2:
                @ColorInt int mobileColor = ContextCompat.getColor(getContext(), R.color.network_traffic_mobile);
                @ColorInt int wifiColor = ContextCompat.getColor(getContext(), com.ironsource.sdk.mediation.R.color.colorPrimary);

                long total = mobileBytes + wifiBytes;
                if (total == 0) {
                    break;
                }

                if (mobileBytes == 0) {
                    drawBar(canvas, wifiColor, true);
                    break;
                }
                if (wifiBytes == 0) {
                    drawBar(canvas, mobileColor, true);
                    break;
                }

                int parentWidth = getWidth();
                float strokeWidth = DensityUtils.dpToPx(4);
                float startX = strokeWidth / 2;

                float stopX = parentWidth * percent / 100 - strokeWidth / 2;
                stopX = Math.max(stopX, strokeWidth * 2 + startX);
                float stopY = startX;

                // The split sits at the mobile share of the bar, clamped to at least one stroke
                // from each end so both colors show. For example, with stopX 196, a stroke of 8, 1
                // mobile byte and 3 wifi bytes, splitX is 196 * 1 / 4 = 49, inside the range 12 to
                // 188.
                float splitX = stopX * mobileBytes / total;
                splitX = Math.max(splitX, startX + strokeWidth);
                splitX = Math.min(splitX, stopX - strokeWidth);

                // Mobile.
                float[] bgPts = new float[4];
                if (AppInfoUtil.isRtl(getContext())) {
                    bgPts[0] = parentWidth - startX;
                    bgPts[1] = startX;
                    bgPts[2] = parentWidth - splitX;
                    bgPts[3] = startX;
                } else {
                    bgPts[0] = startX;
                    bgPts[1] = startX;
                    bgPts[2] = splitX;
                    bgPts[3] = stopY;
                }
                paint.setColor(mobileColor);
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLines(bgPts, paint);

                // Square cap at the split.
                bgPts = new float[4];
                // A zero-length line with a square cap paints a stroke-sized wifi square centred
                // half a stroke past splitX, covering the round end of the mobile segment so the
                // boundary is straight.
                if (AppInfoUtil.isRtl(getContext())) {
                    bgPts[0] = parentWidth - (splitX + startX);
                    bgPts[1] = startX;
                    bgPts[2] = parentWidth - (splitX + startX);
                    bgPts[3] = startX;
                } else {
                    bgPts[0] = startX + splitX;
                    bgPts[1] = startX;
                    bgPts[2] = startX + splitX;
                    bgPts[3] = stopY;
                }
                paint.setColor(wifiColor);
                paint.setStrokeCap(Paint.Cap.SQUARE);
                canvas.drawLines(bgPts, paint);

                // Wifi.
                bgPts = new float[4];
                if (AppInfoUtil.isRtl(getContext())) {
                    bgPts[0] = parentWidth - (splitX + startX);
                    bgPts[1] = startX;
                    bgPts[2] = parentWidth - stopX;
                    bgPts[3] = startX;
                } else {
                    bgPts[0] = startX + splitX;
                    bgPts[1] = startX;
                    bgPts[2] = stopX;
                    bgPts[3] = stopY;
                }
                // The wifi segment starts at the square's centre, so its rounded start falls
                // inside the square and only its far end shows a round cap.
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLines(bgPts, paint);
                break;
        }
    }
}

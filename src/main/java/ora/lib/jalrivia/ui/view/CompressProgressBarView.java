/*
 * Draws a progress bar as one round-capped line, 6 dp thick, over a drawable background. The line
 * fills from the leading edge, which is the right edge in RTL, in proportion to progress on a
 * 0–100 scale. setData stores the value and invalidates the view, so onDraw repaints with the new
 * length.
 */
package ora.lib.jalrivia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import app.core.AppInfoUtil;
import app.core.DensityUtils;

public class CompressProgressBarView extends View {

    public final Paint paint;
    public int progress;

    public CompressProgressBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        setBackground(
                ContextCompat.getDrawable(context, R.drawable.bg_photo_compress_progress_bar));
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setStrokeWidth(DensityUtils.dpToPx(6.0F));
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        Paint paint = this.paint;
        int color = ContextCompat.getColor(context,
                com.ironsource.sdk.mediation.R.color.colorPrimary);
        paint.setColor(color);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The color is read again on every draw and reapplied to the shared Paint before drawing.
        int colorSrc = ContextCompat.getColor(getContext(),
                com.ironsource.sdk.mediation.R.color.colorPrimary);
        int width = getWidth();
        // Half the stroke width is used as an inset, so the round cap is not clipped at the edge.
        // It is also used as y, which puts the line's top at the top of the view.
        float start = DensityUtils.dpToPx(6.0F) / 2f;
        // Example: width 300 px with an inset of 9 px. Progress 50 gives 300*50/100 - 9 = 141, and
        // progress 0 gives -9, which is raised to 9 and draws just a dot. This is integer math,
        // and progress above 100 is not capped.
        float end = Math.max(progress * width / 100 - start, start);
        float[] lines;
        if (AppInfoUtil.isRtl(getContext())) {
            // In RTL, both x values are measured from the right edge, so the bar grows leftward.
            lines = new float[]{width - start, start, width - end, start};
        } else {
            lines = new float[]{start, start, end, start};
        }
        paint.setColor(colorSrc);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLines(lines, paint);

    }

    public void setData(int progress) {
        this.progress = progress;
        invalidate();
    }

}

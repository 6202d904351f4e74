// Stand-in for MPAndroidChart (package v2 as the app names it), YAxisRenderer: draws a y axis (i):
// labels beside the data area, horizontal grid lines (l), the axis line and limit lines.
package v2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class j_2 extends a_2 {
    public final n2.j_2 i;
    private float[] values = new float[0];

    public j_2(w2.h_2 viewPortHandler, n2.j_2 yAxis, w2.f_2 transformer) {
        super(viewPortHandler, transformer);
        this.i = yAxis;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    @Override
    public void j(Canvas canvas, float[] labelValues) {
        if (!i.a) {
            return;
        }
        e.setColor(i.e);
        e.setTextSize(i.d);
        RectF content = a.content;
        boolean right = i.side == n2.j_2.a_2.RIGHT;
        e.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float x = right ? content.right + w2.g_2.c(4f) : content.left - w2.g_2.c(4f);
        for (float value : labelValues) {
            float y = d.pixelY(value) + i.d / 3f;
            canvas.drawText(i.f.b(value), x, y, e);
        }
    }

    @Override
    public void l(Canvas canvas) {
        if (!i.a || !i.r) {
            return;
        }
        g.setColor(i.g);
        g.setStrokeWidth(i.h);
        // The dash effect is set only while the paint has none, so later changes to i.v are not
        // applied. MPAndroidChart sets the grid dash effect on every draw.
        if (g.getPathEffect() == null) {
            g.setPathEffect(i.v);
        }
        RectF content = a.content;
        Path path = new Path();
        for (float value : values) {
            float y = d.pixelY(value);
            path.reset();
            path.moveTo(content.left, y);
            path.lineTo(content.right, y);
            canvas.drawPath(path, g);
        }
    }

    @Override
    public void m(Canvas canvas) {
        RectF content = a.content;
        if (i.a && i.s) {
            f.setColor(i.i);
            f.setStrokeWidth(i.h);
            f.setPathEffect(i.u);
            float x = i.side == n2.j_2.a_2.RIGHT ? content.right : content.left;
            canvas.drawLine(x, content.top, x, content.bottom, f);
        }
        for (n2.g_2 limit : i.w) {
            if (!limit.a) {
                continue;
            }
            h.setColor(limit.h);
            h.setStrokeWidth(limit.g);
            float y = d.pixelY(limit.f);
            // Limit lines are drawn as plain lines with no dash effect or clipping, unlike
            // MPAndroidChart.
            canvas.drawLine(content.left, y, content.right, y, h);
            if (limit.j != null && !limit.j.isEmpty()) {
                Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
                text.setStyle(limit.i);
                text.setColor(limit.e);
                text.setTextSize(limit.d);
                boolean rightSide = limit.k == n2.g_2.a_2.RIGHT_TOP || limit.k == n2.g_2.a_2.RIGHT_BOTTOM;
                boolean top = limit.k == n2.g_2.a_2.RIGHT_TOP || limit.k == n2.g_2.a_2.LEFT_TOP;
                text.setTextAlign(rightSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(limit.j, rightSide ? content.right : content.left,
                        top ? y - limit.g : y + limit.d, text);
            }
        }
    }
}

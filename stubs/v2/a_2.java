// Stand-in for MPAndroidChart (package v2 as the app names it), AxisRenderer: draws one axis: its
// labels, grid lines (paint g), axis line and limit lines, through transformer d.
package v2;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class a_2 {
    public final w2.h_2 a;
    public final w2.f_2 d;
    public final Paint e = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint f = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint g = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint h = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected a_2(w2.h_2 viewPortHandler, w2.f_2 transformer) {
        this.a = viewPortHandler;
        this.d = transformer;
        f.setStyle(Paint.Style.STROKE);
        // Unlike MPAndroidChart, the grid paint gets no default grey colour, alpha or stroke width
        // here.
        g.setStyle(Paint.Style.STROKE);
        h.setStyle(Paint.Style.STROKE);
    }

    /** Draws the labels at the given values. */
    public abstract void j(Canvas canvas, float[] values);

    /** Draws the grid lines at the values last given to setValues. */
    public abstract void l(Canvas canvas);

    /** Draws the axis line and the limit lines. */
    public abstract void m(Canvas canvas);
}

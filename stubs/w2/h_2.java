// Stand-in for MPAndroidChart (package w2 as the app names it), ViewPortHandler: the area of the
// chart view the data is drawn in (inside the axis labels).
package w2;

import android.graphics.RectF;

public final class h_2 {
    public final RectF content = new RectF();
    public float chartWidth;
    public float chartHeight;

    public void setChartDimens(float width, float height) {
        // Unlike MPAndroidChart, this stub stores the size without recomputing the content area.
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        content.set(left, top, Math.max(left + 1, chartWidth - right), Math.max(top + 1, chartHeight - bottom));
    }
}

// Stand-in for MPAndroidChart (package n2 as the app names it), LimitLine: a line across the chart
// at value f, g px wide, of colour h, with label j drawn in style i at position k.
package n2;

import android.graphics.Color;
import android.graphics.Paint;

public final class g_2 extends b_2 {
    public float f;
    public float g = 2f;
    public int h = Color.rgb(237, 91, 91);
    public Paint.Style i = Paint.Style.FILL_AND_STROKE;
    public String j = "";
    public a_2 k = a_2.RIGHT_TOP;

    public enum a_2 {
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM
    }
}

// Stand-in for the MagicIndicator library's line indicator (LinePagerIndicator, here in package
// indicator): draws the underline of the current tab, sliding between tabs as the pager scrolls.
// Modes: 0 = as wide as the tab, 1 = as wide as the tab's content, 2 = the set line width.
package indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineIndicator extends View {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final List<Rect> tabBounds = new ArrayList<>();
    private final List<Rect> contentBounds = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    /**
     * Starts at 0 here, so mode 2 draws nothing until set; LinePagerIndicator starts it at 10dp.
     */
    private float lineWidth;
    private float lineHeight;

    public LineIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    /** Told by the navigator where each tab, and each tab's content, lies within the strip. */
    public void onPositionDataProvide(List<Rect> tabs, List<Rect> contents) {
        tabBounds.clear();
        tabBounds.addAll(tabs);
        contentBounds.clear();
        contentBounds.addAll(contents);
    }

    /** Moves the line to position, offset of the way towards the next tab. */
    public void onPageScrolled(int position, float offset) {
        if (tabBounds.isEmpty()) {
            return;
        }
        int current = Math.max(0, Math.min(position, tabBounds.size() - 1));
        int next = Math.min(current + 1, tabBounds.size() - 1);
        float[] from = span(current);
        float[] to = span(next);
        float left = from[0] + (to[0] - from[0]) * offset;
        float right = from[1] + (to[1] - from[1]) * offset;
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        if (!colors.isEmpty()) {
            // Takes the current tab's colour only; LinePagerIndicator blends current and next
            // colours by offset.
            int color = colors.get(current % colors.size());
            paint.setColor(color);
        }
        invalidate();
    }

    private float[] span(int index) {
        Rect tab = tabBounds.get(index);
        switch (mode) {
            case MODE_WRAP_CONTENT: {
                Rect content = index < contentBounds.size() ? contentBounds.get(index) : tab;
                return new float[]{content.left, content.right};
            }
            case MODE_EXACTLY: {
                float centre = tab.left + tab.width() / 2f;
                return new float[]{centre - lineWidth / 2f, centre + lineWidth / 2f};
            }
            default:
                return new float[]{tab.left, tab.right};
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!lineRect.isEmpty()) {
            // Rounds corners by half the line height; LinePagerIndicator uses its round radius, 0
            // unless set.
            canvas.drawRoundRect(lineRect, lineHeight / 2f, lineHeight / 2f, paint);
        }
    }
}

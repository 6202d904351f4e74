/*
 * updateBulge builds one upward arrow at the origin, updatePadding moves the content off the
 * arrow's side, and updateOutline turns the arrow onto that side and merges it with the rounded
 * box. dispatchDraw paints that outline white behind the children, then clears everything outside
 * it.
 */
package popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame of a popup menu: a rounded box with an arrow ("bulge") on one side pointing at the
 * anchor. siteMode is the arrow's side (0 top, 1 left, 2 right, 3 bottom); offset is where along
 * that side the arrow sits (a negative value counts the same distance). Its owner sets the fields
 * and then calls updateBulge, updatePadding and updateOutline.
 */
public class PopupArrowView extends FrameLayout implements View.OnLayoutChangeListener {
    // Clears what the content draws outside the box and its arrow.
    public static final PorterDuffXfermode XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public int offset;
    public int radius;
    public int bulgeSize;
    public int siteMode;
    public Paint paint;
    public Path bulgePath;
    public Path outlinePath;
    public Path clipPath;
    public Matrix matrix;

    public PopupArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSiteMode(int siteMode) {
        this.siteMode = siteMode;
        // Padding decides the box, so it is updated before the outline that reads it.
        updatePadding();
        updateOutline();
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        updateOutline();
        invalidate();
    }

    /** The arrow, pointing up with its tip at (0, 0). */
    public void updateBulge() {
        bulgePath.reset();
        // Tip at (0, 0), base from (-bulgeSize, bulgeSize) to (bulgeSize, bulgeSize): the triangle
        // is 2*bulgeSize wide and bulgeSize tall.
        bulgePath.moveTo(-bulgeSize, bulgeSize);
        bulgePath.lineTo(0, 0);
        bulgePath.lineTo(bulgeSize, bulgeSize);
        bulgePath.close();
    }

    /** Keeps the content off the arrow's side. */
    public void updatePadding() {
        // The arrow is bulgeSize tall, so this padding puts the box edge where the arrow's base
        // lands and its tip at the view edge.
        setPadding(siteMode == 1 ? bulgeSize : 0, siteMode == 0 ? bulgeSize : 0,
                siteMode == 2 ? bulgeSize : 0, siteMode == 3 ? bulgeSize : 0);
    }

    /** The box inside the padding with the arrow turned to its side, and the area outside it. */
    public void updateOutline() {
        int width = getWidth();
        int height = getHeight();
        outlinePath.reset();
        clipPath.reset();
        // Before layout the size is zero and both paths stay empty.
        if (width <= 0 || height <= 0) {
            return;
        }
        RectF box = new RectF(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        outlinePath.addRoundRect(box, radius, radius, Path.Direction.CW);
        boolean vertical = siteMode == 1 || siteMode == 2;
        int length = vertical ? height : width;
        int position = Math.abs(offset);
        // The arrow stays at least radius+bulgeSize from each end, off the rounded corners, and is
        // centred when the side is not longer than twice that; e.g. width 200, radius 10,
        // bulgeSize 8, offset -300 gives 300, clamped to 182.
        int min = radius + bulgeSize;
        position = length > 2 * min ? Math.max(min, Math.min(position, length - min)) : length / 2;
        matrix.reset();
        if (siteMode == 0) {
            matrix.postTranslate(position, 0);
        } else if (siteMode == 1) {
            // Rotating by -90 turns the arrow to point left with its base at x=bulgeSize; the
            // translation slides it down the left edge.
            matrix.postRotate(-90);
            matrix.postTranslate(0, position);
        } else if (siteMode == 2) {
            matrix.postRotate(90);
            // Rotating by 90 points it right with its base at x=-bulgeSize, so moving by width
            // puts the tip on the right edge.
            matrix.postTranslate(width, position);
        } else {
            // Any siteMode other than 0 to 2 lands here: turned to point down and moved to the
            // bottom edge.
            matrix.postRotate(180);
            matrix.postTranslate(position, height);
        }
        Path bulge = new Path();
        bulgePath.transform(matrix, bulge);
        outlinePath.op(bulge, Path.Op.UNION);
        clipPath.set(outlinePath);
        // Inverse fill makes the clip path cover everything outside the outline.
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateOutline();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An offscreen layer, so the CLEAR below wipes only this view's drawing, not what lies
        // behind it.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
        canvas.drawPath(outlinePath, paint);
        super.dispatchDraw(canvas);
        paint.setXfermode(XFERMODE);
        canvas.drawPath(clipPath, paint);
        canvas.restoreToCount(layer);
    }
}

/*
 * Draws a two-phase exit animation: a bitmap scaled to half the view width moves up the right half
 * while the area below it fills with a colour, then moves down the left half while the area above
 * it fills. startExitAnim sets the colour, bitmap and scale and resets both offsets, and then
 * setExitProgress and setInhaleProgress take a percentage, move the shared dstRect and redraw.
 * Every onDraw paints both fill rectangles and then the bitmap wherever the last setter put it, so
 * startExitAnim must run before the first draw.
 */
package ora.lib.securebrowser.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ExitInhaleAnimView extends View {
    public static final int DEFAULT_OFFSET = 0;
    public final Paint bitmapPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public ExitInhaleAnimListener listener;
    public ValueAnimator progress1Animator;
    public ValueAnimator progress2Animator;
    public int initialHeight;
    public int viewHeight;
    public int viewWidth;
    public Bitmap bitmap;
    /**
     * The bitmap's drawn height after scaling its width to half the view.
     */
    public int bitmapHeight;
    public Rect srcRect;
    public Rect dstRect;
    /**
     * Both offsets count pixels travelled, from 0 up to viewHeight plus bitmapHeight.
     */
    public int exitOffset;
    public int inhaleOffset;
    public boolean reversed = false;

    public ExitInhaleAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        bitmapPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(10);
        strokePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Right-half fill runs from a sixth of the bitmap's height below its top down to the
        // bottom; with height 1000, bitmap 200 and exitOffset 600, that is from about 433 to 1000.
        canvas.drawRect(viewWidth / 2F, viewHeight - exitOffset + bitmapHeight / 6F, viewWidth, viewHeight, strokePaint);
        // Left-half fill runs from the top down to four fifths of the bitmap above its bottom
        // edge; with inhaleOffset 600 and bitmap 200, that is 0 to 440.
        canvas.drawRect(0, 0, viewWidth / 2F, inhaleOffset - bitmapHeight * 4 / 5F, strokePaint);

        if (!reversed) {
            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
        } else {
            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
        }
    }

    /**
     * Stores the measured size because every rectangle is computed from it; progress set before
     * the first measure uses zeros.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setExitInhaleAnimListener(ExitInhaleAnimListener listener) {
        this.listener = listener;
    }

    public void setExitProgress(float progress) {
        // For example, height 1000, bitmap 200 and progress 50 give exitOffset 600, placing the
        // bitmap from 400 to 600; at 0 it sits just below the view, and at 100 just above it.
        exitOffset = (int) ((viewHeight + bitmapHeight) * progress / 100F);
        dstRect = new Rect(viewWidth / 2, viewHeight - exitOffset, viewWidth, viewHeight - exitOffset + bitmapHeight);
        invalidate();
    }

    public void setInhaleProgress(float progress) {
        inhaleOffset = (int) ((viewHeight + bitmapHeight) * progress / 100F);
        // Moves the opposite way: at 0 the bitmap sits just above the view, and at 100 its top
        // reaches the bottom.
        dstRect = new Rect(0, inhaleOffset - bitmapHeight, viewWidth / 2, inhaleOffset);
        invalidate();
    }

    /**
     * Exit animation starts: the rest of the view is painted in color, and the brush bitmap runs up
     * the right half and then down the left half (ActionRunnable2 case 20 drives the progress).
     */
    public void startExitAnim(int color, Bitmap brush) {
        strokePaint.setColor(color);
        bitmap = brush;
        srcRect = new Rect(0, 0, brush.getWidth(), brush.getHeight());
        // Keeps the aspect ratio with integer maths; a 100x50 bitmap in an 800-wide view gives
        // 50*400/100 = 200, and before measuring the raw height is used.
        bitmapHeight = viewWidth > 0 ? brush.getHeight() * (viewWidth / 2) / brush.getWidth() : brush.getHeight();
        // An empty destination means nothing of the bitmap shows until a progress setter places
        // it.
        dstRect = new Rect();
        exitOffset = 0;
        inhaleOffset = 0;
    }

    /** Ends both progress animations without their end callbacks. */
    public void stopExitAnim() {
        // Listeners are removed before cancel(), since cancelling a ValueAnimator otherwise
        // dispatches onAnimationCancel and onAnimationEnd to them.
        if (progress1Animator != null) {
            progress1Animator.removeAllListeners();
            progress1Animator.cancel();
        }
        if (progress2Animator != null) {
            progress2Animator.removeAllListeners();
            progress2Animator.cancel();
        }
    }

    public interface ExitInhaleAnimListener {
        void onExitInhaleAnimEnd();
    }
}

/*
 * clipX and the four bitmaps are public fields set from outside. The setters redraw the view, but
 * a change to clipX needs the caller's own invalidate. Each draw fits the reference bitmap
 * (before, else after) into imageRect and draws both photos into that same rectangle, so they line
 * up only when they share an aspect ratio.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The photo-compress comparison: the original ("before") photo left of clipX, the compressed
 * ("after") photo right of it, both fitted into the view the same way, each with its label.
 */
public class BeforeAfterImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    public Bitmap beforeImage;
    public Bitmap afterImage;
    public Bitmap beforeTextImage;
    public Bitmap afterTextImage;
    /** The split line, in view pixels; a negative value means "not placed yet" (the middle). */
    public float clipX = -1f;

    public BeforeAfterImageView(Context context) {
        super(context);
    }

    public void setBeforeImage(Bitmap bitmap) {
        beforeImage = bitmap;
        invalidate();
    }

    public void setAfterImage(Bitmap bitmap) {
        afterImage = bitmap;
        invalidate();
    }

    public void setBeforeTextImage(Bitmap bitmap) {
        beforeTextImage = bitmap;
        invalidate();
    }

    public void setAfterTextImage(Bitmap bitmap) {
        afterTextImage = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // A negative clipX means the middle, and a value past the right edge is held at that edge.
        // Example: width 1000 gives 500 for -1 and 1000 for 1200.
        float split = clipX < 0 ? width / 2f : Math.min(clipX, width);
        Bitmap reference = beforeImage != null ? beforeImage : afterImage;
        if (reference != null) {
            fitCenter(reference, width, height);
            if (afterImage != null) {
                canvas.save();
                // Each photo is clipped to its own side, so the two never overlap, whichever is
                // drawn first.
                canvas.clipRect(split, 0, width, height);
                canvas.drawBitmap(afterImage, null, imageRect, paint);
                canvas.restore();
            }
            if (beforeImage != null) {
                canvas.save();
                canvas.clipRect(0, 0, split, height);
                canvas.drawBitmap(beforeImage, null, imageRect, paint);
                canvas.restore();
            }
        }
        // Each label shows only while its side has room for it.
        if (beforeTextImage != null && split > beforeTextImage.getWidth()) {
            // Labels are pinned to the top corners: the before label at the left edge, the after
            // label flush with the right edge.
            canvas.drawBitmap(beforeTextImage, 0, 0, paint);
        }
        if (afterTextImage != null && width - split > afterTextImage.getWidth()) {
            canvas.drawBitmap(afterTextImage, width - afterTextImage.getWidth(), 0, paint);
        }
    }

    private void fitCenter(Bitmap bitmap, int width, int height) {
        // The smaller scale keeps the whole bitmap visible. Example: a 2000×1000 bitmap in a
        // 1000×800 view scales by min(0.5, 0.8) = 0.5 to 1000×500, giving the rect (0, 150, 1000,
        // 650).
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
    }
}

/*
 * Draws eight copies of one star bitmap, each with its own position, size, scale and alpha held in
 * a Star object. The constructor places the stars at fixed pixel offsets. onMeasure moves them to
 * fractions of the measured size, and onDraw paints each star scaled about its centre. An outside
 * update listener such as StarUpdateListener changes scale and alpha and invalidates the view to
 * animate them.
 */
package ora.lib.telsara.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import java.util.ArrayList;

public class ShiningStarView extends View {
    public final Paint paint;
    public final ArrayList<Star> stars;
    public ValueAnimator shiningAnimator;
    public final Rect destRect;
    public final Bitmap starBitmap;
    /**
     * Each row is left, top and size in pixels. Only the size column still applies once onMeasure
     * has run with a non-zero width and height.
     */
    public final static int[][] starLayouts = new int[][]{
            {120, 80, 66},
            {240, 160, 50},
            {120, 240, 45},
            {360, 420, 66},
            {120, 400, 90},
            {360, 100, 66},
            {500, 160, 90},
            {400, 240, 100}
    };
    /**
     * Each row gives the x position as a fraction of the width and the y position as a fraction of
     * the height. Example: 0.4 and 0.3 in a 1000 by 600 view put the star's top-left corner at
     * 400, 180.
     */
    public final static float[][] starRelativePositions = new float[][] {
            {0.1f, 0.2f, 66},
            {0.2f, 0.4f, 50},
            {0.3f, 0.7f, 45},
            {0.4f, 0.3f, 66},
            {0.65f, 0.65f, 90},
            {0.5f, 0.5f, 66},
            {0.8f,0.3f, 90},
            {0.75f, 0.8f, 100}
    };

    public ShiningStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.paint = new Paint();
        this.destRect = new Rect();

        this.starBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_star);

        this.stars = new ArrayList<>();
        // The count of 8 matches the rows of both tables. Stars start at full scale but alpha 0,
        // so nothing is visible until an animation raises the alpha.
        for (int i = 0; i < 8; i++) {
            Star star = new Star();
            star.left = starLayouts[i][0];
            star.top = starLayouts[i][1];
            star.size = starLayouts[i][2];
            star.scale = 1.0f;
            star.alpha = 0.0f;
            this.stars.add(star);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.starBitmap == null) {
            return;
        }

        for (Star star : this.stars) {
            canvas.save();

            this.destRect.set(star.left, star.top, star.left + star.size, star.top + star.size);

            // Scaling about the star's centre grows or shrinks it in place; save and restore keep
            // one star's scale from affecting the next.
            canvas.scale(star.scale, star.scale, star.left + star.size / 2, star.top + star.size / 2);
            // Alpha is expected to lie between 0 and 255 and is truncated to an int.
            this.paint.setAlpha((int) star.alpha);
            canvas.drawBitmap(this.starBitmap, null, this.destRect, this.paint);

            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // Positions change only when both dimensions are positive; otherwise the pixel layout
        // stays. Star sizes are never rescaled.
        if (width > 0 && height > 0) {
            for (int i = 0; i < this.stars.size(); i++) {
                Star star = this.stars.get(i);
                float[] relPosition = starRelativePositions[i];
                star.left = (int) (relPosition[0] * width);
                star.top = (int) (relPosition[1] * height);
            }
        }
    }

    public final class Star {
        public int left;
        public int top;
        public int size;
        public float scale;
        public float alpha;
    }
}

/*
 * Shows a scan effect over two stacked images: a horizontal line at scanLineY splits the view so
 * the background image shows only above it and the foreground image only below. A scan line
 * drawable fills the area from the line down to the bottom. Moving the line through the
 * SCAN_LINE_Y property, for example from an ObjectAnimator, re-clips both images and redraws. XML
 * attributes pick the images, the share of the width the images take, and the line drawable. Two
 * animator sets are kept so that cancelAnimators can stop them.
 */
package ora.lib.common.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

public class ScanAnimationView extends FrameLayout {
    public static final ScanLineYProperty SCAN_LINE_Y = new ScanLineYProperty();
    public final ImageView bgImageView;
    public final ImageView fgImageView;
    public final Drawable scanLineDrawable;
    @DrawableRes
    public int bgImageRes;
    @DrawableRes
    public int fgImageRes;
    @DrawableRes
    public int bgImage02Res;
    @DrawableRes
    public int fgImage02Res;
    public float scanRatio;
    public int scanMode = 0;
    public AnimatorSet scanInAnimator;
    public AnimatorSet scanOutAnimator;
    public int scanLineY = 0;
    public boolean animating = false;

    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray t = context.obtainStyledAttributes(attrs, ora.lib.R.styleable.ScanAnimationView);
        if (t != null) {
            bgImageRes = t.getResourceId(0, 0);
            fgImageRes = t.getResourceId(2, 0);
            // Indices 0 and 2 of the styleable must both name a drawable, since the images are set
            // from them unconditionally below; if either is missing, construction stops.
            if (bgImageRes == 0 || fgImageRes == 0) {
                throw new IllegalArgumentException("ScanAnimationView missing image resource");
            }
            fgImage02Res = t.getResourceId(1, 0);
            bgImage02Res = t.getResourceId(3, 0);
            // A second foreground image from index 1 is only accepted together with a second
            // background from index 3.
            if (bgImage02Res == 0 && fgImage02Res != 0) {
                throw new IllegalArgumentException("ScanAnimationView missing sav_image_fg_02");
            }
            if (bgImage02Res != 0 && bgImage02Res == 0) {
                throw new IllegalArgumentException("ScanAnimationView missing sav_image_bg_02");
            }
            // Index 4 gives the fraction of the view's width the images take, defaulting to 0.7,
            // and index 5 selects the line drawable.
            scanRatio = t.getFloat(4, 0.7F);
            scanMode = t.getInt(5, 0);
            t.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_scan_animation, this);

        bgImageView = (ImageView) findViewById(R.id.iv_bg);
        fgImageView = (ImageView) findViewById(R.id.iv_fg);

        bgImageView.setImageResource(bgImageRes);
        fgImageView.setImageResource(fgImageRes);
        // Mode 1 uses the white vector line and mode 2 the green one; any other value, including
        // the default 0, uses the standard scan line image.
        switch (scanMode) {
            case 1:
                scanLineDrawable = ContextCompat.getDrawable(context, R.drawable.img_vector_scanline_white);
                break;
            case 2:
                scanLineDrawable = ContextCompat.getDrawable(context, R.drawable.img_vector_scanline_green);
                break;
            default:
                scanLineDrawable = ContextCompat.getDrawable(context, R.drawable.img_scan_anim_line);
                break;
        }

        // View groups such as FrameLayout skip onDraw by default, so this is needed for the scan
        // line to be painted.
        setWillNotDraw(false);
    }

    /**
     * These static accessors let the nested Property reach the private getter and setter.
     */
    public static void applyScanLineY(ScanAnimationView view, int y) {
        view.setScanLineY(y);
    }

    public static int readScanLineY(ScanAnimationView view) {
        return view.getScanLineY();
    }

    private int getScanLineY() {
        return this.scanLineY;
    }

    private void setScanLineY(int y) {
        scanLineY = y;

        // Redraws this view so that onDraw moves the scan line drawable to the new Y.
        invalidate();

        Rect clipRect = new Rect();
        clipRect.left = 0;
        clipRect.top = 0;
        clipRect.right = bgImageView.getWidth();
        // Clip bounds are in each image's own coordinates, so the line's Y is shifted by the
        // image's top. With scanLineY 150 and an image top of 60, the background shows rows 0 to
        // 90 and the foreground shows from row 90 down.
        clipRect.bottom = (scanLineY - bgImageView.getTop());
        bgImageView.setClipBounds(clipRect);

        clipRect = new Rect();
        clipRect.left = 0;
        clipRect.top = (scanLineY - fgImageView.getTop());
        clipRect.right = fgImageView.getWidth();
        clipRect.bottom = fgImageView.getHeight();
        fgImageView.setClipBounds(clipRect);
    }

    public final void cancelAnimators() {
        if (scanInAnimator != null) {
            scanInAnimator.cancel();
            scanInAnimator = null;
        }
        if (scanOutAnimator != null) {
            scanOutAnimator.cancel();
            scanOutAnimator = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The drawable is stretched from the line to the bottom edge, so its height shrinks as the
        // line moves down.
        scanLineDrawable.setBounds(0, scanLineY, getWidth(), getHeight());
        scanLineDrawable.draw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the default ratio 0.7 and a measured width of 400, each margin is (1 - 0.7) * 400 *
        // 0.5 = 60, leaving a 280-wide area (70% of the width). The same margin is used on all
        // four sides.
        int margin = (int) ((1.0F - scanRatio) * getMeasuredWidth() * 0.5D);
        ((MarginLayoutParams) bgImageView.getLayoutParams()).setMargins(margin, margin, margin, margin);
        ((MarginLayoutParams) fgImageView.getLayoutParams()).setMargins(margin, margin, margin, margin);
    }

    public static class ScanLineYProperty
            extends Property {
        ScanLineYProperty() {
            super(Integer.class, "scan_line_y");
        }

        @Override
        public final Object get(Object object) {
            return readScanLineY((ScanAnimationView) object);
        }

        @Override
        public final void set(Object object, Object value) {
            // Values must be Integers; any other type fails the cast.
            applyScanLineY((ScanAnimationView) object, ((Integer) value).intValue());
        }
    }
}

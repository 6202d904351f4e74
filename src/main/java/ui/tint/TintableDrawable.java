/*
 * Holds tint, alpha and color filter state for a drawable and draws a wrapped drawable repeatedly
 * across its bounds. Setting a tint or a mode rebuilds a PorterDuff filter for the current state.
 * Before tiling, draw applies the alpha and either the explicit color filter or that tint filter.
 * Because draw casts itself to WrappedDrawable, only that subclass can draw.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TintableDrawable extends Drawable implements Tintable {
    public TintConstantState constantState;
    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    public int  alpha;
    public ColorFilter colorFilter;
    public PorterDuffColorFilter tintColorFilter;

    public TintableDrawable() {}

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        // Empty bounds draw nothing, which also keeps the save and restore calls paired.
        if(bounds.width() != 0 && bounds.height() != 0) {

            int layout = canvas.save();
            canvas.translate((float) bounds.left, (float) bounds.top);

            int width  = bounds.width();
            int height = bounds.height();

            WrappedDrawable me = (WrappedDrawable) this;
            me.drawable.setAlpha(me.alpha);
            ColorFilter filter = me.colorFilter;
            // An explicit color filter takes precedence over the tint filter.
            if(filter == null) {
                filter = me.tintColorFilter;
            }

            me.drawable.setColorFilter(filter);

            int drawableHeight = me.drawable.getIntrinsicHeight();
            float xScale = height / (float) drawableHeight;
            // The canvas is scaled uniformly so the intrinsic height fills the bounds height. For
            // example, bounds of 200x40 with a 20x20 drawable give a scale of 2 and an inner width
            // of 100.
            canvas.scale(xScale, xScale);
            float innerWidth = width / xScale;
            int count;
            int i;
            if(me.tileCount < 0) {
                // No fixed count: repeat the drawable until the width is filled
                count = me.drawable.getIntrinsicWidth();

                // In that example, copies start at 0, 20, 40, 60 and 80. When the width is not a
                // multiple of the drawable width, the last copy runs past the right edge.
                for(i = 0; (float) i < innerWidth; i += count) {
                    me.drawable.setBounds(i, 0, i + count, drawableHeight);
                    me.drawable.draw(canvas);
                }
            } else {
                // Fixed count: center each copy in its equal share of the width
                float step = innerWidth / (float) me.tileCount;

                for(i = 0; i < me.tileCount; ++i) {
                    count = me.drawable.getIntrinsicWidth();
                    // With an inner width of 100 and four copies, the step is 25 and the centers
                    // are 12.5, 37.5, 62.5 and 87.5. The first 20-wide copy then spans
                    // round(2.5)=3 to round(22.5)=23.
                    float middle = ((float) i + 0.5F) * step;
                    float startX = middle - (float) count / 2.0F;
                    float endX = middle + (float) count / 2.0F;
                    me.drawable.setBounds(Math.round(startX), 0, Math.round(endX), drawableHeight);
                    me.drawable.draw(canvas);
                }
            }

            // Restoring to the saved count undoes both the translate and the scale.
            canvas.restoreToCount(layout);
        }
    }

    @Override
    public final int getAlpha() {
        return this.alpha;
    }

    @Override
    public final ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    @Override
    public final ConstantState getConstantState() {
        return this.constantState;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final boolean isStateful() {
        // Only a state-dependent tint list makes the drawable react to state changes.
        return this.tintList != null && this.tintList.isStateful();
    }

    @Override
    public final boolean onStateChange(int[] states) {
        // Recomputes the tint for the new state. It returns true whenever a tint is set, so the
        // view redraws.
        return this.updateTintColorFilter();
    }

    @Override
    public final void setAlpha(int alpha) {
        // The drawable is invalidated only when the alpha actually changes.
        if(this.alpha != alpha) {
            this.alpha = alpha;
            this.invalidateSelf();
        }

    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter filter) {
        this.colorFilter = filter;
        this.invalidateSelf();
    }

    @Override
    public final void setTint(@ColorInt int tintColor) {
        this.setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public final void setTintList(@Nullable ColorStateList tint) {
        this.tintList = tint;
        if(this.updateTintColorFilter()) {
            this.invalidateSelf();
        }

    }

    @Override
    public final void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        if(this.updateTintColorFilter()) {
            this.invalidateSelf();
        }

    }

    public final boolean updateTintColorFilter() {
        boolean changed;
        // Both a tint list and a mode are needed. The color is picked for the current state, with
        // 0 as the fallback.
        if(this.tintList != null && this.tintMode != null) {
            int r = this.tintList.getColorForState(this.getState(), 0);
            this.tintColorFilter = new PorterDuffColorFilter(r, this.tintMode);
            changed = true;
        } else {
            // Without a tint, a change is reported only if a filter existed before it was cleared.
            changed = this.tintColorFilter == null ^ true;
            this.tintColorFilter = null;
        }

        return changed;
    }
/**
 * A constant state whose newDrawable returns this same instance, so every drawable made from it
 * shares one set of fields. It reports no changing configurations.
 */
public final class TintConstantState extends ConstantState {
        @Override
        public final int getChangingConfigurations() {
            return 0;
        }

        @Override
        @NonNull
        public final Drawable newDrawable() {
            return TintableDrawable.this;
        }
    }
}

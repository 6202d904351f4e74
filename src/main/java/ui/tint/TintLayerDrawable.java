/*
 * A layer drawable whose background, progress and secondaryProgress layers hold tinted wrapped
 * drawables. It also provides a factory that builds such a wrapper around a drawable resource.
 */
package ui.tint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;

public final class TintLayerDrawable extends LayerDrawable  {
    public static WrappedDrawable createTintedDrawable(int resId, Context context, @ColorInt int tintColor) {
        Drawable original = AppCompatResources.getDrawable(context, resId);
        WrappedDrawable drawable = new WrappedDrawable();
        drawable.alpha = 255;
        drawable.tintMode = PorterDuff.Mode.SRC_IN;
        drawable.constantState = drawable.new TintConstantState();
        // A value of -1 selects the draw mode that repeats the drawable across the full width
        // instead of drawing a fixed number of copies.
        drawable.tileCount = -1;
        drawable.drawable = original;
        // Mutating before setting the tint keeps the tint on this copy, rather than on state
        // shared with other users of the resource.
        drawable.mutate();
        drawable.setTint(tintColor);
        return drawable;
    }

    public TintLayerDrawable(Drawable[] layers) {
        super(layers);
    }

    @SuppressLint("NewApi")
    public final WrappedDrawable getTintableLayer(int layerId) {
        Drawable drawable = this.findDrawableByLayerId(layerId);
        WrappedDrawable layer;
        switch(layerId) {
            case android.R.id.background:
                layer = (WrappedDrawable) drawable;
                break;
            case android.R.id.progress:
            case android.R.id.secondaryProgress:
                // Progress layers are reached one level deeper, through
                // ProgressLayerDrawable.wrapped; a layer of any other type fails the cast.
                ProgressLayerDrawable progressLayer = (ProgressLayerDrawable) drawable;
                layer = (WrappedDrawable) progressLayer.wrapped;
                break;
            default:
                // Any layer id other than these three is rejected.
                throw new RuntimeException();
        }

        return layer;
    }
}

/*
 * A tintable drawable that draws another drawable, either tileCount times or, when tileCount is
 * negative, repeated to fill the width.
 */
package ui.tint;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class WrappedDrawable extends TintableDrawable {
        public int tileCount;
        public Drawable drawable;

    public WrappedDrawable() {
        }

        @Override
        @NonNull
        public final Drawable mutate() {
            Drawable drawable = this.drawable;
            // The inner drawable is replaced by its mutated result, while the method returns this
            // wrapper.
            this.drawable = drawable.mutate();
            return (Drawable)this;
        }
    }

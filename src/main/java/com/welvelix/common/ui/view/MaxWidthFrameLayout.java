/*
 * A FrameLayout whose width can be capped at a pixel size read from its layout attribute or set in
 * code. During measurement a width spec larger than the cap is replaced before the normal
 * FrameLayout measuring runs, so children are laid out inside the capped width.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welvelix.common.ui.R;

public class MaxWidthFrameLayout extends FrameLayout {

    public int mMaxWidth = 0;

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthFrameLayout);
            mMaxWidth = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxWidth > 0) {
            int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            if (measuredWidth > 0) {
                // The spec becomes EXACTLY min(size, cap) whatever mode the parent gave, so with a
                // cap of 600 a parent offering 1080 yields exactly 600 and a parent offering 400
                // yields exactly 400; a size of 0 leaves the spec as it came.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(measuredWidth, mMaxWidth), View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxWidth(int maxWidth) {
        // A value of 0 or below turns the cap off; the change applies at the next measure pass.
        mMaxWidth = maxWidth;
    }
}

/*
 * FrameLayout that, before each measure, passes its measure specs through
 * AspectRatioUtils.adjustMeasureSpecs with width and height ratios taken from the
 * AspectRatioLayout attributes.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welvelix.common.ui.R;

import widget.AspectRatioUtils;

public class AspectRatioFrameLayout extends FrameLayout {
    public int widthRatio = 0;
    public int heightRatio = 0;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view created without attributes keeps both ratios at 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioLayout);
            // Index 1 holds the width ratio and index 0 the height ratio; a missing value reads as
            // 0.
            widthRatio = typedArray.getInteger(1, 0);
            heightRatio = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The returned array holds the adjusted width spec at index 0 and the height spec at index
        // 1.
        int[] widthAndHeight = AspectRatioUtils.adjustMeasureSpecs(widthMeasureSpec, heightMeasureSpec, widthRatio, heightRatio);
        super.onMeasure(widthAndHeight[0], widthAndHeight[1]);
    }

}

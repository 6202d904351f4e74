/*
 * RelativeLayout that measures with specs adjusted by AspectRatioUtils.adjustMeasureSpecs from
 * width and height ratios declared through the AspectRatioLayout attributes.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welvelix.common.ui.R;

import widget.AspectRatioUtils;

public class AspectRatioRelativeLayout extends RelativeLayout {

    public int widthRatio = 0;
    public int heightRatio = 0;

    public AspectRatioRelativeLayout (Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // When there is no attribute set, the layout keeps the initial ratios of 0 for both width
        // and height.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioLayout);
            // The width ratio is read from index 1 and the height ratio from index 0, each falling
            // back to 0.
            widthRatio = typedArray.getInteger(1, 0);
            heightRatio = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The adjusted width spec is at index 0 and the height spec at index 1; both go to
        // RelativeLayout's own measuring.
        int[] widthAndHeight = AspectRatioUtils.adjustMeasureSpecs(widthMeasureSpec, heightMeasureSpec, widthRatio, heightRatio);
        super.onMeasure(widthAndHeight[0], widthAndHeight[1]);
    }
}

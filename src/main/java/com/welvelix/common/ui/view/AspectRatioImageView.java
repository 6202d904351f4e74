/*
 * ImageView whose measure specs are first rewritten by AspectRatioUtils.adjustMeasureSpecs, using
 * width and height ratios read from the AspectRatioLayout attributes.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvelix.common.ui.R;

import widget.AspectRatioUtils;

public class AspectRatioImageView extends AppCompatImageView {
    public int widthRatio = 0;
    public int heightRatio = 0;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attribute set, for example when built in code, both ratios remain 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioLayout);
            // The styleable stores the width ratio at index 1 and the height ratio at index 0, and
            // each defaults to 0.
            widthRatio = typedArray.getInteger(1, 0);
            heightRatio = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Index 0 of the result is the width spec handed to super, and index 1 is the height spec.
        int[] widthAndHeight = AspectRatioUtils.adjustMeasureSpecs(widthMeasureSpec, heightMeasureSpec, widthRatio, heightRatio);
        super.onMeasure(widthAndHeight[0], widthAndHeight[1]);
    }

}

/*
 * Shows a two-state check box as an image whose drawable and tint follow a boolean. Tint colors
 * come from layout attributes, falling back to the theme's primary color and a light grey, and
 * setChecked sets the drawable and tint together.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

public class ThCheckBox extends AppCompatImageView {
    /**
     * No image is set until setChecked is first called.
     */
    public boolean checked = false;
    public final int checkedColor;
    public int uncheckedColor = Color.parseColor("#FFBDBDBD");

    public ThCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            checkedColor = ContextCompat.getColor(context, R.color.th_primary);
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, com.welvelix.common.ui.R.styleable.ThCheckBox, 0, 0);
        checkedColor = a.getColor(1,
                ContextCompat.getColor(context, R.color.th_primary));
        // Attribute index 0 is the unchecked color and index 1 the checked color; a missing
        // attribute keeps the default.
        uncheckedColor = a.getColor(0,uncheckedColor );
        a.recycle();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The tint is first chosen by enabled state; an unchecked box is then always re-tinted
        // with the unchecked color, so only a checked and enabled box uses the checked color.
        if (isEnabled()) {
            setColorFilter(checkedColor);
        } else {
            setColorFilter(uncheckedColor);
        }

        if (checked) {
            setImageResource(R.drawable.th_ic_vector_checked);
        } else {
            setImageResource(R.drawable.th_ic_vector_unchecked);
            setColorFilter(uncheckedColor);
        }
    }

}

/*
 * Shows a three-state check box as an image whose drawable and tint follow a numeric state: 1
 * checked, 2 unchecked, 3 partly checked. Tint colors come from layout attributes, falling back to
 * the theme's primary color and a light grey. setCheckState picks the drawable and color together,
 * while setEnabled only changes the color.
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

public class PartialCheckBox extends AppCompatImageView {
    /**
     * Starts as 2, but no image is set until setCheckState is called.
     */
    public int checkState = 2;
    public final int enabledColor;
    public int disabledColor = Color.parseColor("#FFBDBDBD");


    public PartialCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            enabledColor = ContextCompat.getColor(context, R.color.th_primary);
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, com.welvelix.common.ui.R.styleable.PartialCheckBox, 0, 0);
        enabledColor = a.getColor(1,
                ContextCompat.getColor(context, R.color.th_primary));
        // Attribute index 0 is the disabled color and index 1 the enabled color; a missing
        // attribute keeps the default.
        disabledColor = a.getColor(0, disabledColor);
        a.recycle();
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        if (isEnabled()) {
            // The tint is chosen by enabled state first; the unchecked case below then overrides
            // it with the disabled color.
            setColorFilter(enabledColor);
        } else {
            setColorFilter(disabledColor);
        }

        this.checkState = checkState;
        // A value outside 1..3 is stored and tinted but leaves the current image unchanged.
        switch (checkState) {
            case 1:{
                setImageResource(R.drawable.th_ic_vector_checked);
                break;
            }
            case 2:{
                setImageResource(R.drawable.th_ic_vector_unchecked);
                setColorFilter(disabledColor);
                break;
            }
            case 3:{
                setImageResource(R.drawable.th_ic_vector_partial_checked);
                break;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setColorFilter(enabledColor);
        } else {
            setColorFilter(disabledColor);
        }
    }
}

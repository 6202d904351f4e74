/*
 * Declares the tint operations a drawable offers: a single color, a color state list that may be
 * null, and a PorterDuff mode.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Tintable {
    void setTint(@ColorInt int colorInt);

    void setTintList(@Nullable ColorStateList colorStateList);

    void setTintMode(@NonNull PorterDuff.Mode tintMode);
}

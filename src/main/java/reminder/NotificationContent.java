/*
 * Carries the data for building one reminder notification. Title and text are fixed when it is
 * constructed. Every other field is set by the caller afterwards and starts at Java defaults (null
 * references, zero ints), except useCustomLayout, which starts true.
 */
package reminder;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * What one reminder notification shows and where its tap leads: title and text, the button and
 * icons of the custom layout (or a large picture without it), the status-bar icon, and the feature
 * (with its params) the landing screen opens.
 */
public final class NotificationContent {
    public final CharSequence title;
    public final CharSequence text;
    public CharSequence buttonText;
    /** Drawable of the logo, used when iconBitmap is not set. */
    public int iconResId;
    public Bitmap iconBitmap;
    public Bitmap subIconBitmap;
    public int smallIconResId;
    /** Feature key passed as "to_feature" to the landing screen. */
    public String category;
    public Bundle params;
    /**
     * Starts true, so a caller wanting the plain style with largeIcon must clear it.
     */
    public boolean useCustomLayout = true;
    public Bitmap largeIcon;

    public NotificationContent(CharSequence title, CharSequence text) {
        this.title = title;
        this.text = text;
    }
}

/*
 * Holds the parts of a notification. Title and text are fixed at construction, while the icons,
 * images, sub text, ticker text and extras are optional fields set afterwards. Resource ids
 * default to 0 and showWhen defaults to true.
 */
package notify;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Data class for notification content
 */
public final class NotificationContent {

    @NonNull
    public final CharSequence contentTitle;
    @NonNull
    public final CharSequence contentText;
    @DrawableRes
    public int iconRes;
    @DrawableRes
    public int badgeRes;
    public Bitmap largeIcon;
    public Bitmap bigPicture;
    public String subText;
    public String tickerText;
    public Bundle extras;
    public boolean showWhen = true;

    public NotificationContent(@NonNull CharSequence contentTitle, @NonNull String contentText) {
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }
}

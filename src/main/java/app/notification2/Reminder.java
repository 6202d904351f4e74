/*
 * Contract every reminder meets: identity, content type, enable state, gating and display.
 */
package app.notification2;

import androidx.annotation.NonNull;

public interface Reminder {

    int getNotificationId();

    @NonNull String getContentType();

    boolean isEnabled();

    boolean shouldShow();

    boolean show();
}

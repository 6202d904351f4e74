/*
 * A contract only; each call receives the activity so the implementer can act on the screen that
 * owns the back press.
 */
package backpress;

import android.app.Activity;

/**
 * Something on the secure browser screen that takes the next back press (a tip over the page):
 * handle consumes that back press, release lets it go when the screen moves on without one.
 */
public interface PendingBackHandler {
    void handle(Activity activity);

    void release(Activity activity);
}

/*
 * Asks the package manager for matching activities; an empty answer means starting the intent
 * would throw ActivityNotFoundException.
 */
package util;

import android.content.Context;
import android.content.Intent;

/** Intent checks used before starting system settings screens. */
public final class ObjectHelper {
    private ObjectHelper() {
    }

    /** Whether some activity on the device can handle the intent. */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        // Flags of 0 mean no filtering of the matches.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}

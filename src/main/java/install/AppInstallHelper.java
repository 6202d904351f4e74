/*
 * Namespace for the Listener callbacks that report an install under way, a finished install and a
 * removal, each with the package name and a context.
 */
package install;

import android.content.Context;

/**
 * Package install and removal events, as handed to the parts that follow them (the game
 * assistant adds newly installed games).
 */
public final class AppInstallHelper {

    /** Each method returns true when it handled the event. */
    public interface Listener {
        boolean onAppInstalling(Context context, String packageName);

        boolean onAppInstalled(Context context, String packageName);

        boolean onAppRemoved(Context context, String packageName, boolean replacing);
    }
}

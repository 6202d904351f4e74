/*
 * Listeners live in a static list, so every instance the system creates for a broadcast dispatches
 * to the same set. onReceive reads the package name and replacing flag once, then calls the
 * matching method on each listener in registration order.
 */
package pkgmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives package installs, updates and removals and hands each to the registered listeners.
 */
public final class PackageMonitor extends BroadcastReceiver {
    /**
     * Copy-on-write, so a listener added or removed during dispatch does not disturb the loop in
     * progress.
     */
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** What a listener is told; each returns whether it handled the event. */
    public interface Listener {
        boolean saveAppName(Context context, String packageName);

        boolean onAppReplaced(Context context, String packageName);

        boolean onAppUninstalled(Context context, String packageName, boolean replacing);
    }

    public static void addListener(Listener listener) {
        // A listener already present by equals is not added twice, so it is never told twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String action = intent.getAction();
        // Package broadcasts carry a package URI; without it or an action there is nothing to
        // dispatch.
        if (data == null || action == null) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        // Defaults to false when absent; only the removal callback uses it.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        for (Listener listener : listeners) {
            switch (action) {
                case Intent.ACTION_PACKAGE_ADDED:
                    // Return values are ignored, so every listener is called whatever earlier ones
                    // report.
                    listener.saveAppName(context, packageName);
                    break;
                case Intent.ACTION_PACKAGE_REPLACED:
                    listener.onAppReplaced(context, packageName);
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    listener.onAppUninstalled(context, packageName, replacing);
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Holds a shared logger and a broadcast receiver whose only action, on any intent it receives, is
 * to write one debug log line; the intent's contents are never read.
 */
package ora.lib.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;

public final class ShortcutUtil {

    public static final Logger2 logger = Logger2.forClass(ShortcutUtil.class);

    // region ShortcutReceiver
    public static class ShortcutReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            logger.debug("==> onReceive shortcut");
        }
    }
    // endregion
}

/*
 * Maps the channel_id index stored in the "main" preferences to a channel id, and every path here
 * ends with id 1.
 */
package app.core2;

import android.content.Context;
import android.content.SharedPreferences;

import logging.Logger2;

public final class ChannelUtils {
    public static final int defaultChannelId;

    static {
        defaultChannelId = 0;
        Logger2.tagOf("");
    }

    public static int getChannelId(Context context) {
        SharedPreferences prefs;
        int channelId;

        // Mode 0 opens the file in private mode, and a null preferences object is read as index 0.
        prefs = context.getSharedPreferences("main", 0);
        if (prefs == null) {
            channelId = 0;
        } else {
            channelId = prefs.getInt("channel_id", 0);
        }

        // Channel ids are 1-based (one channel); the stored channel_id is the id's index.
        for (int id : new int[]{1}) {
            if (id - 1 == channelId) {
                return id;
            }
        }
        // A stored index that matches no id also gives 1; for example, a stored 3 returns 1.
        return 1;
    }
}

package app.core2;

import android.content.Context;
import android.content.SharedPreferences;

import ads.consent.IntArrays;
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

        prefs = context.getSharedPreferences("main", 0);
        if (prefs == null) {
            channelId = 0;
        } else {
            channelId = prefs.getInt("channel_id", 0);
        }

        for (int id : IntArrays.copyPrefix(1)) {
            if (IntArrays.minusOne(id) == channelId) {
                return id;
            }
        }
        return 1;
    }
}

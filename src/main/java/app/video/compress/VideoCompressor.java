package app.video.compress;

import android.content.Context;

import app.database.DatabaseProvider;
import logging.Logger2;

/**
 * Shared state for compress jobs. Each VideoCompressJob copies context from here into its
 * transcoder.
 */
public final class VideoCompressor {
    public static final Logger2 LOG = new Logger2("VideoCompressController");
    public final Context context;
    public final DatabaseProvider compressionManager;

    public VideoCompressor(Context context) {
        this.context = context;
        this.compressionManager = new DatabaseProvider(context, 2);
    }
}

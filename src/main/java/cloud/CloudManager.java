/*
 * Keeps the application context and one Client. Both Client calls always throw IOException, with a
 * message giving how many hashes or items were passed, so neither ever returns a value.
 */
package cloud;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import entity.ServerResult;
import entity.UploadItem;

import logging.Logger2;

/**
 * Holds the client of the app's own verdict server ("VSServer"): it answers known APK hashes with
 * a score and virus name, and takes the verdicts the third-party scan found. No address of that
 * server is known to the app, so the client refuses every call; the scanner logs the failure and
 * goes on with the third-party scan.
 */
public final class CloudManager {
    public static final Logger2 logger = Logger2.forClass(CloudManager.class);

    public static volatile CloudManager instance;

    public final Context context;
    public final Client client;

    public CloudManager(Context context) {
        this.context = context.getApplicationContext();
        this.client = new Client();
    }

    /**
     * The verdict server's calls.
     */
    public static final class Client {
        /**
         * Verdicts by APK MD5 for the given hashes.
         */
        public Map<String, ServerResult> queryResults(List<String> md5s) throws IOException {
            // A null list fails here with NullPointerException, not IOException.
            throw new IOException("No verdict server address is configured; " + md5s.size() + " hashes not queried");
        }

        /**
         * Sends verdicts found elsewhere; true when the server took them.
         */
        public boolean uploadResults(List<UploadItem> items) throws IOException {
            // As with queryResults, a null list throws NullPointerException before the IOException
            // is built.
            throw new IOException("No verdict server address is configured; " + items.size() + " results not uploaded");
        }
    }
}

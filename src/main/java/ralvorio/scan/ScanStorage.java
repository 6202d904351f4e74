/*
 * Writes every result in the given list to AppInfoStore, one saveResult call each, in list order.
 */
package ralvorio.scan;

import android.content.Context;

import com.trustlook.sdk.data.b_2;

import java.util.List;

import storage.AppInfoStore;

/**
 * Keeps the verdicts the server marked as cacheable.
 */
public final class ScanStorage {
    /**
     * Static methods only; this class is never instantiated.
     */
    private ScanStorage() {
    }

    public static void saveResults(Context context, List<b_2> results) {
        AppInfoStore store = AppInfoStore.getInstance(context);
        for (b_2 result : results) {
            store.saveResult(result);
        }
    }
}

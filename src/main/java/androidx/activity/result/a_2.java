/*
 * Static helpers for one-entry event maps, string joins and the promotion channel name, plus the
 * listener of a remote config fetch. On success it stamps the fetch time and activates the fetched
 * values on FirebaseRemoteConfigHelper.frc. Only when activation reports true does it mark the
 * helper ready and ask its listener to refresh. A failed fetch is logged and changes nothing.
 */
package androidx.activity.result;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import app.remoteconfig.FirebaseRemoteConfigHelper;
import frc.RemoteConfigClient;

/**
 * Outlined helpers: one-pair event maps, string joins and the channel's name; and, as an
 * OnCompleteListener, the end of a remote config fetch: the fetched values are put in use, and
 * once they are the client is ready and its listener refreshes the app's config.
 */
public final class a_2 implements OnCompleteListener {

    public a_2() {
    }

    @Override
    public void onComplete(Task task) {
        // A failed fetch leaves lastFetchTime untouched, so the time of the last good fetch stays.
        if (!task.isSuccessful()) {
            FirebaseRemoteConfigHelper.logger.error("Fetch remote config failed", task.getException());
            return;
        }
        // Stamped before activation, so a fetch that succeeds but activates nothing still counts
        // as fetched.
        FirebaseRemoteConfigHelper.lastFetchTime = System.currentTimeMillis();
        RemoteConfigClient frc = FirebaseRemoteConfigHelper.frc;
        // A null frc makes activated false, so ready and the listener are left alone.
        boolean activated = frc != null && frc.activate();
        FirebaseRemoteConfigHelper.logger.debug("Fetch remote config succeeded, activated: " + activated);
        if (activated) {
            FirebaseRemoteConfigHelper.ready = true;
            FirebaseRemoteConfigHelper.listener.refresh();
        }
    }

    /** A map of one key/value pair. */
    public static HashMap<String, Object> m(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Returns the builder, not a string, so callers can keep appending.
     */
    public static StringBuilder l(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3);
    }

    public static String h(Throwable throwable, StringBuilder builder) {
        // A null message appends the text "null".
        return builder.append(throwable.getMessage()).toString();
    }

    /** The promotion channel's name: 1 is "Global". */
    public static String d(int channelId) {
        // Only id 1 is known; every other id throws.
        if (channelId == 1) {
            return "Global";
        }
        throw new IllegalArgumentException("Unknown channel id: " + channelId);
    }
}

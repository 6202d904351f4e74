// Stand-in for Firebase Remote Config, com.google.firebase.remoteconfig.internal.c (its
// ConfigFetchHandler), with the Remote Config server it fetches from. The setting
// remoteconfig.values (a system property naming a JSON file of key to value, as the console holds
// them) says what the server serves: a fetch reads that file, unless the values cached are newer
// than the minimum fetch interval. Without the setting, a fetch completes with nothing new: the
// result says the backend has no updates and carries the values already cached (or none).
package com.google.firebase.remoteconfig.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Map;

public class c {
    @NonNull
    public Task<a_2> b(long minimumFetchIntervalSeconds, @NonNull Task<b_2> cachedConfigsTask,
                       @Nullable Map<String, String> customHeaders) {
        // An unfinished cached task counts as no cache here, whereas Remote Config waits for it.
        b_2 cached = cachedConfigsTask.isComplete() && cachedConfigsTask.isSuccessful()
                ? cachedConfigsTask.getResult() : null;
        String values = System.getProperty("remoteconfig.values");
        Date now = new Date();
        if (values == null
                || (cached != null && now.getTime() - cached.c.getTime() < minimumFetchIntervalSeconds * 1000L)) {
            // When the cache is within the interval, Remote Config reports LOCAL_STORAGE_USED with
            // no configs; this stub reports BACKEND_HAS_NO_UPDATES with the cached ones.
            return Tasks.forResult(new a_2(now, a_2.BACKEND_HAS_NO_UPDATES, cached));
        }
        try {
            JSONObject configs = new JSONObject(new String(Files.readAllBytes(Paths.get(values)), StandardCharsets.UTF_8));
            return Tasks.forResult(new a_2(now, a_2.BACKEND_UPDATES_FETCHED, new b_2(configs, now)));
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    /** The outcome of one fetch (FetchResponse): when, what status, and the configs it carries. */
    public static final class a_2 {
        public static final int BACKEND_UPDATES_FETCHED = 0;
        public static final int BACKEND_HAS_NO_UPDATES = 1;

        @NonNull
        public final Date fetchTime;
        public final int status;
        @Nullable
        public final b_2 fetchedConfigs;

        public a_2(@NonNull Date fetchTime, int status, @Nullable b_2 fetchedConfigs) {
            this.fetchTime = fetchTime;
            this.status = status;
            this.fetchedConfigs = fetchedConfigs;
        }
    }
}

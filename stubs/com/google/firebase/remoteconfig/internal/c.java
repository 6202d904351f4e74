// Stand-in for Firebase Remote Config, com.google.firebase.remoteconfig.internal.c (its
// ConfigFetchHandler): fetches config values from the Remote Config server. There is no server
// here, so a fetch completes successfully with nothing new: the result says the backend has no
// updates and carries the values already cached (or none).
package com.google.firebase.remoteconfig.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.Map;

public class c {
    @NonNull
    public Task<a_2> b(long minimumFetchIntervalSeconds, @NonNull Task<b_2> cachedConfigsTask,
                       @Nullable Map<String, String> customHeaders) {
        b_2 cached = cachedConfigsTask.isComplete() && cachedConfigsTask.isSuccessful()
                ? cachedConfigsTask.getResult() : null;
        return Tasks.forResult(new a_2(new Date(), a_2.BACKEND_HAS_NO_UPDATES, cached));
    }

    /** The outcome of one fetch (FetchResponse): when, what status, and the configs it carries. */
    public static final class a_2 {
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

/*
 * Supplies two device identifiers for analytics: the advertising id, read synchronously, and the
 * Firebase app instance id, whose asynchronous query is made blocking with a latch and cached on a
 * lazily created singleton. Both getters block, which is why they are marked for worker threads.
 * Callers must use the shared object from getInstance for the cached Firebase id to be reused.
 */
package analytics.userid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

public final class GoogleIdHelper {
    public static final Logger2 LOG = new Logger2("GoogleIdUtility");
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile GoogleIdHelper instance = null;
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached result of getFirebaseUserId; it stays null until a query succeeds, so a failed or
     * timed-out call queries again next time.
     */
    public String firebaseUserId;

    public interface UserIdListener {
        @MainThread
        void onUserId(String userId);

        @MainThread
        void onUserIdSource(@NonNull String source, String value);
    }

    @WorkerThread
    public static String getAdvertisingId(@NonNull Context context) {
        AdvertisingIdClient.Info info;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            LOG.error(null, e);
            info = null;
        }
        // Any exception, or a null info, yields an empty string rather than null.
        return info != null ? info.getId() : "";
    }

    @NonNull
    public static GoogleIdHelper getInstance() {
        if (instance == null) {
            synchronized (GoogleIdHelper.class) {
                if (instance == null) {
                    instance = new GoogleIdHelper();
                }
            }
        }
        return instance;
    }

    @WorkerThread
    public final String getFirebaseUserId(@NonNull Context context) {
        if (this.firebaseUserId == null) {
            try {
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                LOG.debug("===> begin query firebase userid ");
                FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override // com.google.android.gms.tasks.OnCompleteListener
                    public final void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            GoogleIdHelper.this.firebaseUserId = task.getResult();
                        }
                        Logger2 logger = GoogleIdHelper.LOG;
                        logger.debug("firebase userid: " + GoogleIdHelper.this.firebaseUserId);
                        // Counting down even after a failed task releases the waiting caller at
                        // once instead of leaving it to time out.
                        countDownLatch.countDown();
                    }
                });
                // Wait at most two seconds for the asynchronous id query
                countDownLatch.await(2L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
        }
        // After a timeout or interrupt this may still be null; a result that arrives later is
        // stored by the listener and returned by the next call.
        return this.firebaseUserId;
    }
}

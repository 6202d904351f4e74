/*
 * Cleans scanned junk in parallel and reports how much space was freed. onPreRun resets the
 * presenter's view. runInBackground submits one job per non-empty item group to a five-thread
 * pool, all sharing one AtomicLong, waits for the pool, and returns the counter plus a starting
 * amount. onPostExecute adds a positive total to the saved-space tally, stores the total as
 * last_clean_junk_size in the "junk_clean" preferences, and passes it to the view's setPosition.
 */
package app.mireria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.media3.exoplayer.analytics.i_2;

import app.cache.entry.JunkItem;
import app.core2.ScanTimeUtil;
import app.storage4.ItemIndex;
import app.ui2.SeekableView;

import util.CollectionUtils;

import com.google.firebase.perf.metrics.Trace;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import logging.Logger2;

import ora.lib.mireria.ui.presenter.CleanJunkPresenter;

import com.google.firebase.perf.FirebasePerformance;

import task.BackgroundTask;

public final class MireRiaTask extends BackgroundTask {
    public static final Logger2 LOG = Logger2.forClass(MireRiaTask.class);
    public MireRiaCallback callback;
    public final i_2 timeoutHandler = new i_2(this, 23);
    @SuppressLint({"StaticFieldLeak"})
    public final Context context;
    public final ItemIndex junkInfoMap;
    public final long reservedSize;
    public final long totalSize;

    @Override
    public final void onPreRun() {
        MireRiaCallback closeEmpty = this.callback;
        if (closeEmpty != null) {
            SeekableView view = ((CleanJunkPresenter.CleanJunkListener) closeEmpty).outer.view;
            if (view != null) {
                view.onReset();
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // runInBackground returns a long on every path, so this value is never null.
        Long l = (Long) obj;
        MireRiaCallback aReturn = this.callback;
        if (aReturn != null) {
            long longValue = l.longValue();
            SeekableView view = ((CleanJunkPresenter.CleanJunkListener) aReturn).outer.view;
            if (view != null) {
                // Zero is still stored and shown below; only the saved-space tally skips it.
                if (longValue > 0) {
                    ScanTimeUtil.addSavedSpace(view.getContext(), longValue);
                }
                SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("junk_clean", 0);
                SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                if (edit != null) {
                    edit.putLong("last_clean_junk_size", longValue);
                    edit.apply();
                }
                view.setPosition(longValue);
            }
        }
    }

    public interface MireRiaCallback {
    }

    public MireRiaTask(Context appContext, ItemIndex junkInfoMap, long totalSize, long reservedSize) {
        this.context = appContext.getApplicationContext();
        this.junkInfoMap = junkInfoMap;
        this.totalSize = totalSize;
        this.reservedSize = reservedSize;
    }

    @Override
    public final Object runInBackground(Object[] voids) {
        Trace firstTrace = FirebasePerformance.startTrace("CleanJunk");
        Trace secondTrace = FirebasePerformance.startTrace("CleanJunk");
        long helper2 = 0L;
        // The starting amount is reservedSize, floored at zero, but only when totalSize is
        // positive and the device runs API 30 or later. For example, totalSize 500 and
        // reservedSize 120 on API 30 start at 120; reservedSize -5 starts at 0; any size on API 29
        // starts at 0.
        if (this.totalSize > 0 && Build.VERSION.SDK_INT >= 30) {
            helper2 = Math.max(this.reservedSize, 0L);
        }
        int itemIndex = 0;
        long cleanedSize = helper2;
        ItemIndex itemIndex2 = this.junkInfoMap;
        if (itemIndex2 != null) {
            int[] groupIds = {0, 1, 2, 3, 4};
            ExecutorService service = Executors.newFixedThreadPool(5);
            AtomicLong atomicLong = new AtomicLong();
            while (true) {
                if (itemIndex >= 5) {
                    break;
                }
                int itemGroupIndex = groupIds[itemIndex];
                // Cancellation is checked before each submission. On cancel, the method stops both
                // traces and returns the counter as it stands plus the starting amount; jobs
                // already submitted are not awaited.
                if (!isCancelled()) {
                    Set<JunkItem> itemGroup = itemIndex2.itemsByGroup.get(itemGroupIndex);
                    if (!CollectionUtils.isEmpty(itemGroup)) {
                        // Each job receives this task, the group's item set and the shared
                        // counter.
                        service.execute(new androidx.media3.common.util.d_2(this, itemGroup, atomicLong, 18));
                    }
                    itemIndex++;
                } else {
                    long cancelledSize = atomicLong.get() + cleanedSize;
                    secondTrace.stop();
                    cleanedSize = cancelledSize;
                    firstTrace.stop();
                    return cleanedSize;
                }
            }
            service.shutdown();
            try {
                // The wait is capped at 30 minutes; after a timeout or an interrupt the counter is
                // still read, so the result holds whatever the jobs had added by then.
                service.awaitTermination(30, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
            cleanedSize += atomicLong.get();
        }
        secondTrace.stop();
        firstTrace.stop();
        return cleanedSize;
    }
}

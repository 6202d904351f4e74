/*
 * Runs one of two jobs chosen by mode. Mode 0 tells the antivirus main activity that scanning has
 * finished and passes the force flag on. Any other mode performs a full junk scan for the
 * presenter on the calling thread. That scan has a pattern-based phase on a thread pool, then a
 * phase without patterns with one thread per category; each phase is waited on for up to 30
 * minutes and is skipped if the scanner is cancelled. The collected categories are then turned
 * into titled groups plus the set of checked items, which are posted through the presenter's
 * handler.
 */
package antivirus.ui.callback;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import androidx.media3.exoplayer.drm.n_2;

import util.CollectionUtils;

import clean.master.antivirus.battery.ora.R;

import com.google.firebase.perf.metrics.Trace;

import app.ui2.MireRiaView;

import app.prebuilt.JunkFinder;
import app.prebuilt.JunkScanner;
import app.prebuilt.NoPatternJunkFinder;
import app.prebuilt.CleanItemBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.mireria.ui.presenter.ScanJunkPresenter;

import logging.Logger2;

import com.google.firebase.perf.FirebasePerformance;

import app.storage4.ScanProgress;
import app.storage4.JunkGroup;

import app.cache.entry.JunkItem;

public final class ScanJunkRunnable implements Runnable {

    /**
     * 0 selects the scan-finished notice; every other value selects the junk scan.
     */
    public final int mode;
    public final Object target;
    /**
     * In mode 0 it is forwarded to showScanFinished; otherwise true resets the scanner through
     * prepare(false) before scanning.
     */
    public final boolean force;

    public ScanJunkRunnable(int mode, Object target, boolean force) {
        this.mode = mode;
        this.target = target;
        this.force = force;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                AntivirusMainActivity antivirusMainActivity = (AntivirusMainActivity) this.target;
                Logger2 logger = AntivirusMainActivity.LOG;
                antivirusMainActivity.showScanFinished(this.force);
                break;
            }
            default: {
                ScanJunkPresenter presenter = (ScanJunkPresenter) this.target;
                boolean forceScan = this.force;
                Logger2 logger = ScanJunkPresenter.log;
                MireRiaView mireRiaView = (MireRiaView) presenter.view;
                // Without a view or a scan task nothing runs and nothing is posted, and running is
                // left unchanged.
                if (mireRiaView != null) {
                    JunkScanner junkScanner = presenter.scanTask;
                    if (junkScanner != null) {
                        // A forced scan (a rescan) starts over with empty buckets, keeping the
                        // rules matched before.
                        if (forceScan) {
                            junkScanner.prepare(false);
                        }
                        SparseArray<ScanProgress> junkCategoryItemSparseArray;
                        // A cancelled scanner skips both scan phases, but its current categories
                        // are still grouped and posted below.
                        if (junkScanner.cancelled) {
                            junkCategoryItemSparseArray = junkScanner.categoryItems;
                        } else {
                            int size = junkScanner.categoryItems.size();
                            for (int i2 = 0; i2 < size; i2++) {
                                ScanProgress junkCategoryItem = junkScanner.categoryItems.valueAt(i2);
                                junkCategoryItem.state = 1;
                            }
                            JunkFinder junkFinder = junkScanner.patternFinder;
                            // Each phase is timed with a Firebase Performance trace, which is
                            // stopped after the phase's wait whether or not patterns existed.
                            Trace a2 = FirebasePerformance.startTrace("FindJunkWithPattern");
                            JunkFinder.PatternSet patternSet = junkFinder.patternSet;
                            if (patternSet != null) {
                                // Pool size is twice the processor count plus one, with a minimum
                                // of 5: 2 processors give 5 threads, 4 give 9.
                                final ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(Math.max((Runtime.getRuntime().availableProcessors() * 2) + 1, 5));
                                List arrayList = new ArrayList();
                                arrayList.addAll(patternSet.primaryPatterns);
                                // Legacy-storage patterns join the list only below API level 30;
                                // the order is primary, legacy, secondary, extra.
                                if (Build.VERSION.SDK_INT < 30) {
                                    arrayList.addAll(patternSet.legacyStoragePatterns);
                                }
                                arrayList.addAll(patternSet.secondaryPatterns);
                                arrayList.addAll(patternSet.extraPatterns);
                                // Patterns are scanned in batches of 10 per task
                                long size2 = (long) (arrayList.size() / 10);
                                // Ceiling division: 25 patterns give 2 full batches plus 1 for the
                                // remainder, 3 in all.
                                if (arrayList.size() % 10 != 0) {
                                    size2++;
                                }
                                for (int i3 = 0; ((long) i3) < size2; i3++) {
                                    Object obj = CleanItemBuilder.LOG;
                                    // For 25 patterns the batches cover indices 0 to 9, 10 to 19
                                    // and 20 to 24; Math.min keeps the last bound inside the list.
                                    List list = arrayList.subList(i3 * 10, Math.min((i3 * 10) + 10, arrayList.size()));
                                    SparseArray<ScanProgress> sparseArray = junkFinder.categoryItems;
                                    Context context = junkFinder.context;
                                    // Each task gets its own batch but shares the finder's
                                    // category array and the finder itself with the other tasks.
                                    newFixedThreadPool.execute(new CleanItemBuilder(context, list, sparseArray, junkFinder));
                                }
                                // shutdown() lets queued batches finish while refusing new ones;
                                // awaitTermination then blocks this thread until all of them end
                                // or 30 minutes pass.
                                newFixedThreadPool.shutdown();
                                try {
                                    newFixedThreadPool.awaitTermination(30, TimeUnit.MINUTES);
                                } catch (InterruptedException e) {
                                    JunkFinder.LOG.d(null, e);
                                }
                            }
                            a2.stop();
                            // Cancellation is checked again, so a cancel during the pattern phase
                            // skips the second phase.
                            if (junkScanner.cancelled) {
                                junkCategoryItemSparseArray = junkScanner.categoryItems;
                            } else {
                                NoPatternJunkFinder noPatternJunkFinder = junkScanner.noPatternFinder;
                                Trace a3 = FirebasePerformance.startTrace("FindJunkWithoutPattern");
                                SparseArray<ScanProgress> sparseArray2 = noPatternJunkFinder.categoryItems;
                                int size3 = sparseArray2.size();
                                // The latch is sized to the number of categories, one count per
                                // ScanTask thread; with no categories the await below returns at
                                // once.
                                noPatternJunkFinder.latch = new CountDownLatch(size3);
                                int size4 = sparseArray2.size();
                                for (int i4 = 0; i4 < size4; i4++) {
                                    new Thread(noPatternJunkFinder.new ScanTask(sparseArray2.valueAt(i4))).start();
                                }
                                try {
                                    // Returns when the latch reaches zero or after 30 minutes; an
                                    // interruption is logged and grouping proceeds.
                                    noPatternJunkFinder.latch.await(30, TimeUnit.MINUTES);
                                } catch (InterruptedException e2) {
                                    NoPatternJunkFinder.LOG.d(null, e2);
                                }
                                a3.stop();
                                junkCategoryItemSparseArray = junkScanner.categoryItems;
                            }
                        }
                        // running is cleared before grouping on every path that reaches here,
                        // cancelled scans included.
                        presenter.running = false;
                        ArrayList arrayList2 = new ArrayList();
                        HashSet hashSet = new HashSet();
                        int size5 = junkCategoryItemSparseArray.size();
                        for (int i5 = 0; i5 < size5; i5++) {
                            ScanProgress valueAt = junkCategoryItemSparseArray.valueAt(i5);
                            int i6 = valueAt.type;
                            Context context2 = mireRiaView.getContext();
                            int i7 = valueAt.type;
                            // Types map to titles: 0 cache junk, 1 ad junk, 2 obsolete APK, 3
                            // residual files, 4 clean more; any other type gets the unknown title.
                            String str = i7 != 0 ? i7 != 1 ? i7 != 2 ? i7 != 3 ? i7 != 4 ? context2.getString(R.string.unknown) : context2.getString(R.string.item_title_clean_more) : context2.getString(R.string.item_title_residual_files) : context2.getString(R.string.item_title_obsolete_apk) : context2.getString(R.string.item_title_ad_junk) : context2.getString(R.string.item_title_cache_junk);
                            // Out-of-range types are also logged, but they still produce a group
                            // with the unknown title.
                            if (i7 < 0 || i7 > 4) {
                                String message = android.support.v4.media.b_2.l("Unknown JunkCategoryItem category: ", i7);
                                ScanJunkPresenter.log.d(message, null);
                            }
                            JunkGroup junkGroup = new JunkGroup(i6, valueAt.entries, str);
                            // The category's byte total is read at this moment and copied into the
                            // group.
                            junkGroup.bytesProcessed = valueAt.totalBytes.get();
                            arrayList2.add(junkGroup);
                            // Only entries whose checked flag is set enter the set, and being a
                            // HashSet it keeps equal items once.
                            if (!CollectionUtils.isEmpty(valueAt.entries)) {
                                for (JunkItem junkItem : (ArrayList<JunkItem>) valueAt.entries) {
                                    if (junkItem.checked) {
                                        hashSet.add(junkItem);
                                    }
                                }
                            }
                        }
                        // Results go to the presenter's handler, so the follow-up runs on that
                        // handler's thread rather than on this scanning thread.
                        presenter.handler.post(new n_2(presenter, arrayList2, hashSet, 9));
                        break;
                    }
                }
                break;
            }
        }
    }
}

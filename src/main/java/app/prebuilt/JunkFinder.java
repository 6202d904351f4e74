/*
 * Prepares the rule groups for a junk scan. loadPatterns gathers the installed packages and the
 * top folders of external storage, splits the rule table into id pages that JunkFileScanTask reads
 * in a thread pool, and waits for them. It then passes the matched rules to groupRules, which keys
 * them and sorts the groups into the four lists of PatternSet. Every task gets the same matched
 * list and fills cachedPackages, so grouping has to wait until the pool is done. cancelled can be
 * set from another thread to skip the grouping.
 */
package app.prebuilt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.storage4.RuleRecord;
import app.storage4.ScanProgress;
import logging.Logger2;

/**
 * Finds junk by the rules of the prebuilt database. loadPatterns keeps the rules whose paths
 * exist on the external storage and sorts them into groups (one group per app, ad name or apk
 * folder); the groups are then turned into junk items by CleanItemBuilder, in batches.
 * Rule types: 1 cache of an app, 2 files an app leaves behind, 3 ad junk, 4 apk folder.
 */
public final class JunkFinder implements CleanItemBuilder.Callback {
    public static final Logger2 LOG = Logger2.forClass(JunkFinder.class);
    /** Rows JunkFileScanTask reads at once. */
    private static final int PAGE_SIZE = 100;

    public final Context context;
    public final SparseArray<ScanProgress> categoryItems;
    /**
     * Volatile, so loadPatterns sees a cancel set on another thread once the pool has finished.
     */
    public volatile boolean cancelled;
    /**
     * Null until a load completes with a database and without a cancel. JunkScanner reads null as
     * "rules not read yet".
     */
    public PatternSet patternSet;
    /**
     * Refilled on each loadPatterns. groupRules drops the residual rules of these packages.
     */
    public final Set<String> installedPackages;
    /** Installed apps that have cache rules; JunkFileScanTask fills it. */
    public final Set<String> cachedPackages;

    public JunkFinder(Context context, SparseArray<ScanProgress> categoryItems) {
        // Keeps the application context so that the finder, used from worker threads, does not
        // hold the caller's activity.
        this.context = context.getApplicationContext();
        this.categoryItems = categoryItems;
        this.installedPackages = new HashSet<>();
        this.cachedPackages = new HashSet<>();
    }

    /**
     * Reads the rule pages in parallel, keeps the rules that match something on the storage and
     * fills patternSet. Without a rule database patternSet stays null.
     */
    public final void loadPatterns() {
        PrebuiltDatabase prebuiltDatabase = PrebuiltDatabase.getInstance(this.context);
        SQLiteDatabase database = prebuiltDatabase.openDatabase();
        if (database == null) {
            LOG.error("No junk rules to scan with", null);
            // Returning here leaves patternSet as it was, so groups carried over by JunkScanner
            // stay in place.
            return;
        }
        // The highest rule id bounds the pages. An empty table gives 0, so no task is started and
        // patternSet ends up with four empty lists.
        long lastId = DatabaseUtils.longForQuery(database, "SELECT IFNULL(MAX(_id), 0) FROM jp", null);

        this.installedPackages.clear();
        // Only the package names are used, so flag 0 asks for no extra package details.
        for (PackageInfo packageInfo : this.context.getPackageManager().getInstalledPackages(0)) {
            this.installedPackages.add(packageInfo.packageName);
        }
        // A plain rule path is only looked at when its top folder exists.
        HashSet<String> topFolders = new HashSet<>();
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                // Stored in lower case with the root locale, so no locale-specific letter mapping
                // applies.
                topFolders.add(file.getName().toLowerCase(Locale.ROOT));
            }
        }

        ArrayList<RuleRecord> matched = new ArrayList<>();
        // At least two threads, and one per core on devices with more cores.
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(Runtime.getRuntime().availableProcessors(), 2));
        RuleCallback callback = new RuleCallback(this);
        // Each task starts at an id and covers the next PAGE_SIZE ids. For example, lastId 250
        // gives tasks at 1, 101 and 201.
        for (long startId = 1; startId <= lastId; startId += PAGE_SIZE) {
            pool.execute(new JunkFileScanTask(this.context, (int) startId, topFolders, matched, callback));
        }
        pool.shutdown();
        try {
            // shutdown lets the queued pages finish. The wait lasts at most ten minutes; after a
            // timeout, grouping goes on with whatever has been matched while tasks may still be
            // running.
            pool.awaitTermination(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt only ends the wait, and the rules matched until then are grouped.
            LOG.d(null, e);
        }
        if (this.cancelled) {
            // A cancel during reading leaves patternSet unchanged.
            return;
        }
        this.patternSet = groupRules(matched);
    }

    /**
     * One group per app and kind, per ad name and per apk folder. A cache rule of an app that is
     * not installed counts as its residual files; residual rules of installed apps are dropped.
     */
    public final PatternSet groupRules(List<RuleRecord> rules) {
        // Sorting by id makes the group order and the first rule of each group the same on every
        // run, whatever order the threads finished in.
        Collections.sort(rules, (a, b) -> Integer.compare(a.id, b.id));
        LinkedHashMap<String, List<RuleRecord>> groups = new LinkedHashMap<>();
        for (RuleRecord rule : rules) {
            String key;
            switch (rule.type) {
                case 1:
                    synchronized (this.cachedPackages) {
                        // The lock is taken because the scan tasks write cachedPackages. A cache
                        // rule whose package is not in the set gets key 2 and so shares the group
                        // 2:package with type-2 rules.
                        rule.groupKey = this.cachedPackages.contains(rule.packageName) ? 1 : 2;
                    }
                    key = rule.groupKey + ":" + rule.packageName;
                    break;
                case 2:
                    if (this.installedPackages.contains(rule.packageName)) {
                        // Worked case: for an installed package p that is not in cachedPackages, a
                        // type-2 rule is dropped here, while a type-1 rule of p still lands in
                        // group 2:p.
                        continue;
                    }
                    rule.groupKey = 2;
                    key = "2:" + rule.packageName;
                    break;
                case 3:
                    rule.groupKey = 3;
                    // Ad rules are grouped by name, so one ad name with several paths forms one
                    // group.
                    key = "3:" + rule.name;
                    break;
                case 4:
                    rule.groupKey = 4;
                    key = "4:" + rule.path;
                    break;
                default:
                    // Rules of any other type are skipped.
                    continue;
            }
            List<RuleRecord> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(rule);
        }

        PatternSet set = new PatternSet();
        for (Map.Entry<String, List<RuleRecord>> entry : groups.entrySet()) {
            List<RuleRecord> group = entry.getValue();
            // Only the first rule, the one with the lowest id after the sort, decides where the
            // whole group goes.
            RuleRecord first = group.get(0);
            // From Android 11 on, other apps' folders under Android/ cannot be read by path.
            if (first.path.toLowerCase(Locale.ROOT).startsWith("/android/")) {
                // The check is on the lowercased path, so a group whose first path is
                // /Android/data/x lands here whatever its key.
                set.legacyStoragePatterns.add(group);
            } else if (first.groupKey == 1) {
                set.primaryPatterns.add(group);
            } else if (first.groupKey == 2) {
                set.secondaryPatterns.add(group);
            } else {
                // Keys 3 and 4, ads and apk folders, share extraPatterns.
                set.extraPatterns.add(group);
            }
        }
        LOG.debug("Junk rule groups: " + groups.size());
        return set;
    }

    /** Rule groups of one scan: app caches, folders under Android/, residual files, ads and apk folders. */
    public static final class PatternSet {
        /**
         * Each entry is one group of rules under one key, in the order the keys were first met.
         */
        public final List<List<RuleRecord>> primaryPatterns = new ArrayList<>();
        public final List<List<RuleRecord>> legacyStoragePatterns = new ArrayList<>();
        public final List<List<RuleRecord>> secondaryPatterns = new ArrayList<>();
        public final List<List<RuleRecord>> extraPatterns = new ArrayList<>();
    }

    /** What a JunkFileScanTask reports to: the finder it reads the state of. */
    public static final class RuleCallback implements JunkFileScanTask.Callback {
        public final JunkFinder outer;

        public RuleCallback(JunkFinder outer) {
            this.outer = outer;
        }
    }
}

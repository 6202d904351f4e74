/*
 * Reads one page of up to 100 rules from the prebuilt jp table, starting at startId, and decodes
 * their text columns. It keeps the rules whose targets exist on external storage. While filtering,
 * it records in the JunkFinder's cachedPackages each installed package that has a type 1 rule.
 * Plain paths must first pass the top-level folder whitelist, and pattern paths must match at
 * least one file. The rules that pass are appended to the shared results list under a class-wide
 * lock. Cancelling the JunkFinder stops filtering, but rules already matched are still added.
 */
package app.prebuilt;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import app.core.Switches;
import app.core2.TextHelper;
import app.storage4.RuleRecord;

import logging.CrashReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import junkscan.JunkPathUtils;

public final class JunkFileScanTask implements Runnable {
    public final int pageSize;
    public final Callback callback;
    public final Context context;
    /**
     * Shared output list, written only while holding the JunkFileScanTask class lock.
     */
    public final List<RuleRecord> results;
    /**
     * Lower-case top-level folder names that a plain path must start in.
     */
    public final Set<String> whitelist;
    /**
     * Per-task buffer, merged into results once at the end so the shared lock is taken only once.
     */
    public final ArrayList matched;
    public final int startId;

    public JunkFileScanTask(Context context, int startPage, HashSet whitelist, ArrayList results, JunkFinder.RuleCallback callback) {
        this.context = context.getApplicationContext();
        this.startId = startPage;
        pageSize = 100;
        this.whitelist = whitelist;
        this.results = results;
        this.callback = callback;
        matched = new ArrayList();
    }

    @Override
    public final void run() {
        PrebuiltDatabase prebuiltDatabase = PrebuiltDatabase.getInstance(context);
        int startId = this.startId;
        int pageSize = this.pageSize;
        Context dbContext = prebuiltDatabase.getContext();
        SQLiteDatabase database = prebuiltDatabase.openDatabase();
        ArrayList<RuleRecord> list;
        if (database == null) {
            PrebuiltDatabase.LOG.error("Fail to get jpdb!", null);
            list = null;
        } else {
            Switches.mark(Switches.isActive() ? 1 : 0);
            // Fetches at most pageSize rows whose _id is at least startId, in ascending order. For
            // example, startId 201 reads up to 100 rows with _id 201 or higher. The
            // try-with-resources block closes the cursor.
            try (Cursor cursor = database.query("jp", null, "_id >= ?", new String[]{String.valueOf(startId)}, null, null,
                    "_id ASC", String.valueOf(pageSize))) {
                if (cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex("_id");
                    int kindIndex = cursor.getColumnIndex("c1");
                    int pathIndex = cursor.getColumnIndex("c2");
                    int nameIndex = cursor.getColumnIndex("c3");
                    int packageNameIndex = cursor.getColumnIndex("c4");
                    int extraIndex = cursor.getColumnIndex("c5");
                    list = new ArrayList<>(cursor.getCount());
                    do {
                        RuleRecord record = new RuleRecord();
                        record.id = cursor.getInt(idIndex);
                        record.type = cursor.getInt(kindIndex);
                        // Rows whose decoded path is empty are dropped. Name and package are
                        // decoded only for the rows that are kept.
                        if (!TextUtils.isEmpty(record.path = TextHelper.decryptText(dbContext, cursor.getString(pathIndex)))) {
                            record.name = TextHelper.decryptText(dbContext, cursor.getString(nameIndex));
                            record.packageName = TextHelper.decryptText(dbContext, cursor.getString(packageNameIndex));
                            cursor.getInt(extraIndex);
                            list.add(record);
                        }
                    } while (cursor.moveToNext());
                } else {
                    list = null;
                }
            }
        }
        // A missing database or an empty page leaves list null, and the task adds nothing.
        if (list != null && !list.isEmpty()) {
            for (RuleRecord record : list) {
                if (((JunkFinder.RuleCallback) callback).outer.cancelled) {
                    break;
                }
                JunkFinder.RuleCallback ruleCallback = (JunkFinder.RuleCallback) callback;
                // The cachedPackages mark is set before any path check, so it is kept even when
                // the rule's path is filtered out later. The set is locked because it is shared.
                if (record.type == 1 && ruleCallback.outer.installedPackages.contains(record.packageName)) {
                    synchronized (ruleCallback.outer.cachedPackages) {
                        ruleCallback.outer.cachedPackages.add(record.packageName);
                    }
                }
                // plain paths are only checked when their top-level folder is allowed
                if (!record.path.startsWith("/>_<")) {
                    // The top folder is the text between the leading slash and the next slash,
                    // lower-cased: /DCIM/.thumbs gives dcim, and /Download gives download. Only a
                    // path that begins with />_< skips this check.
                    int indexOf = record.path.indexOf("/", 1);
                    String topFolder = indexOf >= 0 ? record.path.substring(1, indexOf).toLowerCase() : record.path.substring(1).toLowerCase();
                    if (!whitelist.contains(topFolder)) {
                        continue;
                    }
                }
                // ">_<" marks a path given as a pattern
                if (record.path.contains(">_<")) {
                    String pattern = record.path;
                    try {
                        // A pattern with at least one match under external storage is kept. An
                        // invalid pattern is logged, reported and skipped, so one bad row does not
                        // end the page.
                        if (!JunkPathUtils.hasMatch(Environment.getExternalStorageDirectory(), JunkPathUtils.compilePattern(pattern), -1)) {
                            continue;
                        }
                    } catch (PatternSyntaxException e) {
                        JunkPathUtils.LOG.error(null, e);
                        CrashReporter.getInstance().report(e);
                        continue;
                    }
                    matched.add(record);
                    continue;
                }
                // A plain path is kept when the file or folder exists under external storage.
                if (new File(Environment.getExternalStorageDirectory(), record.path).exists()) {
                    matched.add(record);
                }
            }
            synchronized (JunkFileScanTask.class) {
                results.addAll(matched);
            }
        }
    }

    public interface Callback {
    }
}

/*
 * Drives a ParallelTaskRunner over the first dbCount packages of the list, wrapping each
 * PackageInfo in a VirusScanner.PackageInfoTask. Each finished task yields an AppInfo, which is
 * looked up by MD5 in the known results. A hit goes to reusedResults and increments reusedCount. A
 * miss goes to newRecords and newRecordsByPackage for a later scan. Every record is reported to
 * the ScanCallback with progress in the 0–80 range. All collections are owned by the caller and
 * are filled in place, so the caller reads them after the runner ends. Cancellation is taken from
 * the same ScanCallback.
 */
package app.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralvorio.ScanCallback;
import common.AppContext;
import common.ParallelTaskRunner;
import ora.lib.common.avengine.model.ScanResult;
import entity.AppInfo;

public final class DbRecordScanCallback implements ParallelTaskRunner.Callback {
    @Override
    public final boolean isFinished(int index) {
        // The runner stops asking for tasks at the first index that reaches dbCount.
        return index >= dbCount;
    }
    @Override
    public final Object createTask(int index) {
        // Past the end, null is returned instead of a task, so an index at or beyond dbCount never
        // reads the list.
        return index < dbCount ? new VirusScanner.PackageInfoTask((PackageInfo)list.get(index)) : null;
    }
    @Override
    public final void onTaskDone(int index, ParallelTaskRunner.Task task, Object param) {
        VirusScanner.PackageInfoTask packageTask = (VirusScanner.PackageInfoTask) task;
        AppInfo record = (AppInfo) param;
        // Stored verdicts are keyed by the APK's MD5, so an updated app is scanned again.
        ScanResult result = (ScanResult) resultsByPackage.get(record.md5);
        if (result == null) {
            newRecords.add(record);
            newRecordsByPackage.put(record.md5, record);
            // New records get a placeholder result (no verdict yet) while they wait for a scan.
            result = new ScanResult(record.packageName, record.md5, null, record.path, 0, false);
            VirusScanner.logger.log("==> new record, need scan: " + record.packageName);
        } else {
            VirusScanner.logger.log("==> no need scan: " + record.packageName + " " + record.md5);

            Context context = AppContext.context;

            // A stored result keeps its own description unless its virus name maps to a summary
            // string, in which case the localized summary replaces it.
            String summary = ThreatSummaryUtils.getThreatSummary(context, result.virusName);
            if (!TextUtils.isEmpty(summary)) {
                result.description = summary;
            }
            // The count lives in a one-element array so this callback can increment it and the
            // caller can read the total afterwards.
            int[] taskDone = reusedCount;
            taskDone[0]++;
            reusedResults.add(result);
        }
        // Progress scales the index into 0–80, with integer division rounding down. For example,
        // with dbCount 10, index 0 gives 0 and index 9 gives 72, so this stage never reports 80 or
        // more.
        scanCallback.onResultFound(result, index * 80 / dbCount);
    }
    @Override
    public final boolean isCancelled() {
        return scanCallback.isCanceled();
    }

    public final Map resultsByPackage;
    public final Map newRecordsByPackage;
    public final ScanCallback scanCallback;
    public final int dbCount;
    public final List list;
    public final List newRecords;
    public final int[] reusedCount;
    public final List reusedResults;

    public DbRecordScanCallback(int dbCount, List list, HashMap<String, ScanResult> resultsByPackage, ArrayList<AppInfo> newRecords, HashMap<String, AppInfo> newRecordsByPackage, ScanCallback scanCallback, int[] reusedCount, ArrayList<ScanResult> reusedResults) {
        this.dbCount = dbCount;
        this.list = list;
        this.resultsByPackage = resultsByPackage;
        this.newRecords = newRecords;
        this.newRecordsByPackage = newRecordsByPackage;
        this.scanCallback = scanCallback;
        this.reusedCount = reusedCount;
        this.reusedResults = reusedResults;
    }
}

package app.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralvorio.ScanCallback;
import common.AppContextHolder;
import common.ParallelTaskRunner;
import ora.lib.common.avengine.model.ScanResult;
import scanrecord.AppRecord;
import util.KeyUtil;

/**
 * Runner callback over the first dbCount package infos; each result is either reused from stored
 * results or recorded as new.
 */
public final class DbRecordScanCallback implements ParallelTaskRunner.Callback {
    @Override
    public final boolean isFinished(int index) {
        return index >= dbCount;
    }
    @Override
    public final Object createTask(int index) {
        // Indexes at or past dbCount yield no task, matching isFinished.
        return index < dbCount ? new VirusScanner.PackageInfoTask((PackageInfo)list.get(index)) : null;
    }
    @Override
    public final void onTaskDone(int index, ParallelTaskRunner.Task task, Object param) {
        VirusScanner.PackageInfoTask packageTask = (VirusScanner.PackageInfoTask) task;
        AppRecord record = (AppRecord) param;
        // The lookup key is normalized, while newRecordsByPackage uses the raw package name.
        String packageName = KeyUtil.keyOf(record.packageName);
        ScanResult result = (ScanResult) resultsByPackage.get(packageName);
        if (result == null) {
            newRecords.add(record);
            newRecordsByPackage.put(record.packageName, record);
            // New records get a placeholder result marked as needing a scan.
            result = new ScanResult(record.appName, record.packageName, null, null, 0, true);
            VirusScanner.logger.log("==> new record, need scan: " + record.appName);
            // Progress maps index onto 0 to 80, e.g. index 5 of 10 gives 40; dbCount 0 would
            // divide by zero.
            scanCallback.onResultFound(result, index * 80 / dbCount);
        } else {
            VirusScanner.logger.log("==> no need scan: " + record.appName + " " + record.packageName);

            Context context = AppContextHolder.appContext;

            String summary = ThreatSummaryUtils.getThreatSummary(context, result.threatName);
            // An empty summary keeps any existing one.
            if (!TextUtils.isEmpty(summary)) {
                result.summary = summary;
            }
            // A one-element array so the count is shared with the caller.
            int[] taskDone = reusedCount;
            taskDone[0]++;
            reusedResults.add(result);
        }
        // New records reach onResultFound twice: once above and once here.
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

    public DbRecordScanCallback(int dbCount, List list, HashMap<String, ScanResult> resultsByPackage, ArrayList<AppRecord> newRecords, HashMap<String, AppRecord> newRecordsByPackage, ScanCallback scanCallback, int[] reusedCount, ArrayList<ScanResult> reusedResults) {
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

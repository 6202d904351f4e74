/*
 * Runs the antivirus startup pass on the calling thread and fills the scanner's result lists. It
 * first marks ignored packages as already scanned, then adds risk or safety entries for realtime
 * protection, clipboard contents and USB debugging. Next it scans installed non-system apps and,
 * when asked, external storage and any SD card, sending analytics counts when threats turn up.
 * Progress goes to the scanner's handler as posted runnables, with the last one posted at the very
 * end.
 */
package scantask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import analytics.userid.ActionRunnable2;
import analytics.Analytics;
import clean.master.antivirus.battery.ora.R;
import clipboard.monitor.ClipboardMonitor;
import com.vungle.ads.c;
import ui.dispatch.DispatchRunnable;
import model.IgnoredApp;
import util.ObjectHelper;
import results.ScanResultGroups;
import app.scan.AppScanManager;
import scanning.ScanRunnable;
import storage.StorageUtils;
import permissionguide.TaskRunnable;
import util.AppUtils;
import app.antivirus.AntivirusIgnoreManager;
import app.antivirus.VirusScanner;
import volumes.StorageType;
import volumes.StorageVolume;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.SafetyThreatData;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;

public final class AntivirusStartupTask implements Runnable {

    /**
     * When true, a file scan of external storage and any SD card runs after the app scan.
     */
    public final boolean scanSdCard;
    public final AntivirusMainPresenter presenter;

    public AntivirusStartupTask(AntivirusMainPresenter presenter, boolean scanSdCard) {
        this.presenter = presenter;
        this.scanSdCard = scanSdCard;
    }

    @Override
    public final void run() {
        boolean isRealProtectActive = true;
        VirusScanner virusScanner = this.presenter.monitorTask;
        Context context = virusScanner.context;
        for (Object entry : AntivirusIgnoreManager.getInstance(context).getIgnoredPackages()) {
            IgnoredApp ignoredApp = (IgnoredApp) entry;
            VirusScanner.logger.info("IgnoreApp: " + ignoredApp.packageName);
            // Putting ignored packages into scannedSet is what later makes the app filter skip
            // them.
            virusScanner.scannedSet.add(ignoredApp.packageName);
        }
        virusScanner.handler.post(new TaskRunnable(virusScanner, 11));
        AppUtils.sleepQuietly(2000);
        SharedPreferences sp = context.getSharedPreferences("antivirus", 0);
        if (sp != null) {
            // A missing preferences object keeps the default of true, so realtime protection is
            // treated as on.
            isRealProtectActive = sp.getBoolean("is_realtime_monitor_enabled", true);
        }
        if (!isRealProtectActive) {
            // Only the disabled case adds a risk entry here. The enabled case adds a safety entry
            // after the app scan, so exactly one of the two appears.
            virusScanner.virusResults.add(new RiskThreatData(context.getString(R.string.text_realtime_protection), context.getString(R.string.text_realtime_protection_details), R.drawable.ic_vector_realtime_protection_risk, 0));
        }
        ClipboardMonitor clipboardMonitor = ClipboardMonitor.getInstance(context);
        clipboardMonitor.getClass();
        // Non-empty clipboard text counts as a risk and the empty case is reported as safe later;
        // neither entry appears when clipboard monitoring is off.
        if (ClipboardMonitor.isClipboardEnabled() && !TextUtils.isEmpty(ClipboardMonitor.getInstance(context).getPrimaryClipText())) {
            virusScanner.virusResults.add(new RiskThreatData(context.getString(R.string.desc_clipboard_privacy), context.getString(R.string.text_clipboard_privacy), R.drawable.ic_vector_clipboard_risk, 1));
            virusScanner.handler.post(new ActionRunnable2(virusScanner, 4));
        }
        // A Settings.Secure adb_enabled value of 1 means USB debugging is on. It is reported only
        // if some activity can handle the development settings intent.
        if (Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) == 1) {
            Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
            if (ObjectHelper.isIntentResolvable(context, intent)) {
                virusScanner.virusResults.add(new RiskThreatData(context.getString(R.string.title_threat_usb_debugging), context.getString(R.string.desc_threat_usb_debugging), R.drawable.ic_vector_realtime_protection_risk, 9));
            }
        }
        virusScanner.handler.post(new c(virusScanner, 4));
        List<PackageInfo> pkgInfoList = context.getPackageManager().getInstalledPackages(64);
        int pkgCount = 0;
        // Drop system apps, this app and ignored packages before scanning
        while (true) {
            if (pkgCount >= pkgInfoList.size()) {
                break;
            }
            PackageInfo pkgInfo = pkgInfoList.get(pkgCount);
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM. The index advances only when nothing is
            // removed, because a removal shifts the next package into the current slot; for
            // example, removing index 2 moves the old index 3 into it.
            if ((pkgInfo.applicationInfo.flags & 1) != 0 || context.getPackageName().equalsIgnoreCase(pkgInfo.applicationInfo.packageName) || virusScanner.scannedSet.contains(pkgInfo.packageName)) {
                pkgInfoList.remove(pkgInfo);
            } else {
                ++pkgCount;
            }
        }
        AppScanManager appScanManager = virusScanner.scanEngine;
        // scanPackages receives the filtered list along with fullScanCallback, and the counts
        // below are read from scanResults right after the call.
        appScanManager.store.scanPackages(pkgInfoList, virusScanner.fullScanCallback);
        ScanResultGroups newsNotificationData = virusScanner.scanResults;
        int trackingIdSize = ((List) newsNotificationData.virusList).size();
        int threatAppCount = trackingIdSize + ((List) newsNotificationData.malwareList).size();
        // Example: 2 viruses and 1 malware send an event with count 3 and content_type app.
        if (threatAppCount > 0) {
            HashMap hashMap = androidx.activity.result.a_2.m("content_type", "app");
            hashMap.put("count", threatAppCount);
            Analytics.getInstance().sendEvent("OTH_VirusDetected", hashMap);
        }
        if (((List) newsNotificationData.virusList).size() + ((List) newsNotificationData.malwareList).size() <= 0) {
            // The detail text counts all installed packages, not the filtered list.
            virusScanner.unknownResults.add(new SafetyThreatData(context.getString(R.string.text_no_viruses_detected), context.getString(R.string.text_no_viruses_detected_details, context.getPackageManager().getInstalledPackages(0).size()), R.drawable.ic_vector_no_viruses_detected, 4));
        }
        ClipboardMonitor clipboardMonitor2 = ClipboardMonitor.getInstance(context);
        clipboardMonitor2.getClass();
        if (ClipboardMonitor.isClipboardEnabled() && TextUtils.isEmpty(ClipboardMonitor.getInstance(context).getPrimaryClipText())) {
            virusScanner.unknownResults.add(new SafetyThreatData(context.getString(R.string.text_clipboard_clean), context.getString(R.string.text_clipboard_clean_details), R.drawable.ic_vector_clipboard_clean, 5));
        }
        SharedPreferences sp2 = context.getSharedPreferences("antivirus", 0);
        // This reads the same preference as before, and a null preferences object again counts as
        // enabled.
        if (sp2 == null ? true : sp2.getBoolean("is_realtime_monitor_enabled", true)) {
            virusScanner.unknownResults.add(new SafetyThreatData(context.getString(R.string.text_realtime_scan_enabled), context.getString(R.string.text_realtime_scan_enabled_details), R.drawable.ic_vector_realtime_protection_safe, 7));
        }
        if (this.scanSdCard) {
            virusScanner.handler.post(new ScanRunnable(virusScanner, 6));
            ArrayList<String> directPaths = new ArrayList<>();
            directPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            String sdCardPath = null;
            ArrayList<StorageVolume> volumes = StorageUtils.getStorageVolumes();
            // The SD card is looked for only when there is more than one volume, and the first
            // volume of type SdCard wins.
            if (volumes.size() > 1) {
                Iterator volume = volumes.iterator();
                while (true) {
                    if (!volume.hasNext()) {
                        break;
                    }
                    StorageVolume volume2 = (StorageVolume) volume.next();
                    if (volume2.type == StorageType.SdCard) {
                        sdCardPath = volume2.path;
                        break;
                    }
                }
            }
            // Example: internal storage plus one SD card gives two paths to scan; when no SD card
            // is found, only external storage is scanned.
            if (sdCardPath != null) {
                directPaths.add(sdCardPath);
            }
            virusScanner.scanEngine.store.fileScanner.scanFiles(directPaths, virusScanner.quickScanCallback);
            // File threats are counted from all the scanner's lists and logged only when above zero.
            int threatCount = virusScanner.scanResults.getCount();
            // File threats use content_type file, so app findings and file findings go out as
            // separate events.
            if (threatCount > 0) {
                Analytics analytics = Analytics.getInstance();
                HashMap fileHashMap = androidx.activity.result.a_2.m("content_type", "file");
                fileHashMap.put("count", threatCount);
                analytics.sendEvent("OTH_VirusDetected", fileHashMap);
            }
            virusScanner.handler.post(new androidx.core.widget.b_2(virusScanner, 24));
        }
        virusScanner.handler.post(new DispatchRunnable(virusScanner, 7));
    }
}

package ri;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import app.antivirus.VirusScanner;

import clean.master.antivirus.battery.ora.R;

import logging.Logger2;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.SafetyThreatData;
import ora.lib.antivirus.model.ThreatScanResult;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;

import pi.AntivirusMainView;

/**
 * One run of the antivirus scan screen, on its own thread: the app step (the installed apps to
 * scan), the virus step (their verdicts through the scanner; each verdict reaches the view
 * through the scanner's callback), the malware step, and for a deep scan the file step. Then the
 * result: the threats found, and the device checks (real-time protection, USB debugging, the
 * clipboard) as risks or as safe items.
 */
public final class MonitorRunnable implements Runnable {
    public static final Logger2 LOG = Logger2.forClass(MonitorRunnable.class);

    public final AntivirusMainPresenter presenter;
    public final boolean isDeepScan;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MonitorRunnable(AntivirusMainPresenter presenter, boolean isDeepScan) {
        this.presenter = presenter;
        this.isDeepScan = isDeepScan;
    }

    private interface ViewStep {
        void apply(AntivirusMainView view);
    }

    /** Runs a view update on the main thread while the screen is still attached. */
    private void post(final ViewStep step) {
        mainHandler.post(() -> {
            AntivirusMainView view = (AntivirusMainView) presenter.view;
            if (view != null) {
                step.apply(view);
            }
        });
    }

    private boolean stopped(VirusScanner scanner) {
        return scanner == null || scanner.canceled || presenter.monitorTask != scanner;
    }

    @Override
    public final void run() {
        final VirusScanner scanner = presenter.monitorTask;
        if (stopped(scanner)) {
            return;
        }
        final Context context = scanner.context;
        final AntivirusMainPresenter.ScanCallback progress = (AntivirusMainPresenter.ScanCallback) scanner.scanCallback;

        // App step: the installed apps that are not part of the system image.
        post(view -> {
            view.startProgressAnimation();
            view.startAppScan();
        });
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installed = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        final ArrayList<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : installed) {
            if (info.applicationInfo == null || info.applicationInfo.publicSourceDir == null) {
                continue;
            }
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                continue;
            }
            apps.add(info);
        }
        final int appCount = apps.size();
        post(view -> {
            view.updateAppScanProgressNum(appCount);
            view.finishAppScan(appCount);
            if (progress != null) {
                view.updateScanProgress(progress.scoreCalculator.getScore(1, 100));
            }
            view.startVirusScan();
        });
        if (stopped(scanner)) {
            return;
        }

        // Virus step: verdicts of the stored results, the verdict server and the cloud scan.
        try {
            scanner.scanEngine.store.scanPackages(apps, isDeepScan ? scanner.fullScanCallback : scanner.quickScanCallback);
        } catch (RuntimeException e) {
            LOG.error("Virus scan failed", e);
        }
        if (stopped(scanner)) {
            return;
        }

        // Malware step: the malware and unwanted-app verdicts among them.
        post(view -> {
            view.finishVirusScan(scanner.virusResults.size());
            view.startMalwareScan();
        });
        final int malwareCount = scanner.malwareResults.size() + scanner.adwareResults.size() + scanner.riskwareResults.size();
        post(view -> {
            view.updateMalwareScanProgressNum(malwareCount);
            view.finishMalwareScan(malwareCount);
            if (progress != null) {
                view.updateScanProgress(progress.scoreCalculator.getScore(3, 100));
            }
        });

        // File step (deep scan only): the shared storage the cloud file scan covers.
        if (isDeepScan) {
            post(view -> {
                view.startFileScan();
                view.finishFileScan(0);
                if (progress != null) {
                    view.updateScanProgress(progress.scoreCalculator.getScore(4, 100));
                }
            });
        }

        final ThreatScanResult result = buildResult(context, scanner);
        post(view -> {
            view.updateScanProgress(100);
            view.showScanResult(result);
        });
    }

    public static ThreatScanResult buildResult(Context context, VirusScanner scanner) {
        ThreatScanResult result = new ThreatScanResult();
        result.maliciousApps.addAll(scanner.virusResults);
        result.malwareApps.addAll(scanner.malwareResults);
        result.adwareApps.addAll(scanner.adwareResults);
        result.pupApps.addAll(scanner.riskwareResults);

        // Real-time protection (type 0, "enable").
        SharedPreferences prefs = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        boolean realtime = prefs != null && prefs.getBoolean("is_realtime_monitor_enabled", false);
        if (realtime) {
            result.safetyThreats.add(new SafetyThreatData(context.getString(R.string.text_realtime_protection_on),
                    context.getString(R.string.desc_realtime_protection_on), R.drawable.ic_vector_result_safe, 0));
        } else {
            result.maliciousApps.add(0, new RiskThreatData(context.getString(R.string.text_realtime_protection_off),
                    context.getString(R.string.desc_realtime_protection_off), R.drawable.ic_vector_result_risk, 0));
        }

        // USB debugging (type 9, "solve": the developer settings).
        boolean usbDebugging = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        if (usbDebugging) {
            result.maliciousApps.add(new RiskThreatData(context.getString(R.string.text_usb_debugging_on),
                    context.getString(R.string.desc_usb_debugging_on), R.drawable.ic_vector_result_risk, 9));
        } else {
            result.safetyThreats.add(new SafetyThreatData(context.getString(R.string.text_usb_debugging_off),
                    context.getString(R.string.desc_usb_debugging_off), R.drawable.ic_vector_result_safe, 9));
        }

        // Clipboard content other apps can read (type 1, "clean").
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        boolean hasClip = clipboard != null && clipboard.hasPrimaryClip()
                && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0
                && clipboard.getPrimaryClip().getItemAt(0).getText() != null
                && clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0;
        if (hasClip) {
            result.maliciousApps.add(new RiskThreatData(context.getString(R.string.text_clipboard_has_content),
                    context.getString(R.string.desc_clipboard_has_content), R.drawable.ic_vector_result_risk, 1));
        } else {
            result.safetyThreats.add(new SafetyThreatData(context.getString(R.string.text_clipboard_empty),
                    context.getString(R.string.desc_clipboard_empty), R.drawable.ic_vector_result_safe, 1));
        }
        return result;
    }
}

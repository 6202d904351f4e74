/*
 * Visits paths during a file walk, looking for an APK whose package name matches the one in the
 * shared PackageScanState. The first match records its path in state.result and sets state.found,
 * which isCancelled reports. It then passes that entry to the state's callback. Every other visit
 * passes null to the callback instead.
 */
package app.prebuilt;

import app.core.AppInfoUtil;
import app.storage4.PathEntry;
import app.storage4.TimedKey;

import java.io.File;

public final class ApkVisitor implements FileVisitor {
    public final PackageListener.PackageScanState state;

    public ApkVisitor(PackageListener.PackageScanState packageScanState) {
        this.state = packageScanState;
    }

    @Override
    public final void visit(TimedKey timedKey) {
        File file = new File(timedKey.key);
        boolean exists = file.exists();
        PackageListener.PackageScanState scanState = this.state;
        // Once a result is set, later visits skip APK parsing and go straight to the null
        // callback.
        if (exists && scanState.result == null) {
            AppInfoUtil.AppInfo apkInfo = AppInfoUtil.getApkInfo(scanState.context.getPackageManager(), file);
            if (apkInfo != null) {
                String apkPackageName = apkInfo.packageName;
                if (scanState.packageName.equals(apkPackageName)) {
                    scanState.found = true;
                    (scanState.result = new PathEntry()).path = apkInfo.filePath;
                    file.length();
                    scanState.result.name = file.getAbsolutePath();
                    PathEntry result = scanState.result;
                    ((com.applovin.impl.mediation.debugger.ui.a.h_2) scanState.callback).a(result);
                    return;
                }
            }
        }
        ((com.applovin.impl.mediation.debugger.ui.a.h_2) scanState.callback).a(null);
    }

    @Override
    public final boolean isCancelled() {
        return state.found;
    }
}

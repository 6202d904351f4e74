/*
 * Carries a result posted from a worker back to the main thread: id picks the task, and code
 * carries an int alongside the object payload. Id 2 forwards one scan verdict to the scanner's
 * callback, and id 3 paints one device status sample. Other ids do nothing.
 */
package androidx.profileinstaller;

import java.util.Locale;

import app.antivirus.VirusScanner;
import app.core.SizeFormatter;
import app.memory.MemoryInfo;
import clean.master.antivirus.battery.ora.R;

import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.common.avengine.model.ScanResult;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import storage.StorageUtils;

/**
 * Runnable(target, payload, code, id) posted to a handler; id picks the task.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final Object payload;
    public final int code;
    public final int id;

    public a_2(Object target, Object payload, int code, int id) {
        this.target = target;
        this.payload = payload;
        this.code = code;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 2: {
                // One app verdict of the quick scan (code = scan progress), on the main thread:
                // handed to the scan screen's presenter while it listens.
                VirusScanner scanner = (VirusScanner) target;
                // instanceof also rejects null, so if the callback was cleared or is of another
                // kind, the verdict is dropped.
                if (scanner.scanCallback instanceof AntivirusMainPresenter.ScanCallback) {
                    ((AntivirusMainPresenter.ScanCallback) scanner.scanCallback).onResultFound(scanner, (ScanResult) payload, code);
                }
                return;
            }
            case 3: {
                // The device status screen's periodic sample, on the main thread: code is the CPU
                // usage in percent, payload the memory totals (null when they could not be read);
                // the storage line is read here.
                DeviceStatusActivity activity = (DeviceStatusActivity) target;
                // A sample arriving after the screen starts closing is dropped before any view is
                // touched.
                if (activity.isFinishing()) {
                    return;
                }
                activity.cpuProgressBar.setProgress(code);
                activity.cpuInfoText.setText(String.format(Locale.getDefault(), "%d%%", code));
                MemoryInfo memoryInfo = (MemoryInfo) payload;
                // Requiring a total above zero keeps the division below away from zero; without
                // totals the RAM bar and text keep their last values.
                if (memoryInfo != null && memoryInfo.totalBytes > 0) {
                    long used = memoryInfo.totalBytes - memoryInfo.availableBytes;
                    // The percent used is computed in long before the int cast. For example, a
                    // total of 8000 with 2000 available gives used = 6000, and 6000 * 100 / 8000 =
                    // 75.
                    activity.ramProgressBar.setProgress((int) (used * 100 / memoryInfo.totalBytes));
                    activity.ramInfoText.setText(activity.getString(R.string.text_used_total_usage,
                            SizeFormatter.formatSize(1, used), SizeFormatter.formatSize(1, memoryInfo.totalBytes)));
                }
                // The storage line: used and total of the primary storage.
                long totalStorage = StorageUtils.getTotalSize();
                activity.storageInfoText.setText(activity.getString(R.string.text_used_total_usage,
                        SizeFormatter.formatSize(1, totalStorage - StorageUtils.getAvailableSize()), SizeFormatter.formatSize(1, totalStorage)));
                // The bar takes StorageUtils' own percentage, read separately from the sizes shown
                // in the text above.
                activity.storageProgressBar.setProgress(StorageUtils.getUsedPercent());
                return;
            }
            default:
                return;
        }
    }
}

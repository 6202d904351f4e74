package androidx.profileinstaller;

import app.antivirus.VirusScanner;

import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.common.avengine.model.ScanResult;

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
                if (scanner.scanCallback instanceof AntivirusMainPresenter.ScanCallback) {
                    ((AntivirusMainPresenter.ScanCallback) scanner.scanCallback).onResultFound(scanner, (ScanResult) payload, code);
                }
                return;
            }
            default:
                return;
        }
    }
}

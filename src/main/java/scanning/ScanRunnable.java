/*
 * Runs one scan step, chosen by action id, on the target; only id 6 is handled and other ids do
 * nothing.
 */
package scanning;

import app.antivirus.VirusScanner;

import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;

import pi.AntivirusMainView;

/**
 * Runs one step of the antivirus scan on the main thread according to the action id.
 */
public final class ScanRunnable implements Runnable {
    public final Object target;
    public final int actionId;

    public ScanRunnable(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 6: {
                // A deep scan's apps are scanned: the virus step ends and the file step starts.
                VirusScanner scanner = (VirusScanner) target;
                // No callback, or a detached view, means the step changes nothing on screen.
                if (scanner.scanCallback != null) {
                    AntivirusMainView view = ((AntivirusMainPresenter.ScanCallback) scanner.scanCallback).presenter.view;
                    if (view != null) {
                        // The threat count shown is the total over all five result lists at this
                        // moment; then the file scan starts, in that order.
                        view.finishVirusScan(scanner.scanResults.getCount());
                        view.startFileScan();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}

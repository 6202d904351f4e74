/*
 * Callbacks a scanning screen implements for starting, completing and finishing.
 */
package app.selmemex.view;

import presenter.DeveloperPresenter;

public interface ScanView2 extends DeveloperPresenter {

    void startScan();

    void onScanComplete();

    void showFinish();

}

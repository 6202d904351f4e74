/*
 * Presenter contract that starts or stops a scan for a non-null JunkScanner.
 */
package app.ui2;

import androidx.annotation.NonNull;

import app.prebuilt.JunkScanner;
import presenter.DeveloperPresenter;

public interface StatusListener extends DeveloperPresenter {


    void startScan(@NonNull JunkScanner item, boolean isStart);


}

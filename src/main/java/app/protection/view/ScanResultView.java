/*
 * Declares a screen that follows a scan's start and finish, hides progress, and shows a result
 * that may be null.
 */
package app.protection.view;

import android.content.Context;

import androidx.annotation.Nullable;

import mvpview.BaseView;

import ora.lib.common.avengine.model.ScanResult;

public interface ScanResultView extends BaseView {
    Context getContext();

    void hideProgress();

    void onScanFinished();

    void onScanStarted();

    void showScanResult(@Nullable ScanResult scanResult);
}

/*
 * View contract: startPreparing marks the start of a scan, and showTotalSize receives the finished
 * JunkScanResult summary.
 */
package gr;

import android.content.Context;

import entity.JunkScanResult;
import mvpview.BaseView;

/**
 * Main screen of the messaging-app cleaner: told when a scan starts and given its result.
 */
public interface IMelmeRelMainView extends BaseView {
    Context getContext();

    void startPreparing();

    void showTotalSize(JunkScanResult junkSummary);
}

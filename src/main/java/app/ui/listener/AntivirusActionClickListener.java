/*
 * Click handler shared by two screens, chosen by type. With type 0 it opens AntivirusAppsActivity
 * for one package from the app-info dialog, then dismisses that dialog. With any other type it
 * opens the size filter popup of ScanElviFenActivity. owner, other and extras are cast differently
 * in each branch, so the constructor arguments must match the type or the click throws
 * ClassCastException.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import logging.Logger2;
import app.listeners2.ListUpdateConsumer;
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;

public final class AntivirusActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final KeyEvent.Callback other;
    public final Object extras;

    public AntivirusActionClickListener(Object owner, KeyEvent.Callback other, Object extras, int type) {
        this.type = type;
        this.owner = owner;
        this.other = other;
        this.extras = extras;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type){
            case 0:
                // In this branch owner must be the app-info dialog fragment, other the
                // AppManagerActivity and extras the package name.
                com.google.android.material.bottomsheet.BottomSheetDialogFragment fragment = (AppManagerActivity.AppInfoDialogFragment)owner;
                AppManagerActivity activityob = (AppManagerActivity) other;
                String packageName = (String) extras;

                // Both getClass() calls throw NullPointerException early if the fragment or
                // activity is null.
                fragment.getClass();
                activityob.getClass();
                Logger2 logger = AntivirusAppsActivity.logger;
                Intent intent = new Intent(activityob, AntivirusAppsActivity.class);
                // The package name travels to the antivirus screen under this extra key.
                intent.putExtra("avsa://package_name", packageName);
                startActivityWithLog(activityob, intent);
                // The dialog is dismissed only after the start request, so a failure to start
                // leaves it showing.
                fragment.dismiss();
                break;
            default:
                // Every type other than 0 lands here, so owner must be a ScanElviFenActivity,
                // other the anchor View and extras a LinearLayout.
                ScanElviFenActivity ba = (ScanElviFenActivity)owner;
                View view = (View) other;
                LinearLayout typeboxtip = (LinearLayout) extras;
                // The popup gets the activity's size filters and current selection, and a
                // ListUpdateConsumer built on the activity handles the choice.
                ba.showFilterPopup(R.string.text_larger_than, 2, ba.sizeFilters, ba.selectedSizeIndex, view, typeboxtip, new ListUpdateConsumer(ba, 0));
                break;
        }
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void startActivityWithLog(Context context, Intent intent) {
        // The log line is written before the null check, so even a skipped start is logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

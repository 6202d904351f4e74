/*
 * Opens an overflow popup with a single Disable entry, anchored to the realtime-detection screen's
 * moreButton. Choosing that entry shows the settings dialog fragment under the tag used for
 * confirming that realtime scanning be turned off.
 */
package antivirus.ui.callback;

import android.view.View;

import clean.master.antivirus.battery.ora.R;

import java.util.ArrayList;

import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

import app.popup.ThreatPopupMenu;

import dialog.AntivirusSettingsFragment;

public final class DisableRealtimeClickListener implements View.OnClickListener {

    public final RealtimeVirusDetectedActivity activity;

    public DisableRealtimeClickListener(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ArrayList<ThreatPopupMenu.PopupMenuItem> list = new ArrayList<>(1);
        // Item id 1 ties this entry to the check in onItemSelected, so changing one requires
        // changing the other.
        list.add(new ThreatPopupMenu.PopupMenuItem(1, this.activity.getString(R.string.disable)));
        ThreatPopupMenu threatPopupMenu = new ThreatPopupMenu(this.activity, this.activity.moreButton);
        threatPopupMenu.useNativeMenu = true;
        threatPopupMenu.items = list;
        threatPopupMenu.listener = new ThreatPopupMenu.ItemSelectedListener() {
            @Override
            public final void onItemSelected(ThreatPopupMenu.PopupMenuItem item) {
                if (item.itemId == 1) {
                    new AntivirusSettingsFragment().showSafely(DisableRealtimeClickListener.this.activity, "ConfirmDisableRealtimeScanDialogFragment");
                }
            }
        };
        // All popup fields, including items and listener, are assigned before show() so the
        // displayed menu has them.
        threatPopupMenu.show();
    }
}

/*
 * Handles a dialog button press by the mode chosen at construction: mode 0 hands the callback,
 * origin string, dialog and button to la_2$h.b. Any other mode saves the number picker's value as
 * a debug battery percentage and refreshes the developer screen's list. The target and argument
 * are typed only when a case casts them, so each constructor call must pair the mode with objects
 * of the matching types.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.GeolocationPermissions;
import android.widget.NumberPicker;

import com.inmobi.media.la_2$h;

import ora.lib.battery.ui.activity.BatteryDeveloperActivity;

public final class BatteryPercentDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public BatteryPercentDialogListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        Object argumentObject = this.argument;
        Object targetObject = this.target;
        switch (mode) {
            case 0: {
                la_2$h.b((GeolocationPermissions.Callback) targetObject, (String) argumentObject, dialog, which);
                return;
            }
            default: {
                BatteryDeveloperActivity.BatteryPercentDialogFragment target = (BatteryDeveloperActivity.BatteryPercentDialogFragment) targetObject;
                NumberPicker picker = (NumberPicker) argumentObject;

                // The picker's current value is stored as chosen; for a picker showing 37 the log
                // reads "set battery 37" and 37 is written under debug_battery_percent.
                int newPercent = picker.getValue();
                BatteryDeveloperActivity.LOGGER.debug("set battery " + newPercent);
                SharedPreferences sp = target.getContext().getSharedPreferences("battery", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sp == null) {
                    editor = null;
                } else {
                    editor = sp.edit();
                }
                // The editor is null only when no preferences were returned; then nothing is
                // stored, but the activity's list is still refreshed below.
                if (editor != null) {
                    editor.putInt("debug_battery_percent", newPercent);
                    editor.apply();
                }
                ((BatteryDeveloperActivity) target.getActivity()).populateList();
                return;
            }
        }
    }
}

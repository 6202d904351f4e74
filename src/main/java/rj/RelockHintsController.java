package rj;

import android.content.Context;
import android.widget.Toast;

import clean.master.antivirus.battery.ora.R;

/**
 * Tells the user, the first time an app unlocked under delay lock is opened again, that it stays
 * unlocked until the screen turns off.
 */
public final class RelockHintsController {
    public final Context context;

    public RelockHintsController(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void show() {
        Toast.makeText(context, R.string.toast_app_relock_after_screen_off, Toast.LENGTH_SHORT).show();
    }
}

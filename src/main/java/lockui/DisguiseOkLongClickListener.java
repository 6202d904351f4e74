/*
 * Ends the disguise guide on a long press of its fake OK button: it records in the app_lock
 * preferences that the guide was shown, opens DisguiseLockActivity when the guide asks for it,
 * then closes the guide.
 */
package lockui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockActivity;
import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;

/**
 * Long press on OK of the fake force-stop message: the guide is done. It is marked as shown (the
 * advanced settings then open the disguise list directly), the disguise list opens when the guide
 * was started on the way there, and the guide closes.
 */
public final class DisguiseOkLongClickListener implements View.OnLongClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseOkLongClickListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Mode 0 is MODE_PRIVATE; this is the same preferences file AppLockManager reads.
        SharedPreferences preferences = activity.getSharedPreferences("app_lock", 0);
        if (preferences != null) {
            preferences.edit().putBoolean("shown_disguise_lock_guide", true).apply();
        }
        // The list is started before finish, so it opens in place of the guide.
        if (activity.shouldOpenDisguiseLock) {
            activity.startActivity(new Intent(activity, DisguiseLockActivity.class));
        }
        activity.finish();
        // True consumes the long press, so no click follows it.
        return true;
    }
}

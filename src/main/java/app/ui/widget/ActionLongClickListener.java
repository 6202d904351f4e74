/*
 * Handles long presses for two unrelated screens, chosen by the type passed at construction. Type
 * 0 treats the target as a fake force-stop dialog and hides the locking view's disguise layer.
 * Every other type treats the target as the About screen and either opens the developer screen or
 * asks for confirmation in a dialog. The target is cast on each press, so it must match the type
 * or a ClassCastException is thrown.
 */
package app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.safedk.android.utils.Logger;

import ora.lib.applock.ui.view.FakeForceStopDialogView;
import ora.lib.applock.ui.view.FakeForceStopHandler;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;

import util.AppUtils;

public final class ActionLongClickListener implements View.OnLongClickListener {
    /**
     * 0 selects the fake force-stop branch; any other value, including negatives, falls to the
     * About-screen branch.
     */
    public final int type;
    public final KeyEvent.Callback target;

    public ActionLongClickListener(KeyEvent.Callback target,int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.type) {
            case 0:
                FakeForceStopDialogView.FakeForceStopListener dialogListener = ((FakeForceStopDialogView) this.target).listener;
                // Returning false leaves the long press unconsumed, so the view's normal handling
                // still runs when no listener is attached.
                if (dialogListener == null) {
                    return false;
                }
                // The dialog's listener must be a FakeForceStopHandler. The disguise container is
                // hidden first, and only then is the locking view's callback told.
                LockingView lockingView = ((FakeForceStopHandler) dialogListener).lockingView;
                lockingView.disguiseLockContainer.setVisibility(View.GONE);
                lockingView.callback.onFakeForceStopHidden();
                return true;
            default:
                AboutActivity act = (AboutActivity) this.target;
                int requestCode = AboutActivity.requestCode;

                // Premium status is only the default. A stored developer_door_opened flag in the
                // "main" preferences overrides it either way, so a non-premium user with the flag
                // set still gets straight in.
                boolean sAlwaysOpen = AppUtils.isPremium();
                Context context = act.getApplicationContext();
                SharedPreferences preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                boolean shouldAlwaysOpen;
                if (preferences != null) {
                    shouldAlwaysOpen = preferences.getBoolean("developer_door_opened", sAlwaysOpen);
                } else {
                    shouldAlwaysOpen = sAlwaysOpen;
                }
                // When the door is open, About is finished after the launch so Back skips it.
                // Otherwise a confirm dialog is shown under a fixed fragment tag. Both paths
                // consume the press.
                if (shouldAlwaysOpen) {
                    Intent intent = new Intent(act, DeveloperActivity.class);
                    startActivityWithLog(act, intent);
                    act.finish();
                } else {
                    new AboutActivity.EditTextDialogFragment().showSafely(act, "developerPanelConfirmDialog");
                }

                return true;
        }
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null.
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

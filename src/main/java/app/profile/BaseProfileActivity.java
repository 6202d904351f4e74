/*
 * Reads the profile id from the launching intent's "profile_id" extra, or 0 when it is absent, and
 * adds it to every intent sent through any of the four start overloads via attachProfileId. In
 * onCreate a receiver is registered with LocalBroadcastManager for the "profile_id_changed"
 * action, and it finishes the activity; onDestroy unregisters it. onStart, onDestroy and the start
 * overloads are final, so subclasses cannot skip these steps.
 */
package app.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.BaseActivity;

import presenter.DeveloperPresenter;

import logging.Logger2;

public abstract class BaseProfileActivity<P extends DeveloperPresenter> extends BaseActivity<P> {

    static {
        Logger2.forClass(BaseProfileActivity.class);
    }

    /**
     * Zero means no profile; it is set before super.onCreate so the id is already in place when
     * the base class's onCreate runs.
     */
    public long profileId;
    public final FinishReceiver finishReceiver = new FinishReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            profileId = getIntent().getLongExtra("profile_id", 0);
        }
        super.onCreate(savedInstanceState);
        // Registered on the application context; it must stay paired with the unregister in
        // onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(finishReceiver, new IntentFilter("profile_id_changed"));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy drops the manager's reference to the receiver,
        // which, as an inner class instance, keeps this activity reachable.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    // Passes the current profile id on to started activities that don't carry one.
    public final void attachProfileId(Intent intent) {
        // Example: an intent carrying id 7 keeps 7; one with no id gets this activity's id, say
        // 12; when profileId is 0 nothing is added.
        long intentProfileId = intent.getLongExtra("profile_id", 0);
        if (intentProfileId == 0 && profileId != 0) {
            intent.putExtra("profile_id", profileId);
        }
    }

    @Override
    public final void startActivity(Intent intent) {
        attachProfileId(intent);
        super.startActivity(intent);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        attachProfileId(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void startActivity(Intent intent, Bundle options) {
        attachProfileId(intent);
        super.startActivity(intent, options);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        attachProfileId(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    // Closes this activity once the active profile changes.
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any broadcast with the action closes every registered instance, whatever id it
            // carries.
            BaseProfileActivity.this.finish();
        }
    }
}

/*
 * Wraps one deferred action so it can be passed around as a Runnable. The constructor captures an
 * opcode and two untyped values, and run() casts them to the types that opcode expects. Opcode 3
 * passes an init-wait timer's owner and a marker to the ads provider's initialization callback.
 * Opcode 28 reports the app going to the background, and every other value starts an activity
 * through startActivitySafely.
 */
package androidx.media3.exoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvotra.core.AdsCoreApi;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.core.AppInfoUtil;

import app.activity.ActiveActivityManager;

import logging.Logger2;

import ads.max.MaxAdsProvider;
import ads.max.MaxInitWaitTimer;

import java.util.ArrayList;

/** Runs one of several deferred actions, selected by the opcode, on a receiver and a payload. */
public final class e_2 implements Runnable {

    /**
     * Selects the branch in run(). Every value other than 3 and 28 falls to the activity-start
     * branch, so receiver and payload must then be a Context and an Intent, or the casts throw
     * ClassCastException.
     */
    public final int opcode;

    public final Object payload;
    public final Object receiver;

    public e_2(int opcode, Object receiver, Object payload) {
        this.opcode = opcode;

        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(opcode) {
            case 3:
                MaxInitWaitTimer initWaitTimer = (MaxInitWaitTimer)
                        receiver;
                AdsCoreApi.Marker waitingMarker = (AdsCoreApi.Marker)
                        payload;
                MaxAdsProvider.onSdkInitialized(initWaitTimer.owner,
                        waitingMarker);
                return;
            case 28:
                {
                    ActiveActivityManager activeActivityManager = (ActiveActivityManager) receiver;
                    Activity activity1 = (Activity) payload;
                    Logger2 managerLogger = ActiveActivityManager.logger;
                    // The foreground check runs when run() executes, not when this object was
                    // built. If the app is in the foreground again by then, isStarted and the
                    // listeners are left untouched.
                    if(!AppInfoUtil.isAppForeground(false)) {

                        ActiveActivityManager.logger.debug("onBackground. activity: " + activity1);
                        // Cleared before any listener is called, so a listener that reads
                        // isStarted already sees the background state.
                        activeActivityManager.isStarted = false;
                        for(ActiveActivityManager.ActivityStateListener listener :
                                (ArrayList<ActiveActivityManager.ActivityStateListener>)
                                        activeActivityManager.pendingRunnables) {

                            listener.onBackground();
                        }
                    }
                    return;
                }
            default:
                {
                    Context context = (Context) receiver;
                    Intent intent = (Intent) payload;

                    int manualJump = CommonGuideDialogActivity.DEFAULT_SAY_WHAT;
                    startActivitySafely(context, intent);
                    return;
                }
        }
    }

    /** Logs the call, then starts the activity unless the intent is null. */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged and then skipped, so it never reaches startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

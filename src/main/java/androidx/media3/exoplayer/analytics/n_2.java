/*
 * Acts as one of three callbacks, with a naming the action and b and c the objects it needs.
 * Action 10 routes the home button to junk clean. Action 8 starts the Adjust SDK once a Firebase
 * user id arrives and then runs the queued task. Action 7 opens a permission guide for the
 * activity handed in. The user id and activity callbacks throw on an unknown action, while the
 * button callback ignores it.
 */
package androidx.media3.exoplayer.analytics;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import app.core2.FeatureRouter;
import app.tracking.AdjustTrackHandler;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import permissionguide.TaskRunnable;
import app.permission.PermissionChecker;
import ora.clean.ui.view.HomePrimaryButton;
import permissionguide.PermissionUtil;
import ui.toolkit.HomeFragment;

// Dispatches a callback to its targets according to the action id a; b and c are cast by it.
public final class n_2 implements HomePrimaryButton.Listener, Consumer<Activity>, app.tracking.AdjustTrackHandler.AdRevenueListener {
    public final int a;
    public final Object b;
    public final Object c;

    public n_2(int actionId, Object target, Object extra) {
        this.a = actionId;
        this.b = target;
        this.c = extra;
    }

    @Override
    public final void onPrimaryButtonClicked() {
        switch (a) {
            case 10: {
                // The home primary button opens junk clean.
                HomeFragment fragment = (HomeFragment) b;
                // getActivity is null when the fragment is detached, and then the click does
                // nothing.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    FeatureRouter.routeFeature(activity, "junk_clean", null);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onFirebaseUserId(String userId) {
        switch (a) {
            case 8: {
                // Adjust starts once the Firebase id is known, so its sessions carry that id; then
                // the tracker's queued events go out.
                AdjustTrackHandler handler = (AdjustTrackHandler) b;
                AdjustConfig config = new AdjustConfig(handler.application, handler.trackerName,
                        handler.sandboxEnabled ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
                if (handler.logEnabled) {
                    config.setLogLevel(LogLevel.VERBOSE);
                }
                // A null or empty id still starts the SDK, just without the external device id.
                if (!TextUtils.isEmpty(userId)) {
                    config.setExternalDeviceId(userId);
                }
                Adjust.initSdk(config);
                ((TaskRunnable) c).run();
                return;
            }
            default:
                throw new IllegalStateException("n_2: no action for kind " + a);
        }
    }

    @Override
    public final void accept(Activity activity) {
        switch (a) {
            case 7:
                // The guide of permission c, opened by the device's permission helper b.
                ((PermissionUtil) b).openGuide(activity, (PermissionChecker) c);
                return;
            default:
                throw new IllegalStateException("n_2: no action for kind " + a);
        }
    }
}

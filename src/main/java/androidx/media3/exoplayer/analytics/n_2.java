package androidx.media3.exoplayer.analytics;

import android.app.Activity;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import app.core2.FeatureRouter;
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

package androidx.media3.exoplayer.analytics;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.core2.FeatureRouter;
import ora.clean.ui.view.HomePrimaryButton;
import ui.toolkit.HomeFragment;

// Dispatches a callback to its targets according to the action id.
public final class n_2 implements HomePrimaryButton.Listener {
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
}

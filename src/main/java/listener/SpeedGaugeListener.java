/*
 * Keeps a reference to the speed test activity so its gauge can call back into it; no callback is
 * overridden here.
 */
package listener;

import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import ora.lib.networkspeed.ui.view.GaugeView;

/** The speed test screen as its gauge's listener. */
public final class SpeedGaugeListener implements GaugeView.Listener {
    public final NetworkSpeedTestMainActivity activity;

    public SpeedGaugeListener(NetworkSpeedTestMainActivity activity) {
        this.activity = activity;
    }
}

/*
 * Callback whose only action, in a(), is to log an error for a failed ad display on the device
 * status screen.
 */
package ora.devicestatus.task;

import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;

public final class AdFailedToShowCallback implements com.velvotra.core.b_2.p_2 {
    @Override
    public final void a() {
        DeviceStatusActivity.Companion.getLogger().error("==> onAdFailedToShow", null);
    }
}

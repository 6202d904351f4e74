/*
 * Timer body that starts another client fetch each period that init schedules.
 */
package app.remoteconfig;

import java.util.TimerTask;

public final class FrcInitTask extends TimerTask {

    @Override
    public final void run() {
        FirebaseRemoteConfigHelper.frc.fetch().addOnCompleteListener(new androidx.activity.result.a_2());
    }
}

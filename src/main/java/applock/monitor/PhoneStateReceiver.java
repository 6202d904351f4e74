/*
 * Records the call state from PHONE_STATE broadcasts into the static lastCallState, ignoring other
 * actions and unchanged states.
 */
package applock.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import logging.Logger2;

public final class PhoneStateReceiver extends BroadcastReceiver {
    public static final Logger2 logger = Logger2.forClass(PhoneStateReceiver.class);
    public static int lastCallState = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.debug("intent.getAction()=" + intent.getAction());
        if (!"android.intent.action.PHONE_STATE".equals(intent.getAction())) return;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            logger.error("TelephonyManager is null", null);
        } else {
            int state = telephonyManager.getCallState();
            if (lastCallState == state) {
                return;
            }

            // Only 1 and 0, TelephonyManager's CALL_STATE_RINGING and CALL_STATE_IDLE, update
            // lastCallState. Any other state keeps the stored value, so a later broadcast of that
            // state is processed again.
            if (state == 1) {
                logger.debug("Incoming call");
                lastCallState = state;
            } else if (state == 0) {
                logger.debug("Call ended");
                lastCallState = state;
            }
        }
    }
}

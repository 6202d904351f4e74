/*
 * Owns a context and a BillingReceiver built from it, and can detach that receiver from the
 * context.
 */
package billing;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzb;

public final class BroadcastManager {
    public final Context context;
    public final BillingReceiver receiver;

    public BroadcastManager(Context context, ScanResult2 scanResult, BookmarkDatabase bookmarkDatabase) {
        this.context = context;
        this.receiver = new BillingReceiver(this, scanResult, bookmarkDatabase);
    }

    /**
     * Unregisters only while the registered flag is set, then clears it, so a repeated call logs a
     * warning instead of calling unregisterReceiver again.
     */
    public final void unregister() {
        BillingReceiver billingReceiver = this.receiver;
        if (billingReceiver.registered) {
            this.context.unregisterReceiver(billingReceiver.manager.receiver);
            billingReceiver.registered = false;
            return;
        }
        zzb.zzj("BillingBroadcastManager", "Receiver is not registered.");
    }
}

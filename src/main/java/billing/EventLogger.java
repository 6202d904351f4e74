/*
 * Forwards zzfz events to the s3.h_2 sink by casting it to v3.u_2 and dispatching with the DEFAULT
 * value of s3.e_2.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfz;

public final class EventLogger {
    public boolean initFailed;
    public s3.h_2 logger;

    public final void log(zzfz zzfz) {
        if (this.initFailed) {
            zzb.zzj("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        // Any Throwable from the cast or dispatch is caught and logged, so logging failures never
        // reach the caller.
        try {
            s3.h_2 sink = this.logger;
            v3.u_2 dispatcher = (v3.u_2) sink;
            dispatcher.a(new s3.a_2<>(zzfz, s3.e_2.DEFAULT, null), new androidx.constraintlayout.core.state.b_2(18));
        } catch (Throwable unused) {
            zzb.zzj("BillingLogger", "logging failed.");
        }
    }
}

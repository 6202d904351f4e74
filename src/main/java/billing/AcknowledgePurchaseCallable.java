/*
 * Sends an acknowledge request for one purchase token to the billing service and reports the
 * outcome to the ScanSession callback; call() returns null in both outcomes. A successful call
 * turns the returned bundle into a result through the builder. If the service call throws, the
 * fixed d_2.l result is logged through client.f and passed to the callback instead.
 */
package billing;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zze;

import java.util.concurrent.Callable;

import app.oblanex.y0_2;

public final class AcknowledgePurchaseCallable implements Callable {
    public final com.android.billingclient.api.a_2 client;
    public final ScanSession callback;
    public final ac.a_2 params;

    public AcknowledgePurchaseCallable(com.android.billingclient.api.a_2 client, ac.a_2 params, ScanSession callback) {
        this.client = client;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        com.android.billingclient.api.a_2 client = this.client;
        ac.a_2 params = this.params;
        ScanSession callback = this.callback;
        Bundle bundle;
        try {
            zze service = client.g;
            String packageName = client.e.getPackageName();
            String purchaseToken = params.a;
            String libraryVersion = client.b;
            // The extras bundle carries only the library version from client.b, sent alongside the
            // package name and the token from params.a.
            Bundle extraParams = new Bundle();
            extraParams.putString("playBillingLibraryVersion", libraryVersion);
            bundle = service.zzd(9, packageName, purchaseToken, extraParams);
        } catch (Exception e) {
            zzb.zzk("BillingClient", "Error acknowledge purchase!", e);
            BookmarkDatabase billingLogger = client.f;
            com.android.billingclient.api.c result = com.android.billingclient.api.d_2.l;
            billingLogger.b(y0_2.n(28, 3, result));
            callback.a(result);
            return null;
        }
        // Both fields are read from the reply bundle, so a service-reported failure still reaches
        // the callback as a normal result rather than the exception path.
        int responseCode = zzb.zzb(bundle, "BillingClient");
        String debugMessage = zzb.zzf(bundle, "BillingClient");
        com.android.billingclient.api.c.a_2 builder = com.android.billingclient.api.c.a();
        builder.a = responseCode;
        builder.b = debugMessage;
        callback.a(builder.a());
        return null;
    }
}

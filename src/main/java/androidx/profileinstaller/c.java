/*
 * Runnable that hands its captured context to one of three static calls, selected by the
 * constructor's integer: 0 goes to ProfileInstallerInitializer.c, 1 to j_2.a, and any other value
 * to jc_2.e.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.applovin.impl.sdk.utils.j_2;
import com.inmobi.media.jc_2;

public final class c implements Runnable {
    public final int a;
    public final Context b;

    public c(Context context, int i) {
        this.a = i;
        this.b = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Context context = this.b;
        switch (i) {
            case 0:
                ProfileInstallerInitializer.c(context);
                return;
            case 1:
                j_2.a(context);
                return;
            default:
                jc_2.e(context);
                return;
        }
    }
}

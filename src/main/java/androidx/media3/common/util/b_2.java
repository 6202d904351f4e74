/*
 * Runs one of several deferred actions, chosen by the type code stored at construction. Type 1
 * hands a result code and payload to a profile-installer diagnostics callback. Any other type
 * shows a toast on the scanner's context that reports a list size against a total.
 */
package androidx.media3.common.util;

import android.widget.Toast;

import androidx.profileinstaller.ProfileInstaller;

import java.util.List;

import logging.Logger2;

import app.scan.VirusScanner;

public final class b_2 implements Runnable {
    public final int a;
    public final Object c;
    public final int b;
    public final Object d;

    /**
     * The type comes last in the parameter list but is stored in field a, ahead of the other
     * fields.
     */
    public b_2(Object target, int arg, Object payload, int type) {
        this.a = type;
        this.c = target;
        this.b = arg;
        this.d = payload;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                // media3's ListenerSet delivers its queued events itself (its listener holders are
                // private to it); nothing in the app builds this task.
                throw new IllegalStateException("ListenerSet events are delivered by media3 itself");
            case 1:
                ((ProfileInstaller.DiagnosticsCallback) this.c).onResultReceived(this.b, this.d);
                return;
            default:
                VirusScanner virusScanner = (VirusScanner) this.c;
                List list = (List) this.d;
                final Logger2 logger2 = VirusScanner.logger;
                virusScanner.getClass();
                // For example, a list of 3 entries with b equal to 40 gives "Found 3/40 apps from
                // 3rd party", shown with Toast.LENGTH_LONG.
                String string = "Found " + list.size() + "/" + this.b + " apps from 3rd party";
                Toast.makeText(virusScanner.context, string, 1).show();
                return;
        }
    }

    /**
     * This constructor always selects type 2, the toast path, and takes the count as its last
     * argument.
     */
    public b_2(VirusScanner virusScanner, List list, int i) {
        this.a = 2;
        this.c = virusScanner;
        this.d = list;
        this.b = i;
    }

}

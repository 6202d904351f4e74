/*
 * Runs one of two deferred DRM calls when posted. Kind 0 passes a Format to a static
 * PreacquiredSessionReference method, and any other kind passes a listener to a static
 * EventDispatcher method, each with owner as the first argument.
 */
package androidx.media3.exoplayer.drm;

import androidx.media3.common.Format;

public final class d_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public d_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                DefaultDrmSessionManager.PreacquiredSessionReference.b(
                        (DefaultDrmSessionManager.PreacquiredSessionReference) owner, (Format) argument);
                return;
            default:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) owner,
                        (DrmSessionEventListener) argument);
                return;
        }
    }
}

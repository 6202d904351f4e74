/*
 * Supplies ExoMediaDrm instances by passing each requested scheme UUID to FrameworkMediaDrm.d.
 */
package androidx.media3.exoplayer.drm;

import java.util.UUID;

public final class i_2
implements ExoMediaDrm.Provider {
    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        return FrameworkMediaDrm.d(uuid);
    }
}

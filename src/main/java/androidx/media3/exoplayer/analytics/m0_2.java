/*
 * Supplies a value by calling DefaultPlaybackSessionManager.a() anew on every get().
 */
package androidx.media3.exoplayer.analytics;

import suppliers.ValueSupplier;

public final class m0_2 implements ValueSupplier {
    @Override
    public final Object get() {
        return DefaultPlaybackSessionManager.a();
    }
}

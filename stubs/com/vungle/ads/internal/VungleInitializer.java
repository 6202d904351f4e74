// Stand-in for the Vungle SDK, com.vungle.ads.internal.VungleInitializer: the SDK's start-up. a and b
// are its result steps that the app's dispatchers run: a reports a failed start, b marks the SDK
// started and reports success.
package com.vungle.ads.internal;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleError;

public final class VungleInitializer {
    public volatile boolean initialized;

    public static void a(InitializationListener listener, VungleError error) {
        listener.onError(error);
    }

    public static void b(InitializationListener listener, VungleInitializer initializer) {
        initializer.initialized = true;
        listener.onSuccess();
    }
}

// Stand-in for the Vungle SDK, com.vungle.ads.internal.load.DefaultAdLoader: loads one ad for a
// placement and reports the result to its callback. No ad is served in this build, so every load
// ends with VungleError.NO_SERVE (see DefaultAdLoader$fetchAdMetadata$1).
package com.vungle.ads.internal.load;

import com.vungle.ads.VungleError;

public final class DefaultAdLoader {
    public final AdLoaderCallback callback;
    public boolean finished;

    public DefaultAdLoader(AdLoaderCallback callback) {
        this.callback = callback;
    }

    void fail(VungleError error) {
        if (finished) {
            return;
        }
        finished = true;
        callback.onFailure(error);
    }
}

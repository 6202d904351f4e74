// Stand-in for the Vungle SDK, com.vungle.ads.internal.load.AdLoaderCallback: result of one ad load.
package com.vungle.ads.internal.load;

import com.vungle.ads.VungleError;

public interface AdLoaderCallback {
    void onFailure(VungleError error);
}

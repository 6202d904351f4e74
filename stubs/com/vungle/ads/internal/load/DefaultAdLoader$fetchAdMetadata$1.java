// Stand-in for the Vungle SDK, the ad-request callback of DefaultAdLoader (binary name
// DefaultAdLoader$fetchAdMetadata$1): a handles the ad server's reply, b a failed request. No
// creative can be shown in this build, so both end the load with no fill (VungleError.NO_SERVE);
// a failed request keeps its cause's message.
package com.vungle.ads.internal.load;

import com.vungle.ads.VungleError;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;

public final class DefaultAdLoader$fetchAdMetadata$1 {
    private DefaultAdLoader$fetchAdMetadata$1() {
    }

    public static void a(DefaultAdLoader loader, Placement placement, Response response) {
        String why = response == null || !response.isSuccessful()
                ? "Ad request failed for " + placement.referenceId
                : "No ad served for " + placement.referenceId;
        loader.fail(new VungleError(VungleError.NO_SERVE, why));
    }

    public static void b(DefaultAdLoader loader, Throwable error, Placement placement) {
        loader.fail(new VungleError(VungleError.NO_SERVE,
                "Ad request failed for " + placement.referenceId + ": " + error.getMessage()));
    }
}

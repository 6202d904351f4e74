// Stand-in for the Vungle SDK, com.vungle.ads.internal.model.Placement: an ad placement by its id.
package com.vungle.ads.internal.model;

public final class Placement {
    public final String referenceId;

    public Placement(String referenceId) {
        this.referenceId = referenceId;
    }
}

// Stand-in for the InMobi SDK, com.inmobi.ads.AdMetaInfo: what InMobi reports about a loaded ad. No
// ad loads in the stand-in, so none is ever made; callers only pass the type through.
package com.inmobi.ads;

public final class AdMetaInfo {
    private AdMetaInfo() {
    }
}

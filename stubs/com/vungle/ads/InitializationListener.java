// Stand-in for the Vungle SDK, com.vungle.ads.InitializationListener: result of starting the SDK.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError vungleError);
}

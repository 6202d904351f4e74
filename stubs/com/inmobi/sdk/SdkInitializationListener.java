// Stand-in for the InMobi SDK, com.inmobi.sdk.SdkInitializationListener: told when InMobiSdk.init
// ends, with null on success.
package com.inmobi.sdk;

import androidx.annotation.Nullable;

public interface SdkInitializationListener {
    void onInitializationComplete(@Nullable Error error);
}

// Stand-in for the Unity Ads SDK, com.unity3d.services.core.webview.bridge.Invocation: one batch of
// calls from the SDK's web view, with the results to send back.
package com.unity3d.services.core.webview.bridge;

import java.util.ArrayList;
import java.util.List;

public final class Invocation {
    public final List<Object[]> responses = new ArrayList<>();
}

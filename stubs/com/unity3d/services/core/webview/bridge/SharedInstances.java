// Stand-in for the Unity Ads SDK, com.unity3d.services.core.webview.bridge.SharedInstances: the
// bridge's shared parts. a hands an invocation's results to the web view bridge's invoker, when one
// is set (none is while Unity Ads has not started).
package com.unity3d.services.core.webview.bridge;

public final class SharedInstances {
    public static volatile IInvocationCallbackInvoker webViewBridgeInvoker;

    private SharedInstances() {
    }

    public static void a(Invocation invocation) {
        IInvocationCallbackInvoker invoker = webViewBridgeInvoker;
        if (invoker != null && invocation != null) {
            invoker.invokeCallback(invocation);
        }
    }
}

// Stand-in for the Unity Ads SDK, com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker:
// sends an invocation's results back to the web view.
package com.unity3d.services.core.webview.bridge;

public interface IInvocationCallbackInvoker {
    void invokeCallback(Invocation invocation);
}

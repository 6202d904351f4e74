// Stand-in for the Unity Ads SDK, com.unity3d.services.core.webview.WebView: the SDK's web view. a is
// its step that runs a script in the view and hands the result to the callback.
package com.unity3d.services.core.webview;

import android.content.Context;
import android.webkit.ValueCallback;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public static void a(WebView view, String script, ValueCallback<String> callback) {
        view.evaluateJavascript(script, callback);
    }
}

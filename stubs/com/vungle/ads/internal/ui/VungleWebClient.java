// Stand-in for the Vungle SDK, com.vungle.ads.internal.ui.VungleWebClient: the web view client of an
// ad's MRAID page. b hands the page its pending bridge call (if any) once the view is ready.
package com.vungle.ads.internal.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class VungleWebClient extends WebViewClient {
    public String pendingScript;

    public static void b(VungleWebClient client, WebView webView) {
        String script = client.pendingScript;
        if (script != null) {
            client.pendingScript = null;
            webView.evaluateJavascript(script, null);
        }
    }
}

package browser;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import java.net.URISyntaxException;
import java.util.HashMap;

import news.webview.SslCancelListener;
import news.webview.SslProceedListener;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.securebrowser.ui.view.BrowserLocationBar;

import app.browser.util.SecureBrowserSettings;

import android.webkit.WebViewClient;

public final class BrowserWebViewClient extends WebViewClient {
    public static final int NO_FLAGS = 0;
    public final WebBrowserActivity activity;

    public BrowserWebViewClient(WebBrowserActivity webBrowserActivity) {
        activity = webBrowserActivity;
    }

    @Override
    public final void onReceivedSslError(WebView view, @NonNull final SslErrorHandler handler, SslError error) {
        WebBrowserActivity webBrowserActivity = activity;
        // The dialog is built on the activity, not the WebView's context, so it follows the
        // activity's theme and lifecycle.
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(webBrowserActivity);
        builder.setMessage(R.string.ssl_error_message);
        // The handler itself is never answered in this method. It is handed to both button
        // listeners, so the user's choice decides whether the page load goes on.
        builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.yes, new SslProceedListener(handler, 1));
        builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.no, new SslCancelListener(handler, 1));
        Dialog dialog = builder.create();
        dialog.setOwnerActivity(webBrowserActivity);
        dialog.show();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        android.support.v4.media.b_2.t("==> shouldOverrideUrlLoading, url: ", url, WebBrowserActivity.LOG);
        // Null and plain web urls go to the default handling, which returns false and lets the
        // WebView load them itself.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        Intent intent;
        if (url.startsWith("intent://")) {
            try {
                intent = Intent.parseUri(url, 1);
            } catch (final URISyntaxException e) {
                // A malformed intent url is logged and swallowed. Returning true stops the WebView
                // from trying to load it as a page.
                WebBrowserActivity.LOG.d(null, e);
                return true;
            }
            // Web content may only reach activities that accept browsable links
            intent.addCategory("android.intent.category.BROWSABLE");
            // Clearing the explicit component and selector stops a link from naming a specific app
            // class, so resolution goes through intent filters only.
            intent.setComponent(null);
            intent.setSelector(null);
        } else {
            // Any other scheme, such as mailto: or tel:, becomes a plain VIEW intent on the parsed
            // uri.
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        }
        // 805306368 is 0x30000000, which is FLAG_ACTIVITY_NEW_TASK (0x10000000) combined with
        // FLAG_ACTIVITY_SINGLE_TOP (0x20000000).
        intent.setFlags(805306368);
        // When no app can handle the intent, startActivity throws. The exception is only logged,
        // and true is still returned so the WebView never loads a non-web url.
        try {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this.activity, intent);
        } catch (Exception e) {
            WebBrowserActivity.LOG.d(null, e);
        }
        return true;
    }

    /**
     * Logs a call marker, then starts the activity. A null intent is ignored silently instead of
     * being passed on.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        StringBuilder sb = new StringBuilder();
        sb.append("==> onLoadResource. Url: ");
        sb.append(url);
        WebBrowserActivity.LOG.c(sb.toString());
        WebBrowserActivity webBrowserActivity = activity;
        // savedUrl follows the WebView's current url on every resource load, but only when that
        // url is non-null and has changed. A null url leaves the old value in place.
        if (!(webView.getUrl() == null || webView.getUrl().equals(webBrowserActivity.savedUrl))) {
            webBrowserActivity.savedUrl = webView.getUrl();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        WebBrowserActivity.LOG.c(androidx.activity.result.a_2.l("==> onPageFinished, url: ", url, ", view.url: ")
                .append(view.getUrl()).toString());
        WebBrowserActivity activity = this.activity;
        // With no WebView attached to the activity, a finished page changes nothing beyond the log
        // line.
        if (activity.webView != null) {
            // about:blank stands for the home page: buttons are refreshed and the home page is
            // shown, with no visit recorded.
            if ("about:blank".equals(url)) {
                activity.updateNavigationButtons();
                activity.showHomePage();
                return;
            }
            if (url != null) {
                // Any other non-null url is recorded with surrounding whitespace trimmed, together
                // with the view's current title.
                activity.presenterDelegate.getPresenter().recordVisit(url.trim(), view.getTitle());
            }
            // targetUrl and the bottom bar change only when the finished url equals the view's
            // current url exactly.
            if (url != null && url.equals(view.getUrl())) {
                activity.targetUrl = url;
                activity.refreshBottomBar();
            }
            activity.locationBar.showRefreshButton();
            // The night style is injected again after each finished page because a newly loaded
            // document does not carry it over.
            if (SecureBrowserSettings.isDarkModeEnabled(activity)) {
                WebBrowserActivity.injectNightModeStyle(activity);
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String startedUrl, Bitmap bitmap) {
        android.support.v4.media.d_2.k(androidx.activity.result.a_2.l("==> onPageStarted, url: ", startedUrl, ", favIcon: "),
                bitmap != null ? "notNull" : "null", WebBrowserActivity.LOG);
        WebBrowserActivity webBrowserActivity = activity;
        // A null started url skips redirect tracking, but the favicon, stop button, lastUrl and
        // dark-mode steps below still run.
        if (startedUrl != null) {
            String url = view.getUrl();
            if (url == null) {
                // When the view has no url yet, the previous started url is used as the redirect
                // source, and failing that the new url itself.
                url = webBrowserActivity.lastUrl != null ? webBrowserActivity.lastUrl : startedUrl;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - webBrowserActivity.lastLoadTime;
            long redirectWindowMs = 1000;
            // Track redirect chains that happen in quick succession
            if (elapsed <= redirectWindowMs) {
                webBrowserActivity.lastLoadTime = currentTimeMillis;
                HashMap map = webBrowserActivity.redirectUrlMap;
                // A url that is already a key is left alone. A source that is itself a recent
                // target has its entry moved forward and keeps the first origin. Example: at 100ms
                // A starts B, giving {B→(A,100)}; at 400ms B starts C, B's entry is 300ms old, so
                // B is removed and C→(A,400) is stored.
                if (!map.containsKey(startedUrl)) {
                    if (map.containsKey(url)) {
                        WebBrowserActivity.RedirectEntry redirectEntry = (WebBrowserActivity.RedirectEntry) map.get(url);
                        if (redirectEntry != null) {
                            long entryAge = currentTimeMillis - redirectEntry.timestamp;
                            if (entryAge < redirectWindowMs) {
                                map.remove(url);
                                WebBrowserActivity.RedirectEntry redirectEntry2 = new WebBrowserActivity.RedirectEntry(redirectEntry.url, currentTimeMillis);
                                map.put(startedUrl, redirectEntry2);
                            }
                        }
                    } else {
                        // An unknown source starts a new chain entry that maps the started url
                        // back to it.
                        map.put(startedUrl, new WebBrowserActivity.RedirectEntry(url, currentTimeMillis));
                    }
                }
            }
        }
        // The favicon is only touched while the location bar is not showing the home page. Without
        // a bitmap, the search icon is shown instead.
        if (bitmap != null) {
            BrowserLocationBar browserLocationBar = webBrowserActivity.locationBar;
            BrowserLocationBar.LOG.c("==> showFavIcon");
            if (!browserLocationBar.inHomePage) {
                browserLocationBar.favIcon.setImageBitmap(bitmap);
            }
        } else {
            BrowserLocationBar browserLocationBar2 = webBrowserActivity.locationBar;
            BrowserLocationBar.LOG.c("==> showFavIcon");
            if (!browserLocationBar2.inHomePage) {
                browserLocationBar2.favIcon.setImageResource(R.drawable.ic_vector_search);
            }
        }
        BrowserLocationBar browserLocationBar3 = webBrowserActivity.locationBar;
        BrowserLocationBar.LOG.c("==> showStopButton");
        // Showing the stop button means hiding refresh (8 is View.GONE) and showing pause (0 is
        // View.VISIBLE). refreshButtonShown is cleared so the bar knows refresh is hidden.
        if (!browserLocationBar3.inHomePage) {
            browserLocationBar3.refreshButtonShown = false;
            browserLocationBar3.refreshButton.setVisibility(8);
            browserLocationBar3.pauseButton.setVisibility(0);
        }
        // Saved after the redirect logic, so the next start can fall back to this url when the
        // view reports none.
        webBrowserActivity.lastUrl = startedUrl;
        // The dark-mode flag is read straight from the secure_browser preferences, defaulting to
        // false when it is missing.
        SharedPreferences sharedPreferences = webBrowserActivity.getSharedPreferences("secure_browser", 0);
        if ((sharedPreferences != null ? sharedPreferences.getBoolean("is_dark_mode_enabled", false) : false)) {
            WebBrowserActivity.injectNightModeStyle(webBrowserActivity);
        }
        webBrowserActivity.refreshBottomBar();
    }

    @Override
    public final void onReceivedError(WebView view, int i, String description, String failingUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("==> onReceivedError, errorCode: ");
        sb.append(i);
        sb.append(", description: ");
        sb.append(description);
        sb.append(", url: ");
        sb.append(failingUrl);
        // Load errors are only logged. No error page or view change follows.
        WebBrowserActivity.LOG.d(sb.toString(), null);
    }
}

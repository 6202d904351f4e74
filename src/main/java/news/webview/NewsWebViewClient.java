/*
 * A WebViewClient for NewsActivity that keeps the navigation controls in step with page loads and
 * sends non-web links out of the WebView. Both shouldOverrideUrlLoading variants go through
 * handleUrl. handleUrl leaves http and https to the WebView and turns any other scheme into an
 * Intent started in a new task. Page start and page finish update the back and forward items. Page
 * finish and load errors stop the pull-to-refresh spinner, and load errors also show a toast. An
 * SSL error opens a dialog whose buttons call proceed or cancel on the pending handler.
 */
package news.webview;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import java.net.URISyntaxException;

import ora.lib.news.ui.activity.NewsActivity;


public final class NewsWebViewClient extends WebViewClient {
    public final NewsActivity activity;

    public NewsWebViewClient(NewsActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the link was handled here and must not load in the WebView. Returns false
     * when the WebView should load it itself, which includes a null uri or a uri with no scheme.
     */
    public final boolean handleUrl(Uri uri) {
        NewsActivity.LOG.debug("==> shouldOverrideUrlLoading, url: " + uri);
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }

        // The comparison ignores case, so "HTTPS:" also stays in the WebView.
        if (scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https")) {
            // Let webview process http and https
            return false;
        }

        final Intent schemeIntent;
        if (scheme.equalsIgnoreCase("intent")) {
            try {
                // An intent: URL is parsed into the Intent it describes.
                schemeIntent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                schemeIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Adding BROWSABLE and clearing the component and selector makes the intent
                // resolve only to activities that declare they can be opened from a browser, not
                // to a class named in the link.
                schemeIntent.setComponent(null);
                schemeIntent.setSelector(null);
            } catch (URISyntaxException e) {
                NewsActivity.LOG.error(null, e);
                // A malformed intent URL still counts as handled, so the WebView does not try to
                // load it either.
                return true;
            }
        } else {
            // Any other scheme, such as tel, becomes a plain VIEW intent for the URI.
            schemeIntent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // setFlags replaces any flags parsed from an intent URL with exactly these two.
        schemeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            startActivitySafely(activity, schemeIntent);
        } catch (Exception e) {
            NewsActivity.LOG.error(null, e);
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        android.support.v4.media.b_2.t("==> onPageFinished, url: ", url, NewsActivity.LOG);

        activity.backItem.disabled = !view.canGoBack();
        activity.forwardItem.disabled = !view.canGoForward();
        activity.titleBar.refreshButtons();
        // Stops the pull-to-refresh spinner once the page has loaded.
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        android.support.v4.media.b_2.t("==> onPageStarted, url: ", url, NewsActivity.LOG);

        activity.backItem.disabled = !view.canGoBack();
        activity.forwardItem.disabled = !view.canGoForward();
        activity.titleBar.refreshButtons();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        NewsActivity.LOG.error("==> onReceivedError, errorCode: " + error.getErrorCode() + ", description: " + error.getDescription(),
                null);
        // The toast is skipped once the activity is finishing or destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Toast.makeText(activity, activity.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        }

        // The spinner stops whether or not the toast was shown.
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        NewsActivity.LOG.error("==> onReceivedSslError", null);

        NewsActivity activity = this.activity;
        ThinkDialogFragment.Builder aB = new ThinkDialogFragment.Builder(activity);
        aB.setMessage(R.string.ssl_error_message);
        aB.setPositiveButton(com.ironsource.sdk.mediation.R.string.yes, new SslProceedListener(handler, 0));
        aB.setNegativeButton(com.ironsource.sdk.mediation.R.string.no, new SslCancelListener(handler, 0));
        Dialog dialog = aB.create();
        dialog.setOwnerActivity(activity);
        dialog.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (handleUrl(uri)) {
            return true;
        }
        // Links that handleUrl leaves alone fall back to the default WebViewClient decision.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (handleUrl(uri)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored. Exceptions from startActivity reach the caller, which catches
        // them in handleUrl.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

/*
 * Links the privacy policy WebView's page loads to the activity's SwipeRefreshLayout. The refresh
 * spinner turns on when a page starts and off when it finishes. Failures of the main page are
 * logged through the activity's logger. Failures of sub-resources such as images or scripts are
 * not logged.
 */
package main;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ora.lib.main.ui.activity.PrivacyPolicyActivity;

/**
 * Shows the privacy policy page's loading state in the screen's refresh indicator, and logs a
 * page that fails to load.
 */
public final class PolicyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PolicyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The layout field may be null, so every access checks it before setting the spinner.
        if (activity.swipeRefreshLayout != null) {
            activity.swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.swipeRefreshLayout != null) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only a main-frame failure means the policy page itself failed to load.
        if (request.isForMainFrame()) {
            PrivacyPolicyActivity.logger.error("Failed to load the privacy policy: " + error.getDescription(), null);
        }
    }
}

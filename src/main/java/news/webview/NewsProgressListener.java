/*
 * Reports a WebView's loading progress to NewsActivity. Below 100, it shows the progress bar at
 * the current value. At 100 or more, it hides the bar, sets the back and forward items from the
 * WebView's history, and refreshes the title bar buttons.
 */
package news.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.ThWebView;

import ora.lib.news.ui.activity.NewsActivity;

public final class NewsProgressListener extends ThWebView.DialogChromeClient {
    public final NewsActivity activity;

    public NewsProgressListener(NewsActivity newsActivity, FragmentActivity activity) {
        super(activity);
        this.activity = newsActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        NewsActivity.LOG.debug("==> onProgressChanged, newProgress: " + newProgress);

        NewsActivity activity = this.activity;
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.backItem.disabled = !view.canGoBack();
            activity.forwardItem.disabled = !view.canGoForward();
            // Called after both flags are set, so the buttons are redrawn with both new values.
            activity.titleBar.refreshButtons();
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}

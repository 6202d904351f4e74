/*
 * Turns a WebView download request into the save-download dialog. The dialog receives the download
 * url, the page's current url and the MIME type.
 */
package browser;

import android.webkit.DownloadListener;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

public final class DownloadStartListener implements DownloadListener {
    public final WebBrowserActivity activity;

    public DownloadStartListener(WebBrowserActivity from) {
        activity = from;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        WebBrowserActivity.LOG.c("onDownloadStart. Url: " + url + ", mimeType: " + mimeType + ", contentLength: " + contentLength);
        // The user agent, content disposition and length do not reach the dialog; the length
        // appears only in the log.
        WebBrowserActivity.SaveDownloadDialogFragment
                .newInstance(url, activity.webView.getUrl(), mimeType)
                .showSafely(activity, "SaveImageDialogFragment");
    }
}

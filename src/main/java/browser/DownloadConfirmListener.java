/*
 * Confirms a download chosen in the save dialog. When storage permissions are already held, it
 * shows a short toast and asks the presenter to download the url under the given file name.
 * Otherwise it requests those permissions and hands the url and file name to the request's
 * callback.
 */
package browser;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.media3.exoplayer.analytics.b0_2;

import clean.master.antivirus.battery.ora.R;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final WebBrowserActivity.SaveDownloadDialogFragment fragment;
    public final String url;
    public final String fileName;

    public DownloadConfirmListener(WebBrowserActivity.SaveDownloadDialogFragment saveDownloadDialogFragment, String url, String fileName) {
        this.fragment = saveDownloadDialogFragment;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WebBrowserActivity webBrowserActivity = (WebBrowserActivity) this.fragment.getActivity();
        // A dialog no longer attached to an activity does nothing.
        if (webBrowserActivity != null) {
            if (webBrowserActivity.permissionHelper.hasAllPermissions(WebBrowserActivity.STORAGE_PERMISSIONS)) {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(webBrowserActivity.getApplicationContext(), R.string.downloading, 0).show();
                webBrowserActivity.presenterDelegate.getPresenter().download(this.url, this.fileName);
                return;
            }
            // No download starts here. The url and file name travel with the permission request so
            // the download can follow once it is answered.
            webBrowserActivity.permissionHelper.requestPermissions(WebBrowserActivity.STORAGE_PERMISSIONS, new b0_2(webBrowserActivity, this.url, this.fileName));
        }
    }
}

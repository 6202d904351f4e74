/*
 * A dialog button listener that answers a pending SSL error by calling cancel on the WebView's
 * SslErrorHandler, which stops that load. Every type value takes this same action, and the clicked
 * button index is not read.
 */
package news.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;


public final class SslCancelListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SslErrorHandler handler;

    public SslCancelListener(SslErrorHandler handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                handler.cancel();
                return;
            default: {
                handler.cancel();
                return;
            }
        }
    }
}

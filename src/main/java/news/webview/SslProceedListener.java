/*
 * A dialog button listener that answers a pending SSL error by calling proceed on the WebView's
 * SslErrorHandler, so the WebView continues loading despite the error. Every type value takes this
 * same action, and the clicked button index is not read.
 */
package news.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;


public final class SslProceedListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SslErrorHandler handler;

    public SslProceedListener(SslErrorHandler handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                handler.proceed();
                return;
            default: {
                handler.proceed();
                return;
            }
        }
    }
}

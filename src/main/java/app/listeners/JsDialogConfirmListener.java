/*
 * Resolves a JavaScript dialog from a button press: mode 0 forwards the result, dialog and button
 * to la_2$h.a, and every other mode confirms the result.
 */
package app.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.la_2$h;

public final class JsDialogConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final JsResult jsResult;

    public JsDialogConfirmListener(JsResult jsResult, int mode) {
        this.mode = mode;
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        JsResult jsResult = this.jsResult;
        switch (mode) {
            case 0: {
                la_2$h.a(jsResult, dialog, which);
                return;
            }
            default: {
                // Confirming resolves the page's pending dialog as accepted.
                jsResult.confirm();
                return;
            }
        }
    }
}

/*
 * Copies a dialog's text to the clipboard when one of its buttons is pressed. host must be a
 * Fragment and payload a String, because both are cast without checks when the button is pressed.
 */
package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/**
 * Dialog button listener; type 1 (the only one its callers pass: the ads debug TCString dialog's
 * "Copy") puts the text on the clipboard.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object host;
    public final Object payload;

    public DialogClickListener(int type, Object host, Object payload) {
        this.type = type;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 1:
            // Every type value reaches this copy branch, so the type never changes the outcome.
            default: {
                Context context = ((Fragment) host).getContext();
                // A fragment that is not attached has no context, and the click is then ignored.
                if (context == null) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // The clip gets the label TCString and the payload text as given.
                    clipboard.setPrimaryClip(ClipData.newPlainText("TCString", (String) payload));
                }
            }
        }
    }
}

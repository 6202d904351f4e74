/*
 * Dialog button listener that closes its dialog on any button press, whatever the button.
 */
package app.license.upgrade;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

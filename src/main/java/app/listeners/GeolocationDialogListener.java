/*
 * Answers a geolocation permission prompt from a dialog button. Mode 0 forwards the callback,
 * origin, dialog and button to la_2$h.a, mode 1 answers the callback directly, and any other mode
 * does nothing. The argument must be the origin string the callback was raised for.
 */
package app.listeners;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

import com.inmobi.media.la_2$h;

public final class GeolocationDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public GeolocationDialogListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        Object argumentObject = this.argument;
        Object targetObject = this.target;
        switch (mode) {
            case 0: {
                la_2$h.a((GeolocationPermissions.Callback) targetObject, (String) argumentObject, dialog, which);
                return;
            }
            case 1: {
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) targetObject;
                String origin = (String) argumentObject;
                // Calling invoke with allow set to false and retain set to true denies the origin
                // and asks the web view to remember that denial.
                callback.invoke(origin, false, true);
                return;
            }
        }
    }
}

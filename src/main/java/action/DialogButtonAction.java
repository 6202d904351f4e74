/*
 * A dialog button listener built with an action id, a target and an extra value. The id decides
 * how the other two are cast and used: id 0 grants a web page's geolocation request, and id 2
 * saves a number picked in the developer screen's dialog and then refreshes that screen.
 */
package action;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

import ora.lib.main.ui.activity.developer.DeveloperActivity;

// Dispatches a dialog button click according to the action id.
public final class DialogButtonAction implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object extra;

    public DialogButtonAction(int actionId, Object target, Object extra) {
        this.actionId = actionId;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionId) {
            case 0: {
                // ThWebView: the page may use the location; the answer is kept for its origin.
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) target;
                // In invoke(origin, allow, retain), both flags are true, so the origin in extra is
                // allowed and the grant is kept beyond this request.
                callback.invoke((String) extra, true, true);
                break;
            }
            case 2: {
                // Developer console: save the picked user random number and show it in the list.
                DeveloperActivity.UserRandomNumberDialog fragment = (DeveloperActivity.UserRandomNumberDialog) target;
                NumberPicker numberPicker = (NumberPicker) extra;
                DeveloperActivity activity = (DeveloperActivity) fragment.getActivity();
                // A fragment no longer attached to an activity returns null here, and the click
                // then saves nothing.
                if (activity == null) {
                    return;
                }
                // Mode 0 is Context.MODE_PRIVATE, so the "main" preferences file is private to the
                // app.
                SharedPreferences prefs = activity.getSharedPreferences("main", 0);
                // The editor stays null when no preferences object is returned, and the write is
                // then skipped while the refresh below still runs.
                SharedPreferences.Editor edit = prefs != null ? prefs.edit() : null;
                if (edit != null) {
                    edit.putInt("user_random_number", numberPicker.getValue());
                    edit.apply();
                }
                // The refresh runs after apply(), so the info section reads the number that was
                // just written.
                activity.setupInfoSection();
                break;
            }
            // Id 1 and any other unlisted id close the dialog without any further action.
            default:
                break;
        }
    }
}

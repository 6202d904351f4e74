/*
 * Fills the update-content text view of a SimpleAdapter row with a string value.
 */
package app.shell;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.appupdate.UpdateDialogFragment;

public final class UpdateContentBinder implements SimpleAdapter.ViewBinder {
    @Override // android.widget.SimpleAdapter.ViewBinder
    public final boolean setViewValue(View view, Object obj, String str) {
        int defaultIndex = UpdateDialogFragment.DEFAULT_INDEX;
        // Returning false on null lets SimpleAdapter bind the view its own way. Any other value
        // returns true, even for views this method does not touch, which tells SimpleAdapter that
        // binding is done.
        if (obj == null) {
            return false;
        }
        if (view.getId() == R.id.tv_list_item_update_content) {
            ((TextView) view).setText((String) obj);
        }
        return true;
    }
}

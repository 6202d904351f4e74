/*
 * Builds the confirmation dialog shown before screenshots are cleaned, putting the selected count
 * and total byte size from its arguments into two description lines. The Clean button is bound to
 * a DialogButtonListener holding this fragment, and Cancel is given no listener.
 */
package screenshot3;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.core.SizeFormatter;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.privacy.dialog.DialogButtonListener;

public class ConfirmCleanScreenshotsDialog extends ThinkDialogFragment.ActivityDialogFragment<FragmentActivity> {

    public static final int DEFAULT_INDEX = 0;

    public interface ConfirmCallback {
        void onConfirm();
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        Object[] sizeArgs = new Object[1];
        Object[] countArgs = new Object[1];
        // The arguments are dereferenced without a check, so the fragment must be created with a
        // bundle. A missing "count" or "size" key reads as 0.
        Bundle arguments = this.getArguments();
        int count = arguments.getInt("count");
        long size = arguments.getLong("size");
        View content = View.inflate(this.getContext(), R.layout.dialog_confirm_clean_screenshots, null);
        TextView view = content.findViewById(R.id.tv_selected_count_desc);
        TextView view2 = content.findViewById(R.id.tv_total_size_desc);
        countArgs[0] = count;
        view.setText(this.getString(R.string.desc_selected_screenshot_count, countArgs));
        // The byte count is formatted before it goes into the size string, so the template
        // receives text rather than a raw long.
        sizeArgs[0] = SizeFormatter.formatSize(1, size);
        view2.setText(this.getString(R.string.desc_total_size_of_photos, sizeArgs));
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getContext());
        builder.setTitle(R.string.dialog_title_confirm_to_clean);
        builder.customView = content;
        builder.setPositiveButton(R.string.clean, new DialogButtonListener(this, 9));
        builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
        return builder.create();
    }
}

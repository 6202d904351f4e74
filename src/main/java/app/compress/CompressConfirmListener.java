/*
 * Handles the confirm button of the photo compress dialog: it collects the paths of the activity's
 * selected photos, starts the compressing screen with them and the chosen quality, then closes the
 * selection screen and logs an analytics event. The quality is fixed when the listener is built,
 * while the activity is looked up on each click.
 */
package app.compress;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import analytics.Analytics;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ora.lib.jalrivia.ui.activity.JalriViaSelectActivity;
import ora.lib.jalrivia.ui.activity.PhotoCompressingActivity;

public final class CompressConfirmListener implements DialogInterface.OnClickListener {
    public final JalriViaSelectActivity.ConfirmCompressDialogFragment dialogFragment;
    public final int quality;

    public CompressConfirmListener(JalriViaSelectActivity.ConfirmCompressDialogFragment confirmCompressDialogFragment, int i) {
        this.dialogFragment = confirmCompressDialogFragment;
        this.quality = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        JalriViaSelectActivity jalriViaSelectActivity = (JalriViaSelectActivity) this.dialogFragment.getActivity();
        // A detached fragment gives no activity, so the click then does nothing and no intent is
        // sent.
        if (jalriViaSelectActivity == null) {
            return;
        }
        // ItemIdMapper(0) maps each selected PhotoImage to its path.
        List list = (List) jalriViaSelectActivity.selectedItems.stream().map(new ItemIdMapper(0)).collect(Collectors.toList());
        Intent intent = new Intent(jalriViaSelectActivity, PhotoCompressingActivity.class);
        intent.putExtra("CompressQuality", this.quality);
        // Wrapping in ArrayList gives a Serializable type, so this putExtra call resolves to the
        // Serializable overload.
        intent.putExtra("photocompressor://imagelist", new ArrayList(list));
        startActivitySafely(jalriViaSelectActivity, intent);
        // The selection screen closes (without its leaving interstitial) once the compressing
        // screen is on its way.
        jalriViaSelectActivity.finishActivity();
        Analytics.getInstance().sendEvent("click_compress_selected_photo", null);
    }

    /**
     * Logs the call first, then starts the activity; a null intent is dropped after the log line.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

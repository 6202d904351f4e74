/*
 * Handles clicks on the compressing screen, choosing its behavior from the action code. Code 0
 * asks the user to confirm cancelling the compression, and any other code runs the activity's
 * back-press action.
 */
package ora.lib.videocompress.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.view.View;

import clean.master.antivirus.battery.ora.R;


public class CompressingClickListener implements View.OnClickListener {

  public final int action;
  public final VideoCompressingActivity activity;

  public CompressingClickListener(final VideoCompressingActivity activity, final int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    switch (action) {
      case 0:
        VideoCompressingActivity activity1 = activity;
        int i = VideoCompressingActivity.DEFAULT_ID;
        activity1.getClass();
        final ThinkDialogFragment.Builder alert = new ThinkDialogFragment.Builder(activity1);
        alert.setMessage(R.string.dialog_msg_cancel_compression);
        // No has no listener, so it only closes the dialog.
        alert.setNegativeButton(R.string.no, null);
        alert.setPositiveButton(R.string.yes, new com.applovin.impl.sdk.b_2.g_2(activity1, 10));
        // The dialog is kept in progressDialog, and the dismiss listener clears that field again
        // when the dialog closes.
        activity1.progressDialog = alert.create();
        activity1.progressDialog.setOnDismissListener(new ActivityDismissListener(activity1));
        activity1.progressDialog.show();
        break;
      default:
        activity.backPressAction.run();
        break;
    }
  }
}

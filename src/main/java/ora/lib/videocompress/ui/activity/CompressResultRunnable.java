/*
 * Finishes the saving of compressed videos. Unless the activity is finishing, it dismisses the
 * saving progress dialog found by its fragment tag and shows a plural toast saying how many videos
 * were replaced or saved. After 1500 ms it posts a follow-up action on the activity's handler.
 */
package ora.lib.videocompress.ui.activity;

import android.widget.Toast;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import analytics.userid.ActionRunnable2;

public class CompressResultRunnable implements Runnable {

  public final VideoCompressingActivity activity;
  public final boolean replaced;
  public final int count;

  public CompressResultRunnable(final VideoCompressingActivity activity,
                                final boolean replaced,
                                final int count) {
    this.activity = activity;
    this.replaced = replaced;
    this.count = count;
  }

  @Override
  public void run() {
    int i = VideoCompressingActivity.DEFAULT_ID;
    // Returning early skips the dialog, the toast and the delayed action once the activity is
    // closing.
    if (activity.isFinishing()) {
      return;
    }

    ProgressDialogFragment progressDialog =
            (ProgressDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("SaveResultProgressDialogFragment");
    // The dialog may already be gone, so a missing fragment is simply skipped.
    if (progressDialog != null) {
      progressDialog.dismissSafely(activity);
    }

    final boolean replaced = this.replaced;
    final int count = this.count;
    if (replaced) {
      // count picks the plural form and also fills the message, so 3 gives the plural text with 3
      // in it.
      Toast.makeText(
              activity,  activity.getResources().getQuantityString(R.plurals.toast_video_replaced, count, count),
              Toast.LENGTH_SHORT).show();
    }
    else {
      Toast.makeText(
              activity, activity.getResources().getQuantityString(R.plurals.toast_video_saved, count, count),
              Toast.LENGTH_SHORT).show();
    }
    activity.handler.postDelayed(new ActionRunnable2(activity, 22), 1500);
  }
}

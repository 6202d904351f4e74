/*
 * Clears the activity's progressDialog field when the dialog it is attached to is dismissed, so
 * the activity stops holding a closed dialog.
 */
package ora.lib.videocompress.ui.activity;

import android.content.DialogInterface;

public class ActivityDismissListener implements DialogInterface.OnDismissListener {

  public final VideoCompressingActivity activity;

  public ActivityDismissListener(final VideoCompressingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(final DialogInterface dialogInterface) {
    activity.progressDialog = null;
  }
}

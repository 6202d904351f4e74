/*
 * Click handler that closes the recycled photo preview activity it was given, so the clicked view
 * acts as a back button.
 */
package alvavel.ui.listener;

import android.view.View;

import ora.lib.alvavel.ui.activity.RecycledPhotoPreviewActivity;

public final class RecycledPreviewBackListener implements View.OnClickListener {
    public final RecycledPhotoPreviewActivity activity;

    public RecycledPreviewBackListener(RecycledPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

/*
 * Shows a non-cancelable star-rating dialog in an otherwise empty activity and finishes the
 * activity when the dialog is dismissed. A selected star count is handled on a later turn of the
 * main looper instead of inside the selection callback itself.
 */
package ora.lib.common.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.applovin.impl.adview.l0_2;

import app.rate.RateStarDialog;

import base.BaseDialogActivity;

public class RateStartsActivity extends BaseDialogActivity {

    @Override
    public final void showGuideDialog() {

        RateStarsDialogFragment rateStarsDialogFragment;
        try {
            rateStarsDialogFragment = new RateStarsDialogFragment();
            rateStarsDialogFragment.setCancelable(false);
            // Showing after the activity has saved its state throws IllegalStateException. The
            // exception is ignored, so no dialog appears in that case.
            rateStarsDialogFragment.show(this.getSupportFragmentManager(), "ActivityRateStarsDialogFragment");
        } catch (IllegalStateException e) {
        }
    }

    public static class RateStarsDialogFragment extends RateStarDialog {

        // Runs from the posted runnable; only forwards while the fragment is still attached
        public static void dispatchStarsSelected(RateStarsDialogFragment fragment, int starCount) {
            if (fragment.getActivity() != null) {
                fragment.superOnStarsSelected(starCount);
            }
        }

        @Override
        public final void onStarsSelected(int starCount) {
            // The selection is posted to the main looper rather than handled inline, so it runs
            // after the current callback has returned.
            new Handler(Looper.getMainLooper()).post(new l0_2(this, starCount, 3));
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {

            Activity activity = getActivity();
            // The activity is finished before the parent's dismiss handling runs.
            if (activity != null) {
                activity.finish();
            }
            super.onDismiss(dialog);
        }

        /**
         * Exposes the parent's onStarsSelected to the static helper, since the override here only
         * posts.
         */
        private void superOnStarsSelected(int starCount) {
            super.onStarsSelected(starCount);
        }
    }


}

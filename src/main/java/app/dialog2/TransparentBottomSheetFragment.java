/*
 * On every start, looks up the bottom sheet container in the dialog's window and gives it a
 * transparent background.
 */
package app.dialog2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import clean.master.antivirus.battery.ora.R;

public abstract class TransparentBottomSheetFragment extends BottomSheetDialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        // The lookup runs after super.onStart has shown the dialog, and getDialog must return a
        // BottomSheetDialog or this cast fails.
        View view = ((BottomSheetDialog) getDialog()).getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(R.color.transparent);
    }
}

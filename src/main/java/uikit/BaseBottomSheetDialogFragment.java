/*
 * Makes a bottom sheet dialog fragment that carries the app's shared show/dismiss helper, built
 * around this fragment.
 */
package uikit;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.dialog2.ConfirmExitScanDialogController;

/**
 * A bottom sheet shown through the same show/dismiss helper as the app's dialogs, so a sheet
 * requested while its activity is paused is shown on resume.
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Created with the fragment itself, so a subclass uses it to show or dismiss this sheet.
     */
    public final ConfirmExitScanDialogController dialogHelper = new ConfirmExitScanDialogController(this);
}

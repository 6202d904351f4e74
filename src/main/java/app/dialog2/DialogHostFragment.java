/*
 * Transparent bottom sheet fragments that each build a ConfirmExitScanDialogController with the
 * fragment itself as the dialog to show, in a plain form and a nested generic form.
 */
package app.dialog2;

import androidx.fragment.app.Fragment;

public class DialogHostFragment extends TransparentBottomSheetFragment {
    public static class TypedDialogHostFragment<HOST_FRAGMENT extends Fragment> extends TransparentBottomSheetFragment {
        public final ConfirmExitScanDialogController delegate = new ConfirmExitScanDialogController(this);
    }

    public final ConfirmExitScanDialogController delegate = new ConfirmExitScanDialogController(this);
}

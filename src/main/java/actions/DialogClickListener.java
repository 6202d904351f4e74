/*
 * A click listener that keeps a case id and a target; only case 18 acts, and it dismisses the
 * target dialog.
 */
package actions;

import android.view.View;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/**
 * Click listener of the main screen's dialogs, by case id.
 * 18: close button (iv_close) of the suggest-post-notification dialog: dismisses the dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * a holds the case id and b holds the target, while the constructor takes them in the reverse
     * order.
     */
    public final int a;
    public final Object b;

    public DialogClickListener(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (a) {
            case 18: {
                ThinkDialogFragment dialog = (ThinkDialogFragment) b;
                // The dialog's own activity is passed to dismissSafely.
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            default:
                break;
        }
    }
}

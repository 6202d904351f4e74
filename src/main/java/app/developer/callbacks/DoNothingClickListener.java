package app.developer.callbacks;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
public final class DoNothingClickListener implements DialogInterface.OnClickListener {
    /**
     * Clicking runs only the dialog's own default handling; this listener adds nothing.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

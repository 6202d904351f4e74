/*
 * Frameless DialogFragment base. On creation it resolves the thNoFrameDialogTheme attribute from
 * the host activity's theme and applies it with STYLE_NO_FRAME, using ThDialogFragment when the
 * attribute gives no resource. createAlertDialog queues an ActivityRunnable on the main looper,
 * then returns a dialog built from the host activity.
 */
package com.welvelix.common.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import clean.master.antivirus.battery.ora.R;

import app.listeners.ActivityRunnable;

/**
 * Dialog fragment base that shows without a frame and builds its dialogs through
 * ThinkDialogFragment.Builder.
 */
public abstract class BaseThinkDialogFragment extends DialogFragment {

    public static final int DEFAULT_FLAG = 0;

    public final AlertDialog createAlertDialog() {

        // Posting queues the runnable behind the current main-loop message, so it runs only after
        // this method has returned the dialog.
        new Handler(Looper.getMainLooper()).post(new ActivityRunnable(this, 4));

        ThinkDialogFragment.Builder dialogBuilder;
        dialogBuilder = new ThinkDialogFragment.Builder(getActivity());

        return dialogBuilder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        if (activity != null) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.thNoFrameDialogTheme, typedValue, true);
            int noFrameDialogThemeId = typedValue.resourceId;

            // A resourceId of 0 means the attribute did not resolve to a resource in the activity
            // theme.
            if (noFrameDialogThemeId == 0) {
                noFrameDialogThemeId = R.style.ThDialogFragment;
            }
            setStyle(DialogFragment.STYLE_NO_FRAME, noFrameDialogThemeId);
        }
    }
}

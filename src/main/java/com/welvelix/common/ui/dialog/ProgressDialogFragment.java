/*
 * Dialog fragment that rebuilds its view from a Parcelable Parameter each time onCreateDialog
 * runs. The message, bar mode, max and cancelability come back from the arguments. showCounting
 * packs a Parameter into the arguments and shows the fragment under a tag. updateProgress finds
 * the fragment by that tag and calls setCurrentProgress, which records the value and moves the bar
 * once the views exist. A user cancel is passed on to listener after the default handling.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;

/**
 * A dialog with a message and a progress bar. Its {@link Parameter} comes in the arguments under
 * "parameter"; an indeterminate dialog spins, a determinate one counts up to max.
 */
public class ProgressDialogFragment extends ThinkDialogFragment {

    /** Told when the user cancels the dialog. */
    public interface Listener {
        /**
         * Called from onCancel, so it fires only for a user cancel, not for a dismiss made in
         * code.
         */
        void onProgressDialogCancelled(ProgressDialogFragment fragment);
    }

    /** Told when the user taps the link text (FragmentLinkSpan) of the dialog. */
    public interface LinkListener {
        void onLinkClicked(ProgressDialogFragment fragment, String linkText);
    }

    /**
     * Null until onCreateDialog runs; setCurrentProgress checks for that.
     */
    public Parameter parameter;
    /**
     * A plain field that is not in the arguments, so a recreated fragment starts with no listener
     * until one is set again.
     */
    public Listener listener;
    public LinkListener linkListener;
    /** elapsedRealtime() when the dialog was created. */
    public long showTime;
    public TextView messageView;
    public ProgressBar progressBar;
    public TextView progressText;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments or no parameter, the defaults apply: an indeterminate, cancelable
        // dialog with no message.
        parameter = args != null ? (Parameter) args.getParcelable("parameter") : null;
        if (parameter == null) {
            parameter = new Parameter();
        }
        // Reset every time the dialog is built, including after recreation.
        showTime = SystemClock.elapsedRealtime();
        // Inflated with no parent because the builder's setView attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.th_dialog_progress, null);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        progressText = (TextView) view.findViewById(R.id.tv_progress);
        messageView.setText(parameter.message);
        progressBar.setIndeterminate(parameter.indeterminate);
        // An indeterminate bar hides the count text. A determinate one gets its max before the
        // progress, so the value is not clamped to an older max.
        if (parameter.indeterminate) {
            progressText.setVisibility(View.GONE);
        } else {
            progressBar.setMax(parameter.max);
            setCurrentProgress(parameter.progress);
        }
        // This is the fragment's cancelable flag, which governs back and outside touches for the
        // dialog it shows.
        setCancelable(parameter.cancelable);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setView(view);
        // A null title leaves the dialog without a title area.
        if (parameter.title != null) {
            builder.setTitle(parameter.title);
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onProgressDialogCancelled(this);
        }
    }

    /** Moves a determinate bar to progress (of max) and shows "progress/max". */
    public void setCurrentProgress(int progress) {
        // The value is recorded even when the views don't exist yet.
        if (parameter != null) {
            parameter.progress = progress;
        }
        // Before onCreateDialog the views are null, so an early update only stores the value.
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        // Progress 3 with max 10 shows "3/10".
        progressText.setText(progress + "/" + progressBar.getMax());
    }

    /**
     * Shows a progress dialog with message for the task id under tag; it counts up to max (a
     * determinate bar) when max is above 0, else it spins.
     */
    public static void showCounting(FragmentActivity activity, String message, int max, String id, String tag) {
        Parameter parameter = new Parameter();
        parameter.message = message;
        parameter.max = max;
        // A max of 0 or below keeps the default indeterminate bar. A max of 10 gives a determinate
        // bar that starts at 0/10.
        if (max > 0) {
            parameter.indeterminate = false;
        }
        parameter.id = id;
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    /** Moves the progress dialog shown under tag to progress, if it is still there. */
    public static void updateProgress(FragmentActivity activity, String tag, int progress) {
        // Null once the dialog is gone, so late updates are dropped. The cast assumes the tag is
        // used only for a ProgressDialogFragment.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            ((ProgressDialogFragment) fragment).setCurrentProgress(progress);
        }
    }

    /** What a progress dialog shows; travels in the arguments. */
    public static class Parameter implements Parcelable {
        public String id;
        public String title;
        public String message;
        /**
         * Defaults to a spinning bar; only showCounting or callers switch it off.
         */
        public boolean indeterminate = true;
        public int max;
        public int progress;
        public boolean cancelable = true;
        /** The dialog stays at least this long (ms) before it is closed on completion. */
        public long minShowDuration;
        public String linkText;

        public Parameter() {
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them; a mismatch shifts
         * every later value.
         */
        protected Parameter(Parcel in) {
            id = in.readString();
            title = in.readString();
            message = in.readString();
            // Booleans travel as 1 or 0 ints.
            indeterminate = in.readInt() != 0;
            max = in.readInt();
            progress = in.readInt();
            cancelable = in.readInt() != 0;
            minShowDuration = in.readLong();
            linkText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order: id, title, message, indeterminate, max, progress, cancelable,
            // minShowDuration, linkText; keep it in step with the Parcel constructor.
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(message);
            dest.writeInt(indeterminate ? 1 : 0);
            dest.writeInt(max);
            dest.writeInt(progress);
            dest.writeInt(cancelable ? 1 : 0);
            dest.writeLong(minShowDuration);
            dest.writeString(linkText);
        }

        @Override
        public int describeContents() {
            // Holds no file descriptors.
            return 0;
        }

        public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
            @Override
            public Parameter createFromParcel(Parcel in) {
                return new Parameter(in);
            }

            @Override
            public Parameter[] newArray(int size) {
                return new Parameter[size];
            }
        };
    }
}

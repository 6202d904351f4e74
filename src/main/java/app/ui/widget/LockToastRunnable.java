/*
 * Shows a short toast, centered at the bottom and raised by params.yOffset, with the message about
 * locking apps after the device locks. It inflates a custom toast layout unless ToastSupport asks
 * for the system toast or no inflater is available. In those two cases Toast.makeText is used with
 * the same text, duration and gravity. Any exception, including one from a null context in params,
 * goes to the crash reporter instead of escaping run.
 */
package app.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import clean.master.antivirus.battery.ora.R;

import compat.ToastSupport;
import logging.CrashReporter;

public final class LockToastRunnable implements Runnable {
    public final ToastParams params;
    public LockToastRunnable(ToastParams params) {
        this.params = params;
    }
    @Override
    public final void run() {
        try {
            ToastParams params = this.params;
            LayoutInflater inflater = (LayoutInflater) params.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The custom path needs an inflater to build its view, so a missing
            // LAYOUT_INFLATER_SERVICE falls back to the plain system toast.
            if (!ToastSupport.useSystemToast() && inflater != null) {
                View view = inflater.inflate(R.layout.view_custom_toast, null);
                TextView messageView = view.findViewById(com.bytedance.R.id.text);
                messageView.setText(R.string.toast_lock_apps_after_device_locked);

                Toast toast = new Toast(params.context.getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, params.yOffset);
                toast.show();

            } else {
                Toast toast = Toast.makeText(params.context.getApplicationContext(), R.string.toast_lock_apps_after_device_locked, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, params.yOffset);
                toast.show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }
    }
}

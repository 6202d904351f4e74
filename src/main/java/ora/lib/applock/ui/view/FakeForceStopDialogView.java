/*
 * Shows a dialog-like panel with a message and an OK button, inflated into this frame. LockingView
 * places it in its disguise container and supplies the listener. The OK button gets a click
 * handler and a long-click handler, and each is built around this view.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import app.ui.widget.ActionLongClickListener;

public class FakeForceStopDialogView extends FrameLayout {

    public final TextView messageView;

    public FakeForceStopListener listener;

    public FakeForceStopDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated content inside this frame, so findViewById works on
        // either the frame or the returned view.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_fake_force_stop_dialog,
                this, true);
        messageView = dialogView.findViewById(R.id.tv_message);
        Button btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 7));
        btnOk.setOnLongClickListener(new ActionLongClickListener(this, 0));
    }

    public void setFakeForceStopListener(FakeForceStopListener listener) {
        this.listener = listener;
    }

    public void setDialogMessage(String message) {
        messageView.setText(message);
    }

    public interface FakeForceStopListener {
    }
}

/*
 * Shows a junk-clean reminder whose size comes from the junk_size_to_clean extra, and closes at
 * once when that extra is missing or empty. One click handler serves all three buttons. Clean now
 * logs an analytics event, opens PrepareScanJunkActivity and finishes; more opens a dialog
 * offering to disable the reminder; close finishes.
 */
package ora.lib.mireria.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.listeners.DialogActionListener;

import analytics.Analytics;

import app.base.BaseActivity;

public class SuggestMireRiaActivity extends BaseActivity implements View.OnClickListener {
    public TextView messageView;

    @Override
    public void onClick(View v) {
        // The view id picks the action; clicks from any other id are ignored.
        int id = v.getId();
        if (id == R.id.btn_clean_now) {
            Analytics.getInstance().sendEvent("click_clean_in_junk_reminder", null);
            safedkStartActivity(this, new Intent(this, PrepareScanJunkActivity.class));
            finish();
        } else if (id == R.id.btn_more) {
            // The tag passed to showSafely names this fragment instance.
            new DisableMireRiaRemindDialog().showSafely(this, "DisableMireRiaReminderDialogFragment");
        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_junk_clean);
        messageView = findViewById(R.id.tv_msg);
        View close = (ImageView) findViewById(R.id.btn_close);
        ImageView more = findViewById(R.id.btn_more);
        Button btnCleanNow = findViewById(R.id.btn_clean_now);
        btnCleanNow.setOnClickListener(this);
        close.setOnClickListener(this);
        more.setOnClickListener(this);
        // The size string is inserted into the message resource and parsed as HTML, so markup in
        // that resource is rendered.
        String junkSize = getIntent().getStringExtra("junk_size_to_clean");
        if (!TextUtils.isEmpty(junkSize)) {
            messageView.setText(Html.fromHtml(getString(R.string.msg_remind_auto_junk_clean, junkSize)));
        } else {
            finish();
        }
    }

    // Logs the call, then starts the activity if there is an intent
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Confirms disabling the reminder; the positive button's listener does the work, and the
     * negative button is given no listener.
     */
    public static class DisableMireRiaRemindDialog extends ThinkDialogFragment.ActivityDialogFragment<SuggestMireRiaActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final Context context = getActivity();
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(context);
            builder.setTitle(R.string.title_junk_clean);
            builder.message = context.getString(R.string.desc_disable_junk_clean_remind);
            builder.setPositiveButton(R.string.disable, new DialogActionListener(this, 7));
            builder.setNegativeButton(R.string.not_now, null);
            // The custom-color flag makes the builder draw the negative button in this gray.
            int textColor = ContextCompat.getColor(getActivity(), R.color.th_text_gray);
            builder.useCustomNegativeColor = true;
            builder.negativeButtonColor = textColor;
            return builder.create();
        }
    }

}

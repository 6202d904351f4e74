/*
 * Password-reset screen that shows the security question stored under "security_question" in the
 * "app_lock" preferences, along with an answer field and a confirm button. The answer field is
 * kept in a field rather than a local, so it stays reachable through the activity after onCreate,
 * while the confirm click is handled by a listener built with this activity.
 */
package ora.lib.applock.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;

public class AppLockResetPasswordActivity extends BaseActivity {
    public EditText answerEditText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock_reset_password);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_reset_password);
        configure.setLeftButton(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 12));
        configure.refresh();

        TextView questionTextView = findViewById(R.id.tv_question);
        SharedPreferences prefs = getSharedPreferences("app_lock", 0);
        // With no stored question the value is null, and setText(null) leaves the question view
        // empty.
        String question = (prefs != null) ? prefs.getString("security_question", null) : null;
        questionTextView.setText(question);

        answerEditText = findViewById(R.id.et_answer);

        View confirmButton = findViewById(R.id.btn_confirm);
        // The confirm listener receives this activity, through which it can reach answerEditText.
        confirmButton.setOnClickListener(new e_2(this, 5));
    }
}

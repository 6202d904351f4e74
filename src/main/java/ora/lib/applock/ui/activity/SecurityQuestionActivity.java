/*
 * Screen where the user picks a security question and types its answer for app lock. onCreate
 * fills both fields from the "app_lock" preferences and decrypts the stored answer. When no
 * question is stored, it falls back to the first entry of the retrieve_pwd_questions array. The
 * nested dialog fragment lists the same question array for picking. The skip link is shown only
 * when the screen is opened during first setup.
 */
package ora.lib.applock.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lockcore.LockPasswordHelper;

import crypto.CipherUtil;

import callback.ListItemClickListener;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import app.listener.SecurityQuestionCloseListener;

public class SecurityQuestionActivity extends BaseLockActivity {
    public static final int INIT_FLAG = 0;
    public boolean isInitAppLock;
    public TextView questionView;
    public EditText answerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock_security_question);

        Intent intent = getIntent();
        // Set by InitLockPinActivity after the first PIN is saved; it is false on any other way
        // in.
        isInitAppLock = intent.getBooleanExtra("intent_is_init_app_lock", false);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_set_security_question);
        configure.setLeftButton(new SecurityQuestionCloseListener(this));
        configure.refresh();

        View selectQuestionArea = findViewById(R.id.v_question);
        selectQuestionArea.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 17));

        questionView = findViewById(R.id.tv_question);
        SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A missing preferences file and a missing key both lead to the array fallback below.
        String question = preferences == null ? null : preferences.getString("security_question", null);
        if (question == null) {
            question = getResources().getStringArray(R.array.retrieve_pwd_questions)[0];
        }

        questionView.setText(question);

        answerView = findViewById(R.id.et_answer);

        preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        String encryptedAnswer = preferences == null ? null : preferences.getString("encrypted_security_answer", null);
        // An empty or absent stored answer leaves the field with null text, which shows as empty.
        // Otherwise the ciphertext is decrypted with LockPasswordHelper.ENCRYPT_KEY.
        String answer = TextUtils.isEmpty(encryptedAnswer) ? null : CipherUtil.decrypt(LockPasswordHelper.ENCRYPT_KEY, encryptedAnswer);
        answerView.setText(answer);

        findViewById(R.id.btn_save).setOnClickListener(new j_2(this, 11));

        TextView tvSkip = findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new d_2(this, 15));
        // The link is only made visible here and never hidden, so outside setup its visibility
        // comes from the layout.
        if (isInitAppLock) {
            tvSkip.setVisibility(View.VISIBLE);
        }
    }

    public static class SecurityQuestionDialog extends ThinkDialogFragment.ActivityDialogFragment<SecurityQuestionActivity> {
        public static final int INIT_FLAG = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            int initFlag = SecurityQuestionActivity.INIT_FLAG;

            // Items follow the array order, so a list position maps straight to an index of
            // retrieve_pwd_questions.
            String[] questions = context.getResources().getStringArray(R.array.retrieve_pwd_questions);
            ArrayList<ThinkDialogFragment.ListItem> items = new ArrayList<>(questions.length);
            int i = 0;
            for (String question : questions) {
                ThinkDialogFragment.ListItem item = new ThinkDialogFragment.ListItem(question);
                item.checked = (i == 1);
                items.add(item);

                i++;
            }

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.question);
            builder.items = items;
            // The click listener gets the same item list the dialog shows, so positions line up.
            builder.itemClickListener = new ListItemClickListener(2, this, items);
            return builder.create();
        }
    }
}

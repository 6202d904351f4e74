/*
 * Shows a guide screen whose text is filled with the app name, drawn under transparent status and
 * navigation bars. Its button uses ButtonClickListener. The BackPressConsumer registered here is
 * enabled from the start and tied to this activity's lifecycle, so back presses are swallowed
 * while the screen is shown.
 */
package ora.lib.main.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import app.main.ButtonClickListener;

import app.base.BaseActivity;

import presenter.DeveloperPresenter;

public class SamsungNeverSleepGuideActivity extends BaseActivity<DeveloperPresenter> {
    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_samsung_never_sleep_guide);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        ((TextView) findViewById(R.id.tv_guide_desc)).setText(getResources().getString(R.string.dialog_msg_samsung_never_sleep_guide, getResources().getString(com.bytedance.R.string.app_name)));
        ((Button) findViewById(R.id.btn_got_it)).setOnClickListener(new ButtonClickListener(this, 1));
        getOnBackPressedDispatcher().addCallback(this, new BackPressConsumer(true));
    }
}

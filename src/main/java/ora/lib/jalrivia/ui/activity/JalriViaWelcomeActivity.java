package ora.lib.jalrivia.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import app.base.BaseMainActivity;

import clean.master.antivirus.battery.ora.R;

import app.shell.ClickAction;

import app.main.ButtonClickListener;

import com.welvelix.common.ui.view.TitleBar;

import scan.ScanProgressListener;

/**
 * Entry screen for photo compression. The start button is enabled from enableStartButton.
 */
public class JalriViaWelcomeActivity extends BaseMainActivity implements ScanProgressListener {

    public Button startButton;

    @Override
    public final void onBackAction() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_compress_welcome);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.d(R.string.title_photo_compress);
        configure.f(new ButtonClickListener(this, 7));
        configure.a();

        findViewById(R.id.btn_start).setOnClickListener(new ClickAction(this, 25));

        this.startButton = findViewById(R.id.btn_start);

        // Permissions are checked only on a fresh create, so a recreated activity does not prompt
        // again.
        if (savedInstanceState == null) {
            checkRequiredPermissions();
        }
    }

    @Override
    public final String getAdTag() {
        // A null tag means this screen has no interstitial.
        return null;
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_photo_compress;
    }

    @Override
    public final void showCompleteAnimation() {
    }

    @Override
    public final void enableStartButton() {
        this.startButton.setEnabled(true);
    }
}

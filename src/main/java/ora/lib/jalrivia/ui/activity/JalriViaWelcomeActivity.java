/*
 * Shows the intro screen for photo compression: a title bar whose left button uses
 * ButtonClickListener, and a start button whose clicks go to a ClickAction. On a first creation,
 * with no saved state, it asks for storage permission, and onPermissionGranted enables the start
 * button.
 */
package ora.lib.jalrivia.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import app.base.BaseMainActivity;

import clean.master.antivirus.battery.ora.R;

import app.shell.ClickAction;

import app.main.ButtonClickListener;

import com.welvelix.common.ui.view.TitleBar;

import scan.ScanProgressListener;

public class JalriViaWelcomeActivity extends BaseMainActivity implements ScanProgressListener {

    public Button startButton;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_compress_welcome);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_photo_compress);
        configure.setLeftButton(new ButtonClickListener(this, 7));
        configure.refresh();

        findViewById(R.id.btn_start).setOnClickListener(new ClickAction(this, 25));

        // Kept as a field so onPermissionGranted can enable the button later.
        this.startButton = findViewById(R.id.btn_start);

        // Skipped when state is restored, so a recreated screen, for example after rotation, does
        // not ask for the permission again.
        if (savedInstanceState == null) {
            requestStoragePermission();
        }
    }

    @Override
    public final String getInterstitialPlacement() {
        // This screen has no interstitial placement.
        return null;
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_photo_compress;
    }

    @Override
    public final void onPendingResume() {
    }

    @Override
    public final void onPermissionGranted() {
        this.startButton.setEnabled(true);
    }

    @Override
    public final void onPermissionDenied() {
        // The base class closes the screen after a refusal.
    }
}

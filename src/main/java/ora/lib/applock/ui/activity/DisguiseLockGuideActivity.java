/*
 * Guide screen for the disguise lock: it plays a Lottie animation from assets and fills the guide
 * and sample-message texts with localized strings. The Try button and a long press on OK are
 * handled by separate listener classes, and both are given this activity. The
 * "should_open_disguise_lock_after_done" extra is read into shouldOpenDisguiseLock when the screen
 * is created. While the TranslationView panel is open, Back closes the panel instead of leaving.
 */
package ora.lib.applock.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import lockui.DisguiseOkLongClickListener;
import lockui.TryDisguiseClickListener;

import ora.lib.common.ui.view.TranslationView;

public class DisguiseLockGuideActivity extends BaseLockActivity {
    public TranslationView translationView;
    public LottieAnimationView lottieAnimationView;
    public boolean shouldOpenDisguiseLock = false;

    @Override
    public final void onBackPressed() {
        // The first Back press closes an open panel; only a press with the panel closed leaves the
        // screen.
        if (translationView.opened) {
            translationView.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disguise_lock_guide);
        // The extra defaults to false when the intent does not carry it.
        shouldOpenDisguiseLock = getIntent().getBooleanExtra("should_open_disguise_lock_after_done", false);

        // Start configure title bar
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_disguise);
        configure.setLeftButton(view -> finish());
        configure.refresh();
        // End configure title bar

        translationView = findViewById(R.id.translation_view);
        lottieAnimationView = findViewById(R.id.lottie_animation);
        // The image folder is set before the animation JSON, so that image assets referenced by
        // the JSON resolve from that folder.
        lottieAnimationView.setImageAssetsFolder("lottie/app_lock/disguise_cover/images");
        lottieAnimationView.setAnimation("lottie/app_lock/disguise_cover/data.json");
        lottieAnimationView.playAnimation();

        // A transparent shadow color means the panel draws no visible shadow.
        translationView.setShadowColor(ContextCompat.getColor(this, R.color.transparent));

        Button btnTry = findViewById(R.id.btn_try);
        btnTry.setOnClickListener(new TryDisguiseClickListener(this));

        TextView tvGuide = findViewById(R.id.tv_guide_desc);
        // The localized OK label is inserted into the guide text so that it matches the button's
        // text.
        tvGuide.setText(getString(R.string.desc_guide_disguise_lock, getString(com.ironsource.sdk.mediation.R.string.ok)));

        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(getString(R.string.dialog_message_fake_force_stop, getString(R.string.photos_app_name)));

        Button okButton = findViewById(R.id.btn_ok);
        // The OK button gets only a long-click listener.
        okButton.setOnLongClickListener(new DisguiseOkLongClickListener(this));
    }
}

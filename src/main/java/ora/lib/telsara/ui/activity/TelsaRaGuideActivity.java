/*
 * First-run guide for notification cleaning. On creation it records in the "notification_clean"
 * preferences that the guide was shown, posts a TaskRunnable to a handler and sends both buttons
 * to this activity's onClick. Tapping open starts TelsaRaMainActivity and finishes this screen.
 * Close or back finishes with result -1. onDestroy stops the star view's shining animator.
 */
package ora.lib.telsara.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.FlashButton;

import app.base.BaseActivity;

import logging.Logger2;

import notificationdata.NotificationDataManager;

import ora.lib.telsara.ui.view.ShiningStarView;

import presenter.DeveloperPresenter;

import scan.ScanProgressListener;

import permissionguide.TaskRunnable;

public class TelsaRaGuideActivity extends BaseActivity<DeveloperPresenter> implements View.OnClickListener, ScanProgressListener {
    public LottieAnimationView guideAnimView;
    public TextView guideDescView;
    public FlashButton openCleanButton;
    public ShiningStarView starView;
    public Handler handler;

    static {
        Logger2.forClass(TelsaRaGuideActivity.class);
    }

    @Override
    public final void onBackPressed() {
        // -1 is Activity.RESULT_OK, so back and the close button report the same result to a
        // caller that started this screen for a result.
        setResult(-1);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_open_clean) {
            startActivity(new Intent(this, TelsaRaMainActivity.class));
            finish();
        } else if (view.getId() == R.id.btn_close) {
            setResult(-1);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_clean_guide);
        handler = new Handler();
        // 标记已展示引导
        SharedPreferences appSettingPreference = NotificationDataManager.getInstance(this).context.getSharedPreferences("notification_clean", MODE_PRIVATE);
        // Writing this flag is what makes TelsaRaMainActivity.onCreate stop sending the user back
        // here. If no preferences object comes back, nothing is written.
        SharedPreferences.Editor editor = appSettingPreference == null ? null : appSettingPreference.edit();
        if (editor != null) {
            editor.putBoolean("notification_clean_show_guide", true);
            editor.apply();
        }
        guideAnimView = findViewById(R.id.lav_guide);
        guideDescView = findViewById(R.id.tv_guide_desc);
        // The runnable is posted rather than run inline, so it runs on a later pass of this
        // thread's message queue, after onCreate has returned and the views found above are set.
        handler.post(new TaskRunnable(this, 23));

        openCleanButton = findViewById(R.id.btn_open_clean);
        openCleanButton.setFlashEnabled(false);
        openCleanButton.setOnClickListener(this);

        View btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        starView = findViewById(R.id.star_view);
    }

    @Override
    public final void onDestroy() {
        ShiningStarView view = starView;
        // The animator is cancelled and cleared before super.onDestroy so it no longer drives the
        // star view once the activity is gone. A null animator means there is nothing to stop.
        ValueAnimator animator = view.shiningAnimator;
        if (animator != null) {
            animator.cancel();
            view.shiningAnimator = null;
        }
        super.onDestroy();
    }
}

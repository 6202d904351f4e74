/*
 * Runs a full-screen boost animation for the game passed in the intent, then shows how long the
 * game has been guarded. onCreate reads the game, loads its round icon, sets up the Lottie view
 * and starts a two-second value animation, and listeners built with this activity drive the
 * progress display and the end of the boost. onResume switches to the guarded view once boostDone
 * is set, and a new intent with a game restarts the boost. Leaving the screen goes through an
 * interstitial ad before the activity really closes, and stopBoost and onDestroy detach the
 * animator and the boost task.
 */
package ora.lib.selmemex.ui.activity;

import com.bumptech.glide.Glide;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ads.helper.RecyclerViewHelper;

import app.ui.animation.ValueUpdateListener;

import app.base.BaseActivity;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;

import logging.Logger2;

import app.core.AppInfoUtil;

import lantevik.ui.GameLaunchAnimListener;

import app.selmemex.task.DeleteGamesTask;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import presenter.DeveloperPresenter;

import ora.lib.selmemex.model.GameApp;

public class SelmeMexAnimActivity extends BaseActivity<DeveloperPresenter> {

    public static final Logger2 LOG = new Logger2("SelmeMexAnimActivity");
    public TextView minutesText;
    public long startTime;
    public boolean boostDone = false;
    public View boostingView;
    public View guardedView;
    public TextView percentageText;
    public Button closeButton;
    public GameApp gameApp;
    public LottieAnimationView lottieView;
    public ValueAnimator animator;
    public DeleteGamesTask boostTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before content is set.
        supportRequestWindowFeature(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_assistant_anim);

        Window window = getWindow();
        AppInfoUtil.prepareStatusBar(window);
        AppInfoUtil.setStatusBarColor(window, ContextCompat.getColor(this, R.color.bg_game_assistant));

        // Without the "start_game_app" extra nothing can be shown, and finish here still goes
        // through the ad flow.
        gameApp = getIntent().getParcelableExtra("start_game_app");
        if (gameApp == null) {
            finish();
            return;
        }

        minutesText = findViewById(R.id.tv_min_value);
        boostingView = this.findViewById(R.id.v_boosting);
        guardedView = this.findViewById(R.id.v_guarded_state);
        ImageView appImageView = this.findViewById(R.id.iv_app);
        percentageText = this.findViewById(R.id.tv_percentage);

        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(gameApp);
        requestBuilder.apply(new RequestOptions().transform(new CircleCrop())).into(appImageView);

        closeButton = this.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 25));

        lottieView = this.findViewById(R.id.lottie_animation);
        lottieView.setMinAndMaxProgress(0.0F, 1.0F);
        lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 1 is restart mode and -1 is infinite repeats, so the Lottie loop runs until cancelled.
        lottieView.setRepeatMode(1);
        lottieView.setRepeatCount(-1);
        lottieView.setAnimation("lottie/game_boost/data.json");
        lottieView.setImageAssetsFolder("lottie/game_boost/images");
        new Handler(Looper.getMainLooper());
        startBoost();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra sets gameApp to null and leaves the current screen state as it is.
        gameApp = intent.getParcelableExtra("start_game_app");
        if (gameApp != null) {
            // Cleared first so onResume shows the boosting view, not the guarded one, until this
            // run ends.
            boostDone = false;
            startBoost();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Elapsed minutes round down with a floor of 1: 150000 ms gives 2 and 30000 ms gives 0,
        // which becomes 1.
        if (boostDone) {
            boostingView.setVisibility(View.GONE);
            guardedView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            long time = System.currentTimeMillis() - startTime;
            int minutes = (int) (time / 60000);
            if (minutes < 1) {
                minutes = 1;
            }
            minutesText.setText(String.valueOf(minutes));
        }
    }

    public final void startBoost() {
        boostingView.setVisibility(View.VISIBLE);
        guardedView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        // Runs from 0 to 1 over 2000 ms, and the two listeners receive each value and the end of
        // the run.
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueUpdateListener(this, 1));
        animator.addListener(new GameLaunchAnimListener(this));
        animator.start();
    }

    public final void stopBoost() {
        // Both may be null when onCreate returned early for a missing game and the activity is
        // then destroyed.
        if (animator != null) {
            // Listeners are removed before cancel because cancel also reports cancel and end to
            // listeners, which would otherwise run the end-of-boost logic.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    @Override
    public final void finish() {
        // Closing waits for the interstitial: finishActivity runs both when the ad is shown and
        // when it is skipped.
        RecyclerViewHelper.showInterstitialAd(this, "I_SelmeMex", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdShown() {
                SelmeMexAnimActivity.this.finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity) {
                SelmeMexAnimActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // Stopping first keeps the animation end from firing while the ad flow is closing the
        // screen.
        stopBoost();
        finish();
    }

    @Override
    public final void onDestroy() {
        stopBoost();
        // The task is cancelled and its listener cleared so a late result cannot reach this
        // destroyed activity.
        if (boostTask != null) {
            boostTask.cancel(true);
            boostTask.listener = null;
            boostTask = null;
        }
        super.onDestroy();
    }

}

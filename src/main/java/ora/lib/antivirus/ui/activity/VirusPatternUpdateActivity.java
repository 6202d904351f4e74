/*
 * Runs and displays a virus definitions update. onCreate wires the views and asks the bound
 * presenter to start the update; the presenter then drives the screen through the view methods
 * here. onUpdateStarted shows a looping scan animation, and onNoNeedUpdate shows the current
 * version after at least two seconds. onUpdateSucceeded runs a four-second percentage animation
 * before revealing the result, and onUpdateFailed offers a retry. The installed version is read
 * from the "virus_scan" preferences, and leaving the screen goes through an interstitial ad.
 */
package ora.lib.antivirus.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.ui.m_2;
import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.welvelix.common.ui.view.TitleBar;

import app.core.AppInfoUtil;
import app.core.DensityUtils;

import app.cleancount.CleanCountUpdateListener;
import animation.ViewAnimatorUpdater;

import app.listeners.ActivityRunnable;

import antivirus.ui.callback.PercentageAnimatorListener;

import ora.lib.antivirus.ui.presenter.VirusPatternUpdatePresenter;

import pi.VirusPatternUpdateContract;
import pi.VirusPatternUpdateView;

import app.ads.helper.RecyclerViewHelper;

import app.base.BaseCleanActivity;

import app.shell.ClickAction;

@PresenterBinding(VirusPatternUpdatePresenter.class)
public class VirusPatternUpdateActivity extends BaseCleanActivity<VirusPatternUpdateContract> implements VirusPatternUpdateView {

    public LottieAnimationView animationView;
    public ImageView okImage;
    public TextView statusTextView;
    public TextView detailsTextView;
    public Button actionButton;
    public ImageView failedImage;
    public View textArea;

    /**
     * Set when the update starts. onNoNeedUpdate measures from it to keep the progress state
     * visible for at least two seconds.
     */
    public long startTime;
    public Handler handler;

    /**
     * Lets the presenter use the activity itself as its context.
     */
    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_virus_pattern_update);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleBagConfigure = titleBar.getConfigure();
        titleBagConfigure.setTitleRes(R.string.title_virus_definitions_update);
        titleBagConfigure.setLeftButton(new com.applovin.mediation.nativeAds.a_2(this, 8));
        titleBagConfigure.refresh();

        animationView = findViewById(R.id.lottie_animation);
        okImage = findViewById(R.id.iv_ok);
        statusTextView = findViewById(R.id.tv_status);
        detailsTextView = findViewById(R.id.tv_details);
        actionButton = findViewById(R.id.btn_action);
        failedImage = findViewById(R.id.iv_image_failed);
        textArea = findViewById(R.id.v_text_area);

        // Created before startUpdate because the presenter may call back into onNoNeedUpdate,
        // which posts to this handler, before onCreate returns.
        handler = new Handler(Looper.getMainLooper());

        presenterDelegate.getPresenter().startUpdate();
    }

    @Override
    public final void onDestroy() {
        // Drops any pending delayed task, so nothing updates the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void finish() {
        // finish() does not close the screen at once. The base finishActivity runs only after the
        // "I_VirusPatternUpdate" interstitial is shown or skipped.
        RecyclerViewHelper.showInterstitialAd(this, "I_VirusPatternUpdate", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdShown() {
                finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity) {
                finishActivity();
            }
        });
    }

    /*
     * View
     */

    @Override
    public final void onUpdateStarted() {
        AppInfoUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white));

        startTime = System.currentTimeMillis();

        // Hides the failure state, so a retry after onUpdateFailed starts from a clean progress
        // view.
        failedImage.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        animationView.setVisibility(View.VISIBLE);
        statusTextView.setText(com.ironsource.sdk.mediation.R.string.updating);
        // Clears details left over from an earlier result.
        detailsTextView.setText(null);

        animationView.setAnimation(R.raw.lottie_virus_pattern_scan);
        // Loops until a result callback replaces or cancels the animation.
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.playAnimation();
    }

    @Override
    public final void onNoNeedUpdate() {
        AppInfoUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white));

        long elapsed = System.currentTimeMillis() - startTime;

        // Enforces a two-second minimum. Example: if the answer arrives 500 ms after startTime,
        // the remaining 1,500 ms is posted; at 2,300 ms the state is shown immediately. If
        // startTime was never set it stays 0, elapsed is huge and the state shows at once.
        if (elapsed >= 2 * 1000) {
            showNoNeedUpdate();
        } else {
            handler.postDelayed(new ActivityRunnable(this, 12), 2 * 1000 - elapsed);
        }
    }

    @Override
    public final void onUpdateSucceeded() {
        AppInfoUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white));

        // The button is configured now but stays hidden until the percentage animation ends.
        actionButton.setText(com.ironsource.sdk.mediation.R.string.ok);
        actionButton.setOnClickListener(new ClickAction(this, 6));

        detailsTextView.setText(R.string.text_update_virus_definitions);

        // Counts from 0 to 100 over 4,000 ms with easing at both ends; the listener receives each
        // intermediate value.
        ValueAnimator progressPercentAnimator = ValueAnimator.ofInt(0, 100);
        progressPercentAnimator.addUpdateListener(new PercentageAnimatorListener(this));
        progressPercentAnimator.setDuration(4000);
        progressPercentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressPercentAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationEnd(Animator animation) {

                // Stops the looping scan animation started in onUpdateStarted before hiding it.
                animationView.cancelAnimation();
                animationView.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);

                statusTextView.setText(R.string.text_update_complete);

                SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                // "0" is shown when preferences are unavailable or no version has been stored.
                String versionName = "0";
                if (sharedPreferences != null) {
                    versionName = sharedPreferences.getString("pattern_version_name", "0");
                }
                // The version is formatted into the resource string and the result is parsed as
                // HTML, so the resource can carry markup.
                detailsTextView.setText(Html.fromHtml(getString(R.string.text_pattern_version, versionName)));
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                valueAnimator.addUpdateListener(new ViewAnimatorUpdater(VirusPatternUpdateActivity.this, 3));
                valueAnimator.setDuration(700);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                okImage.setVisibility(View.VISIBLE);
                valueAnimator.start();

                // Lifts the text 30 dp over 1 s. The button travels from 30 dp down to 50 dp up,
                // an 80 dp move in the same time, while a separate 0-to-1 animator drives it.
                ObjectAnimator textAreaDownAnimation = ObjectAnimator.ofFloat(textArea, View.TRANSLATION_Y, 0, -DensityUtils.dpToPx(30));
                textAreaDownAnimation.setDuration(1000);
                textAreaDownAnimation.setInterpolator(new LinearInterpolator());
                textAreaDownAnimation.start();

                ObjectAnimator buttonDownAnimation = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_Y, DensityUtils.dpToPx(30), -DensityUtils.dpToPx(50));
                buttonDownAnimation.setDuration(1000);
                buttonDownAnimation.setInterpolator(new LinearInterpolator());
                buttonDownAnimation.start();

                ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                valueAnimator2.addUpdateListener(new m_2(actionButton, 2));
                valueAnimator2.setDuration(1000);
                valueAnimator2.setInterpolator(new LinearInterpolator());
                valueAnimator2.start();

            }
        });

        progressPercentAnimator.start();
    }

    @Override
    public final void onUpdateFailed() {
        AppInfoUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white));

        // Replaces the progress view with the failure image, and the button becomes a retry.
        failedImage.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);

        statusTextView.setText(R.string.text_pattern_update_failed_title);
        detailsTextView.setText(R.string.text_pattern_update_failed_details);

        actionButton.setText(R.string.retry);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 10));
    }

    public final void showNoNeedUpdate() {
        // A repeat count of 0 plays the new animation once instead of looping like the progress
        // animation.
        animationView.setRepeatCount(0);
        animationView.setVisibility(View.VISIBLE);

        statusTextView.setText(R.string.text_no_need_update_pattern);

        String versionName;
        SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            versionName = sharedPreferences.getString("pattern_version_name", "0");
        } else {
            versionName = "0";
        }

        detailsTextView.setText(Html.fromHtml(getString(R.string.text_pattern_version, versionName)));
        animationView.setAnimation(R.raw.lottie_virus_pattern_no_need_update);
        animationView.playAnimation();

        actionButton.setText(com.ironsource.sdk.mediation.R.string.ok);
        actionButton.setOnClickListener(new j_2(this, 8));
        actionButton.setVisibility(View.VISIBLE);

        // Unlike the success path, the text and the button both start at their rest position and
        // rise 30 dp over 1 s.
        ObjectAnimator textAreaDownAnimation = ObjectAnimator.ofFloat(textArea, View.TRANSLATION_Y, 0, -DensityUtils.dpToPxWithContext(VirusPatternUpdateActivity.this, 30));
        textAreaDownAnimation.setDuration(1000);
        textAreaDownAnimation.setInterpolator(new LinearInterpolator());
        textAreaDownAnimation.start();

        ObjectAnimator buttonDownAnimation = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_Y, 0, -DensityUtils.dpToPxWithContext(VirusPatternUpdateActivity.this, 30));
        buttonDownAnimation.setDuration(1000);
        buttonDownAnimation.setInterpolator(new LinearInterpolator());
        buttonDownAnimation.start();

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        // A 0-to-1 value over 1 s is fed to this listener alongside the moves.
        valueAnimator2.addUpdateListener(new CleanCountUpdateListener(this, 1));
        valueAnimator2.setDuration(1000);
        valueAnimator2.setInterpolator(new LinearInterpolator());
        valueAnimator2.start();
    }

    @Override
    public final String getInterstitialPlacement() {
        return null;
    }

    @Override
    public final void onPendingResume() {
        // nothing
    }
}

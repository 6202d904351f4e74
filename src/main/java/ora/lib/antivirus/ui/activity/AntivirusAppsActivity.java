/*
 * Shows the virus scan of one installed app, whose package comes from the launching intent.
 * onCreate wires the views, a Lottie scan animation and a background color animator, then asks the
 * bound presenter to scan. The presenter reports back through the ScanResultView callbacks. A
 * score above 6 turns the screen to the danger color and shows the threat panel. Other outcomes,
 * including the app no longer being installed after request 1 returns, end in showResultView and
 * the task-complete animation, and resultInfo holds the text that onPendingResume hands to the ad
 * fragment.
 */
package ora.lib.antivirus.ui.activity;

import com.bumptech.glide.Glide;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.userid.ActionRunnable2;

import analytics.Analytics;

import app.base.BaseCleanActivity;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.applovin.impl.sdk.b_2.f_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import app.protection.view.ProtectionView;
import app.protection.view.ScanResultView;

import app.deeplink.jump.JumpIntentHandler;

import com.bumptech.glide.RequestManager;

import java.util.HashMap;

import app.shell.ClickAction;

import logging.Logger2;

import app.index.SortableTitle;

import mvp.PresenterBinding;

import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import ora.lib.common.avengine.model.ScanResult;
import ora.lib.main.ui.view.TaskCompleteAnimView;

import result.CleanResultInfo;

import app.core.AppInfoUtil;

@PresenterBinding(AntivirusAppsPresenter.class)
public class AntivirusAppsActivity extends BaseCleanActivity<ProtectionView>
        implements ScanResultView, TaskCompleteAnimView.TaskCompleteListener {
    public static final Logger2 LOGGER = new Logger2("AntivirusAppsActivity");
    /**
     * Passed to showAdFragment in onPendingResume together with resultInfo.
     */
    public final com.google.ads.mediation.applovin.b_2 adTracker =
            new com.google.ads.mediation.applovin.b_2("N_TR_AntivirusApps");
    public View appSafeView;
    public View mainView;
    /**
     * Animates mainView's background from safeColor to dangerColor. start() moves it to danger and
     * reverse() moves it back to safe, so both directions share this one animator.
     */
    public ObjectAnimator backgroundAnimator;
    public int safeColor;
    public int dangerColor;
    public SortableTitle appInfo;
    public LottieAnimationView scanAnimView;
    public TaskCompleteAnimView taskCompleteAnimView;
    public TitleBar titleBar;
    public String packageName;
    public View scanningView;
    public ImageView appIconView;
    public TextView scanSummaryView;
    public View virusDetectedView;
    /**
     * Title and message of the finished result; it stays null until a safe or removed outcome
     * assigns it.
     */
    public CleanResultInfo resultInfo;
    public ImageView okIconView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_antivirus_apps);
        Intent intent = getIntent();
        // Without an intent or a non-empty package name there is nothing to scan, so the screen
        // closes before any view is looked up or any scan starts.
        if (intent == null) {
            finish();
            return;
        }
        packageName = intent.getStringExtra("avsa://package_name");
        if (TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }
        // appInfo supplies the displayed app name and is also the model Glide loads the icon from,
        // both here and for the logo in the threat panel.
        appInfo = new SortableTitle(packageName);
        String appName = AppInfoUtil.getAppName(this, packageName);
        appInfo.setTitle(appName);
        mainView = findViewById(R.id.main);
        okIconView = findViewById(R.id.iv_ok);
        virusDetectedView = findViewById(R.id.v_virus_detected);
        appSafeView = findViewById(R.id.v_app_is_safe);
        scanningView = findViewById(R.id.cl_scanning);
        scanAnimView = findViewById(R.id.lav_anim);
        appIconView = findViewById(R.id.iv_icon);
        scanSummaryView = findViewById(R.id.tv_scan_summary);
        TextView appNameView = findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);
        appNameView.setText(appInfo.title);
        taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);
        taskCompleteAnimView.setTaskCompleteAnimViewListener(this);
        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.setTitleMode(TitleBar.Mode.View);
        configure.setTitleRes(R.string.title_antivirus);
        configure.setLeftButton(new ClickAction(this, 5));
        configure.refresh();
        scanAnimView.setImageAssetsFolder("lottie/antivirus/antivirus_scan_app/images");
        scanAnimView.setAnimation("lottie/antivirus/antivirus_scan_app/data.json");
        Glide.with(this).load(appInfo).into(appIconView);
        View addToIgnoreListTextView = virusDetectedView.findViewById(R.id.tv_add_ignore_list);
        View uninstallButton = virusDetectedView.findViewById(R.id.btn_uninstall);
        ImageView appLogoView = virusDetectedView.findViewById(R.id.iv_app_logo);
        addToIgnoreListTextView.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 10));
        uninstallButton.setOnClickListener(new j_2(this, 5));
        Glide.with(this).load(appInfo).into(appLogoView);
        safeColor = getResources().getColor(R.color.antivirus_safe_01);
        dangerColor = getResources().getColor(R.color.antivirus_danger_01);
        // ofInt alone would interpolate the packed color ints as plain numbers. The ArgbEvaluator
        // set below blends each channel separately, so the 500 ms fade passes through real
        // in-between colors.
        backgroundAnimator = ObjectAnimator.ofInt(mainView, "backgroundColor",
                safeColor,
                dangerColor);
        backgroundAnimator.setDuration(500);
        backgroundAnimator.setEvaluator(new ArgbEvaluator());
        // The scan starts only on a fresh create; a recreated activity with saved state does not
        // start a second scan.
        if (savedInstanceState == null) {
            presenterDelegate.getPresenter().startScan(packageName);
        }
    }

    @Override
    public final void onPendingResume() {
        getIntent();
        Logger2 logger = JumpIntentHandler.logger;
        // Uses whatever resultInfo the latest outcome left, so the ad fragment shows the same
        // title and message as the result screen.
        showAdFragment(11, R.id.main, resultInfo, adTracker, okIconView, 500);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. If the scanned package is gone on return, the threat
        // panel is hidden, the background fades back to safeColor and the safe result is shown. If
        // the package is still installed, the threat screen stays as it was.
        if (requestCode == 1) {
            boolean isInstalled = AppInfoUtil.isAppInstalled(this, packageName);
            if (!isInstalled) {
                virusDetectedView.setVisibility(View.GONE);
                backgroundAnimator.reverse();
                AppInfoUtil.setStatusBarColor(getWindow(), safeColor);
                AppInfoUtil.applyStatusBarStyle(getWindow());
                resultInfo = new CleanResultInfo(getResources().getString(R.string.title_antivirus),
                        getResources().getString(R.string.text_no_virus_threat_found));
                showResultView();
            }
        }
    }

    @Nullable
    @Override
    public final String getInterstitialPlacement() {
        return "I_TR_AntivirusSingleApp";
    }

    @Override
    public final void showScanResult(@Nullable ScanResult scanResult) {
        // Stops the scan animation and swaps the scanning layer for the title bar before either
        // outcome is drawn.
        scanAnimView.cancelAnimation();
        scanningView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        // Scores above 6 are treated as a detected threat
        if (scanResult != null && scanResult.score > 6) {
            // A score of 7 takes this branch and logs OTH_VirusDetected with the score and
            // package. A score of 6, or a null result, falls through to the safe result below.
            LOGGER.debug("Show virus detected, scanResult: " + scanResult);
            scanSummaryView.setText(scanResult.threatSummary);
            // Fades the background to dangerColor and sets the status bar to the same color so the
            // two match.
            backgroundAnimator.start();
            virusDetectedView.setVisibility(View.VISIBLE);
            AppInfoUtil.setStatusBarColor(getWindow(), dangerColor);
            AppInfoUtil.applyStatusBarStyle(getWindow());
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("score", scanResult.score);
            params.put("package_name", packageName);
            analytics.sendEvent("OTH_VirusDetected", params);
            return;
        }
        // Reached for a null result or a score of 6 or less.
        resultInfo = new CleanResultInfo(getResources().getString(R.string.title_antivirus),
                getResources().getString(R.string.text_no_virus_threat_found));
        showResultView();
    }

    @Override
    public final void hideProgress() {
        // Makes the scanning layer visible and plays the scan animation that onCreate loaded from
        // assets.
        scanningView.setVisibility(View.VISIBLE);
        scanAnimView.playAnimation();
    }

    /**
     * Shared end state for every safe or removed outcome. It shows the safe panel, sets the status
     * bar to safeColor and starts the task-complete animation, whose end calls
     * onAnimationComplete.
     */
    public final void showResultView() {
        appSafeView.setVisibility(View.VISIBLE);
        AppInfoUtil.setStatusBarColor(getWindow(), safeColor);
        AppInfoUtil.applyStatusBarStyle(getWindow());
        taskCompleteAnimView.setVisibility(View.VISIBLE);
        taskCompleteAnimView.startAnimation();
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView view) {
        // Waits 1000 ms after the completion animation before the posted action runs on mainView.
        mainView.postDelayed(new ActionRunnable2(this, 5), 1000);
    }

    @Override
    public final void onScanStarted() {
        // Ends on the app-has-uninstalled message. The message is written both to the success text
        // and to resultInfo, so the ad fragment shows the same text.
        scanningView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        TextView textView = findViewById(R.id.tv_success);
        textView.setText(R.string.result_app_has_uninstalled);
        resultInfo = new CleanResultInfo(getString(R.string.title_antivirus), getString(R.string.result_app_has_uninstalled));
        showResultView();
    }

    @Override
    public final void onScanFinished() {
        // Same reset as the not-installed path in onActivityResult. The status bar is left to
        // showResultView, which sets it to safeColor.
        virusDetectedView.setVisibility(View.GONE);
        backgroundAnimator.reverse();
        resultInfo = new CleanResultInfo(getResources().getString(R.string.title_antivirus),
                getResources().getString(R.string.text_no_virus_threat_found));
        showResultView();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Asks the user to confirm adding the scanned app to the ignore list; the cancel button is
     * given no listener.
     */
    public static class AddToIgnoreListDialog extends ThinkDialogFragment.ActivityDialogFragment<AntivirusAppsActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.text_ask_add_to_ignore_list);
            builder.setMessage(R.string.text_msg_confirm_add_app_to_ignore_list);
            builder.setPositiveButton(R.string.confirm, new f_2(this, 5));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }
}

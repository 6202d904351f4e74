/*
 * Drives the speed-test screen. NetworkSpeedTestPresenter calls back into this activity, which
 * shows the live and final readings on a gauge, a line chart and the download and upload texts,
 * and fills in the location and IP rows. setLoading(true) starts the gauge's intro animation, and
 * setLoading(false) leads to finish, which closes the screen through an interstitial ad. Download
 * readings arrive through updateMemory and showBoostFailure, and upload readings through
 * showMemory, showBoostSuccess and showLoading. The last two send one analytics event built from
 * the values and flags kept in fields between these calls.
 */
package ora.lib.networkspeed.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.offline.g_2;

import app.ads.helper.RecyclerViewHelper;

import analytics.Analytics;

import app.ui.animation.ValueUpdateListener;

import app.base.BaseActivity;

import scan.ScanProgressListener;

import chart.SpeedChartHelper;

import clean.master.antivirus.battery.ora.R;

import app.main.BackClickListener;

import com.velvotra.core.AdsManager;
import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.applovin.impl.sdk.b_2.f_2;
import com.facebook.internal.u_2;
import com.github.mikephil.charting.charts.LineChart;
import com.welvelix.common.ui.view.TitleBar;

import app.selmemex.view.SelmeMexView;
import app.selmemex.view.MainView;

import gauge.SweepEndListener;

import speed.SpeedUnit;

import app.core.LocaleHelper;

import listener.SpeedGaugeListener;

import mvp.PresenterBinding;

import app.network.NetworkUtils;

import app.core2.ProStatusUtils;

import app.listeners.ActivityRunnable;

import app.cleancount.CleanCountUpdateListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.networkspeed.ui.view.GaugeAnimatorListener;
import ora.lib.networkspeed.ui.view.GaugeView;

@PresenterBinding(NetworkSpeedTestPresenter.class)
public class NetworkSpeedTestMainActivity extends BaseActivity<MainView> implements SelmeMexView, ScanProgressListener
{
    public static final int DEFAULT_VALUE = 0;
    public AdsManager.NativeAdRenderer adLoader;
    public SpeedChartHelper chartHelper;
    public GaugeView gaugeView;
    public View lottieContainer;
    public LottieAnimationView lottieAnimation;
    public TextView errorText;
    public TextView downloadSpeedText;
    public TextView uploadSpeedText;
    public View locationContainer;
    public View nativeAdPlaceholder;
    public TextView locationText;
    public TextView ipText;
    /**
     * Bound to the main looper so the delayed ActivityRunnable posts run on the UI thread;
     * onDestroy clears every pending post.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Latest download and upload values, kept for reportSpeedTestResult; each stays 0 if no
     * reading arrived.
     */
    public long downloadBytes;
    public long uploadBytes;
    /**
     * Outcome flags read by reportSpeedTestResult: showBoostFailure sets downloadSucceeded and
     * showDownloadError clears it, while showBoostSuccess sets uploadSucceeded and showLoading
     * clears it.
     */
    public boolean downloadSucceeded = false;
    public boolean uploadSucceeded = false;

    /**
     * Joins the two strings from NetworkUtils.formatBitrate with one space and shrinks only the
     * second one to 12 scaled pixels, so the first keeps the TextView's own size.
     */
    public static SpannableString formatSpeedText(long bitrate) {
        u_2 pair = NetworkUtils.formatBitrate(bitrate);
        String combinedText = String.format("%s %s", (String) pair.a, (String) pair.b);
        SpannableString spannableString = new SpannableString(combinedText);
        // Converts 12 sp to pixels, rounded to the nearest: with scaledDensity 3.0, 12 * 3.0 + 0.5
        // = 36.5, which is cast to 36.
        int sizeOffset = (int) (12 * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
        int startIndex = ((String) pair.a).length() + 1; // 考虑空格
        int endIndex = combinedText.length();

        // If the first string is "12.5" (length 4), the span runs from index 5 to the end, which
        // covers only the second string.
        spannableString.setSpan(new AbsoluteSizeSpan(sizeOffset), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Puts the unknown text in both the location and IP fields and reveals their container.
     */
    @Override
    public void showGameList() {
        locationText.setText(getString(R.string.text_unknown));
        ipText.setText(getString(R.string.text_unknown));
        locationContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Confirmation opened by onBackPressed while a test runs. The positive button has no listener,
     * so it only dismisses the dialog and the test goes on; the negative exit button has its own
     * listener.
     */
    public static class ExitConfirmDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<NetworkSpeedTestMainActivity> {
        public static final int DEFAULT_CODE = 0;

        @Override
        public @NonNull
        Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_network_speed_test);
            builder.setMessage(R.string.dialog_msg_exit_network_speed_test);
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.exit, new f_2(this, 11));
            return builder.create();
        }

        /**
         * The negative button is recolored gray here rather than in onCreateDialog, because an
         * AlertDialog creates its buttons only once it is shown.
         */
        @Override
        public void onStart() {
            super.onStart();
            Context context = getContext();
            if (context == null) {
                return;
            }

            // A null dialog makes requireNonNull throw, and a missing button throws on
            // setTextColor; both are swallowed and the button keeps its default color.
            try {
                Dialog dialog = getDialog();
                Objects.requireNonNull(dialog);
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * While the presenter reports isRunning, back opens the exit confirmation and returns without
     * leaving; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (presenterDelegate.getPresenter().isRunning()) {
            new ExitConfirmDialogFragment().showSafely(this, "ConfirmExitSpeedTestDialogFragment");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_speed_test);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(getString(R.string.title_speed_test));
        configure.setLeftButton(new j_2(this, 27));
        configure.refresh();

        errorText = findViewById(R.id.error_text);
        lottieContainer = findViewById(R.id.lottie_container);
        lottieAnimation = findViewById(R.id.lottie_animation);
        downloadSpeedText = findViewById(R.id.tv_download_speed);
        uploadSpeedText = findViewById(R.id.tv_upload_speed);
        locationContainer = findViewById(R.id.ll_location);
        locationText = findViewById(R.id.tv_locate_info);
        ipText = findViewById(R.id.tv_ip_info);
        nativeAdPlaceholder = findViewById(R.id.rl_native_ad_placeholder_2);


        if (ProStatusUtils.isProEdition(this)) {
            nativeAdPlaceholder.setVisibility(View.GONE);
            findViewById(R.id.v_divider).setVisibility(View.GONE);
        } else {
            nativeAdPlaceholder.setVisibility(View.VISIBLE);
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        }

        LineChart lineChart = findViewById(R.id.SpeedChart);
        chartHelper = new SpeedChartHelper(this, lineChart);

        lottieContainer.setOnClickListener(new BackClickListener(this, 5));

        // Only on a fresh launch, so a recreation with saved state neither calls hideProgress
        // again nor sends the start event twice.
        if (savedInstanceState == null) {
            presenterDelegate.getPresenter().hideProgress();
            Analytics.getInstance().sendEvent("ACT_NetworkSpeedTestStart", null);
        }

        // A non-null loader is never replaced; onDestroy destroys it and sets it back to null.
        if (adLoader == null) {
            adLoader = AdsManager.getInstance().createNativeAdPresenter(new g_2(this, 24));
        }

    }

    // destroy
    @Override
    public void onDestroy() {
        // Destroys the native ad and drops pending 1000 ms ActivityRunnable posts so they cannot
        // run after destruction. It then stops the Lottie animation and calls the presenter's
        // showResult before super.onDestroy.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        lottieAnimation.cancelAnimation();

        presenterDelegate.getPresenter().showResult();
        super.onDestroy();
    }


    // presenter
    @Override
    public void setLoading(boolean isLoading) {
        // On true, looks up the gauge, attaches a SpeedGaugeListener and starts a two-stage
        // animation; on false, closes the screen through the overridden finish.
        if (isLoading) {

            gaugeView = findViewById(R.id.gaugeView);
            gaugeView.setListener(new SpeedGaugeListener(this));
            GaugeView gauge = gaugeView;
            // Sweep the dial to 270 degrees, then run the 0-255 follow-up animation
            ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0.0F, 270.0F);
            ValueAnimator followAnimator = ValueAnimator.ofInt(0, 255);
            sweepAnimator.setDuration(gauge.animationDuration).addUpdateListener(new ValueUpdateListener(gauge, 2));
            sweepAnimator.addListener(new SweepEndListener(gauge, followAnimator));
            // The second stage runs for half of the sweep time: with animationDuration 1000 it
            // lasts 500 ms. It is handed to SweepEndListener on the sweep rather than started
            // here.
            followAnimator.setDuration(gauge.animationDuration / 2).addUpdateListener(new CleanCountUpdateListener(gauge, 4));
            followAnimator.addListener(new GaugeAnimatorListener(gauge));
            sweepAnimator.start();
        } else {
            finish();
        }
    }

    /**
     * Every finish call, including the one from setLoading(false), first tries the
     * "I_NetworkSpeedTest" interstitial. Both the shown and the skipped callback end in
     * finishActivity, so the screen closes either way.
     */
    @Override
    public void finish() {
        RecyclerViewHelper.showInterstitialAd(this, "I_NetworkSpeedTest", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public void onAdShown() {
                int i = NetworkSpeedTestMainActivity.DEFAULT_VALUE;
                finishActivity();
            }

            @Override
            public void onAdSkipped(Activity activity) {
                int i = NetworkSpeedTestMainActivity.DEFAULT_VALUE;
                finishActivity();
            }
        });
    }

    @Override
    public void showEmptyState() {
        errorText.setVisibility(View.GONE);
        gaugeView.reset();
    }

    @Override
    public void showLaunchError(String countryName, String country) {

        // country is used as a region code together with the app's language, so the country is
        // named in that language: language "fr" with "DE" gives "Allemagne". countryName goes into
        // the IP row.
        Locale locale = new Locale(LocaleHelper.getLocale().getLanguage(), country);
        locationText.setText(locale.getDisplayCountry());

        ipText.setText(countryName);
        locationContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadError() {
        gaugeView.reset();
        downloadSucceeded = false;
    }

    @Override
    public void showTips() {
        errorText.setVisibility(View.GONE);
        gaugeView.reset();

    }

    /**
     * Live download reading: it is stored, shown as formatted text, added to the chart and drawn
     * on the gauge in download mode.
     */
    @Override
    public void updateMemory(long value) {
        downloadBytes = value;
        downloadSpeedText.setText(formatSpeedText(value));
        // Chart values are divided by 1048576 (2^20), so 5242880 is plotted as 5.0.
        chartHelper.addDownloadSpeed((float) value / 1048576);
        gaugeView.updateSpeed(value, SpeedUnit.DOWNLOAD.mode);
    }

    @Override
    public void showMemory(long value) {
        uploadBytes = value;
        uploadSpeedText.setText(formatSpeedText(value));
        chartHelper.addUploadSpeed((float) value / 1048576);
        gaugeView.updateSpeed(value, SpeedUnit.UPLOAD.mode);
    }

    /**
     * Ends the run with upload marked failed before reporting, then resets the gauge and posts an
     * ActivityRunnable after 1000 ms.
     */
    @Override
    public void showLoading() {
        uploadSucceeded = false;
        reportSpeedTestResult();
        gaugeView.reset();
        handler.postDelayed(new ActivityRunnable(this, 23), 1000);
    }

    /**
     * Ends the run with upload marked successful. The flag and uploadBytes are set before
     * reportSpeedTestResult so the event carries this final value; then the same delayed runnable
     * as in showLoading is posted.
     */
    @Override
    public void showBoostSuccess(long ipBandwidth) {
        uploadSucceeded = true;
        uploadBytes = ipBandwidth;
        chartHelper.addUploadSpeed((float) ipBandwidth / 1048576);
        reportSpeedTestResult();
        uploadSpeedText.setText(formatSpeedText(ipBandwidth));

        handler.postDelayed(new ActivityRunnable(this, 23), 1000);
        gaugeView.reset();

        // Stores the finish time as epoch milliseconds under "last_network_speed_test_time" in the
        // private "network_speed_test" preferences; apply writes in the background.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("network_speed_test", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putLong("last_network_speed_test_time", currentTimeMillis);
            edit.apply();
        }
    }

    /**
     * Records the final download reading and sets downloadSucceeded. The flag is read later, when
     * showLoading or showBoostSuccess calls reportSpeedTestResult.
     */
    @Override
    public void showBoostFailure(long ipBandwidth) {
        downloadSucceeded = true;
        downloadBytes = ipBandwidth;
        downloadSpeedText.setText(formatSpeedText(ipBandwidth));
        chartHelper.addDownloadSpeed((float) ipBandwidth / 1048576);
        gaugeView.reset();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Sends "network_speed_test_done" with "success" or "failure" for each direction, plus
     * NetworkUtils.formatSpeedRange of each stored value (0 if no reading arrived).
     */
    public void reportSpeedTestResult() {
        String downloadStatus = downloadSucceeded ? "success" : "failure";
        String uploadStatus = uploadSucceeded ? "success" : "failure";

        Analytics analytics = Analytics.getInstance();
        HashMap params = android.support.v4.media.a_2.l("speed_test_status_download", downloadStatus, "speed_test_status_upload", uploadStatus);
        params.put("speed_test_download", NetworkUtils.formatSpeedRange(downloadBytes));
        params.put("speed_test_upload", NetworkUtils.formatSpeedRange(uploadBytes));
        analytics.sendEvent("network_speed_test_done", params);
    }

}

/*
 * Runs a Wi-Fi security check screen driven by a presenter: onCreate binds views and asks the
 * presenter to load the Wi-Fi state, and the view callbacks switch between a not-available layout,
 * a location prompt and the scanning flipper. showWifiName starts the scan clock and the scan;
 * each of the four check callbacks then posts its UI update on handler2 so it appears no earlier
 * than its slot in delays, and onScanResult saves scan timestamps and posts the summary after the
 * last slot. All posted work goes through wrapWeakRunnable and is dropped by clearing handler2 on
 * destroy or when Wi-Fi becomes unusable.
 */
package ora.lib.wifisecurity.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import actions.DelayedActionRunnable;

import app.base.BaseCleanActivity;

import app.clicklistener.ClickListener;

import common.ActionDispatchRunnable;
import app.permission2.PermissionActionTask;

import analytics.userid.DispatchRunnable;

import result.CleanResultInfo;

import mvp.PresenterBinding;

import app.main.BackClickListener;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import contract.IWifiSecurityMainPresenter;
import contract.IWifiSecurityMainView;

import runnables.RequestRunnable;

import app.recommend.ResultFragment;

import app.core.AppInfoUtil;
import app.core.TaskRunnable;

import app.wifi.whitelist.ResultInfo;

import app.wifisecurity.StillUseClickListener;
import app.wifisecurity.TitleBarClickListener;
import app.wifisecurity.WifiSecurityClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

@PresenterBinding(WifiSecurityMainPresenter.class)
public class WifiSecurityMainActivity extends BaseCleanActivity<IWifiSecurityMainPresenter> implements IWifiSecurityMainView, ResultFragment.ResultListener {

    public static final int DEFAULT_STATE = 0;

    public TextView wifiNameText;
    public ViewFlipper flipper;
    /**
     * Wall-clock ms when showWifiName ran; every check and summary delay subtracts the time
     * elapsed since this value.
     */
    public long scanStartTime = 0L;
    /**
     * Main-looper handler holding every delayed UI update of this screen, so removing its
     * callbacks cancels all pending reveals.
     */
    public final Handler handler2 = new Handler(Looper.getMainLooper());
    public ViewGroup mainLayout;
    public ViewGroup safeLayout;
    public TaskCompleteAnimView taskCompleteAnimView;
    public ImageView okIcon;
    public Button enableWifiButton;
    public TextView notAvailableTipText;
    /**
     * Summary for the result page: set by onRiskyWifiSwitched, otherwise filled with the
     * no-threats text in onPendingResume.
     */
    public CleanResultInfo resultInfo;
    /**
     * Raw list of Long slots in ms, read by index: 0 net access, 1 auth, 2 the permission-based
     * display check, 3 SSL strip.
     */
    public final ArrayList delays = new ArrayList();

    public LottieAnimationView scanAnimView;
    public LottieAnimationView connectingAnimView;
    public ImageView netAccessStateIcon;
    public ImageView authStateIcon;
    public ImageView sslStripStateIcon;
    public ImageView sslSplitStateIcon;
    public View locationNotAvailableLayout;
    public View riskResultLayout;
    public WifiSecurityMainActivity() {
        // Randomized minimum display delays for the four check results, in shuffled order
        Random random = new Random();
        // nextInt(1000) gives 0–999, so the bands are 500–1499, 2500–3499, 4500–5499 and 6500–7499
        // ms and never overlap; any two slots are at least 1001 ms apart.
        delays.add(random.nextInt(1000) + 500L);
        delays.add(random.nextInt(1000) + 2500L);
        delays.add(random.nextInt(1000) + 4500L);
        delays.add(random.nextInt(1000) + 6500L);
        // Shuffling randomizes which check is revealed first, e.g. [4812, 731, 6990, 2604] shows
        // auth first and the display check last.
        Collections.shuffle(delays);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_main);
        mainLayout = findViewById(R.id.main);
        flipper = findViewById(R.id.flipper);
        // The flipper's in and out animations are set once here and apply to every later page
        // change.
        flipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.virus_scan_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.virus_scan_out));
        wifiNameText = findViewById(R.id.tv_wifi_name);
        TextView successText = findViewById(R.id.tv_success);
        successText.setText(R.string.text_no_threats_found);
        safeLayout = findViewById(R.id.v_app_is_safe);
        okIcon = findViewById(R.id.iv_ok);
        taskCompleteAnimView=findViewById(R.id.task_complete_anim_view);
        riskResultLayout = findViewById(R.id.cl_risk_result);

        scanAnimView = findViewById(R.id.lav_scan_anim);
        connectingAnimView = findViewById(R.id.lav_wifi_connecting);
        notAvailableTipText = findViewById(R.id.tv_wifi_not_available_tip);
        enableWifiButton = findViewById(R.id.btn_enable_wifi);
        netAccessStateIcon = findViewById(R.id.iv_net_access_state);
        authStateIcon = findViewById(R.id.iv_wifi_auth_state);
        sslStripStateIcon = findViewById(R.id.iv_wifi_sslstrip_state);
        sslSplitStateIcon = findViewById(R.id.iv_wifi_sslsplit_state);
        locationNotAvailableLayout = findViewById(R.id.cl_location_not_available);

        View enableLocation = findViewById(R.id.btn_enable_location);
        enableLocation.setOnClickListener(new WifiSecurityClickListener(this, 0));

        View stillUseWifiButton = findViewById(R.id.btn_still_use);
        stillUseWifiButton.setOnClickListener(new StillUseClickListener(this, 0));

        View changeWifi = findViewById(R.id.btn_change_wifi);
        changeWifi.setOnClickListener(new BackClickListener(this, 17));

        TitleBar sTitleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure sConfigure = sTitleBar.getConfigure();
        sConfigure.setTitleRes(R.string.title_wifi_security);
        sTitleBar.setTitleMode(TitleBar.Mode.View);
        sConfigure.setLeftButton(new ClickListener(this, 9));
        sConfigure.refresh();

        // Called last so every view field above is assigned before the presenter's state load
        // begins.
        presenterDelegate.getPresenter().loadWifiState();
    }

    @Override
    public void onDestroy() {
        // Pending reveals are removed before teardown so none runs against a destroyed activity.
        handler2.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @Override
    public void showWifiName(String wifiName) {
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.GONE);
        flipper.setVisibility(View.VISIBLE);
        connectingAnimView.setVisibility(View.GONE);
        connectingAnimView.cancelAnimation();
        wifiNameText.setText(wifiName);
        // The same name is written into the risk result layout so it is ready if that layout is
        // shown.
        TextView riskWifiName = findViewById(R.id.tv_risk_wifi_name);
        riskWifiName.setText(wifiName);
        // The scan clock starts before startScan so a check that reports immediately still
        // measures its elapsed time from here.
        scanStartTime = System.currentTimeMillis();

        presenterDelegate.getPresenter().startScan();
    }

    @Override
    public void showWifiNotAvailable() {
        // Cancels reveals from an earlier scan so stale check results cannot appear after the
        // screen has switched to the not-available layout.
        handler2.removeCallbacksAndMessages(null);

        findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);
        flipper.setVisibility(View.GONE);
        // Logo and connecting animation are exclusive: Wi-Fi off shows the static logo, while not
        // connected plays the animation instead.
        findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.VISIBLE);
        connectingAnimView.setVisibility(View.GONE);
        connectingAnimView.cancelAnimation();

        enableWifiButton.setText(R.string.text_enable_wifi);
        notAvailableTipText.setText(R.string.text_wifi_not_enable);
        // The one button is reused for both states, so its listener is replaced each time to match
        // the state last shown.
        enableWifiButton.setOnClickListener(new WifiSecurityClickListener(this, 1));
    }

    @Override
    public void showWifiNotConnected() {
        handler2.removeCallbacksAndMessages(null);

        findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);
        flipper.setVisibility(View.GONE);
        findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.GONE);
        connectingAnimView.setVisibility(View.VISIBLE);
        connectingAnimView.playAnimation();

        enableWifiButton.setText(getString(R.string.text_choose_wifi));
        notAvailableTipText.setText(R.string.text_wifi_not_connected);
        enableWifiButton.setOnClickListener(new StillUseClickListener(this, 1));
    }

    @Override
    public void onScanStarted() {
        // With isScanning true, isSafe does not matter, so all four indicators start spinning with
        // the scanning icon.
        updateSecurityIcon(netAccessStateIcon, true, false);
        updateSecurityIcon(authStateIcon, true, false);
        updateSecurityIcon(sslStripStateIcon, true, false);
        updateSecurityIcon(sslSplitStateIcon, true, false);
        scanAnimView.playAnimation();
    }

    @Override
    public void onNetAccessChecked(ResultInfo resultInfo) {
        // Waits out the rest of slot 0: with delays[0]=1800 and 600 ms elapsed since scanStartTime
        // the post waits 1200 ms; a result arriving after its slot gives a negative value, which
        // max clamps to 0 so it runs at once.
        handler2.postDelayed(wrapWeakRunnable(new DispatchRunnable(16, this, resultInfo)),
                Math.max(0L, ((Long) delays.get(0)) - (System.currentTimeMillis() - scanStartTime)));
    }

    @Override
    public void onAuthStateChecked(ResultInfo resultInfo) {
        // Same remaining-time rule as above, using slot 1.
        handler2.postDelayed(wrapWeakRunnable(new TaskRunnable(11, this, resultInfo)),
                Math.max(0L, ((Long) delays.get(1)) - (System.currentTimeMillis() - scanStartTime)));
    }

    @Override
    public void onDisplayCheckedFromPermission(ResultInfo resultInfo) {
        // Same rule, using slot 2.
        handler2.postDelayed(wrapWeakRunnable(new ActionDispatchRunnable(12, this, resultInfo)),
                Math.max(0L, ((Long) delays.get(2)) - (System.currentTimeMillis() - scanStartTime)));
    }

    @Override
    public void onSslStripChecked(ResultInfo resultInfo) {
        // Same rule, using slot 3.
        handler2.postDelayed(wrapWeakRunnable(new RequestRunnable(22, this, resultInfo)),
                Math.max(0L, ((Long) delays.get(3)) - (System.currentTimeMillis() - scanStartTime)));
    }

    @Override
    public void onScanResult(Vector<ResultInfo> wifiInfoList) {
        long currentTime = System.currentTimeMillis();
        // The keys are written as soon as the result arrives, before the delayed summary is
        // shown.
        SharedPreferences sharedPreference = getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
        // A null preferences object is tolerated by skipping the write.
        SharedPreferences.Editor editor = sharedPreference == null ? null : sharedPreference.edit();
        if (editor != null) {
            editor.putLong("last_clean_threats_time", currentTime);
            editor.putLong("current_wifi_last_scan_time", currentTime);
            editor.apply();
        }

        SharedPreferences prefs = getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
        // Stored with a separate editor and apply, which updates the in-memory values at once and
        // writes to disk in the background.
        SharedPreferences.Editor prefsEditor = prefs == null ? null : prefs.edit();
        if (prefsEditor != null) {
            prefsEditor.putBoolean("has_scanned_wifi_security", true);
            prefsEditor.apply();
        }
        // Summary target is 7500–8999 ms after scan start, past the latest check slot of 7499 ms,
        // so on-time check reveals come first; e.g. nextInt gives 1000 and 3000 ms have elapsed,
        // so it waits 5500 ms.
        handler2.postDelayed(wrapWeakRunnable(new PermissionActionTask(13, this, wifiInfoList)),
                Math.max(0L, new Random().nextInt(1500) + 7500 - (System.currentTimeMillis() - scanStartTime)));
    }

    @Override
    public void onRiskyWifiSwitched() {
        AppInfoUtil.prepareStatusBar(getWindow());
        AppInfoUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
        mainLayout.setBackgroundColor(ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
        // Swaps the risk result for the safe layout on the primary-colored background.
        safeLayout.setVisibility(View.VISIBLE);
        riskResultLayout.setVisibility(View.GONE);
        okIcon.setVisibility(View.VISIBLE);
        okIcon.animate().scaleX(1.0F).scaleY(1.0F).setDuration(500L).start();
        // Stored so onPendingResume keeps this switched-network message instead of the no-threats
        // default.
        resultInfo = new CleanResultInfo(getString(R.string.title_wifi_security), getString(R.string.text_risky_wifi_switched));
        // Posted after 1000 ms so the 500 ms scale-in of the ok icon has finished first.
        handler2.postDelayed(wrapWeakRunnable(new DelayedActionRunnable(this, 2)), 1000L);
    }

    @Override
    public void onPendingResume() {
        // Falls back to the no-threats summary when no risky network was switched before this
        // point.
        if (resultInfo == null) {
            resultInfo = new CleanResultInfo(getString(R.string.title_wifi_security), getString(R.string.text_no_threats_found));
        }
        showAdFragment(12, R.id.main, resultInfo, new com.google.ads.mediation.applovin.b_2("N_TR_WifiSecurity"), okIcon, 500);
    }

    @Override
    public String getInterstitialPlacement() {
        return "I_TR_WifiSecurity";
    }

    @Override
    public boolean isAdVisible() {
        return true;
    }

    @Override
    public void onLocationChecked(boolean locationEnable) {
        // Without location the screen closes; with it the presenter continues the flow.
        if (locationEnable) {
            presenterDelegate.getPresenter().onLocationGranted();
        } else {
            finish();
        }
    }

    @Override
    public void showLocationUnavailable() {
        locationNotAvailableLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLocationUnavailable() {
        locationNotAvailableLayout.setVisibility(View.GONE);
        // Once the prompt is hidden, the flow resumes by checking the Wi-Fi connection.
        presenterDelegate.getPresenter().checkWifiConnection();
    }

    /**
     * Chooses the icon with isScanning taking priority: (true, any) scanning, (false, true) safe,
     * (false, false) warning. The rotate animation runs only while scanning and is cleared for a
     * final state so result icons stay still.
     */
    public static void updateSecurityIcon(ImageView imageView, boolean isScanning, boolean isSafe) {
        imageView.setImageResource(isScanning ? R.drawable.ic_vector_security_scanning : isSafe ? R.drawable.ic_vector_security_safe : R.drawable.ic_vector_security_warn);
        if (isScanning) {
            imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), R.anim.rotate));
        } else {
            imageView.clearAnimation();
        }
    }

    // Holds the activity weakly so queued runnables do not keep it alive
    public DispatchRunnable wrapWeakRunnable(Runnable runnable) {
        // A new WeakReference is made per call; the returned runnable, not the passed one, is what
        // gets posted on handler2.
        WeakReference weakReference = new WeakReference(this);
        return new DispatchRunnable(15, weakReference, runnable);
    }

    @NonNull
    @Override
    public ArrayList getResultItems() {
        // The result page gets a single title-bar item labeled with the white-list title.
        ArrayList arrayList = new ArrayList();
        TitleBar.ButtonItem buttonItem = new TitleBar.ButtonItem(
                new TitleBar.IconInfo(),
                new TitleBar.TextInfo(R.string.title_white_list),
                new TitleBarClickListener(this, 1));
        arrayList.add(buttonItem);
        return arrayList;
    }

    public static final class RiskWifiViewHolder extends RecyclerView.ViewHolder {
        /**
         * The message view is looked up once per holder so binding only sets its text.
         */
        public final TextView messageText;

        public RiskWifiViewHolder(@NonNull ViewGroup viewGroup) {
            super(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.list_item_wifi_risk_item, viewGroup, false));
            this.messageText = (TextView) this.itemView.findViewById(R.id.tv_risk_message);
        }
    }
}

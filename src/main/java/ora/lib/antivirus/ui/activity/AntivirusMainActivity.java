/*
 * Runs the antivirus scan screen. After onCreate calls presenter.startMonitor, the presenter calls
 * this view once per scan phase (app, virus, malware, and files on a deep scan). Each phase has a
 * start, progress and finish method that drive one ItemScanView row, while a rotating icon and a
 * progress bar animate. showScanResult fills the threat list with a risk group and a safety group,
 * and removeThreat keeps that list and the summary in step as threats are removed. The finished
 * screen replaces the scanner, or appears at once in onCreate when threats were cleared within a
 * configured interval. Leaving goes through finish(), which shows an exit interstitial until
 * isExitAllowed is set.
 */
package ora.lib.antivirus.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsManager;
import com.applovin.impl.privacy.dialog.DialogButtonListener;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import scan.ScanProgressListener;

import app.antivirus.AntivirusConstants;
import app.core.AppInfoUtil;
import app.listeners.ActivityRunnable;
import antivirus.ui.callback.AntivirusMainInitTask;
import antivirus.ui.callback.DialogClickListener;
import antivirus.ui.callback.MainActivityCallback;
import antivirus.ui.callback.ProgressAnimatorListener;
import antivirus.ui.callback.ScanJunkRunnable;
import ui.dispatch.DispatchRunnable;
import app.remoteconfig.AppConfig;
import oi.ListItem;
import oi.RiskThreatGroup;
import oi.RiskThreatRemovalPredicate;
import oi.SafetyThreatGroup;
import oi.SafetyThreatRemovalPredicate;
import oi.ThreatListAdapter;
import app.ads.helper.RecyclerViewHelper;
import common.PrefStore;
import logging.Logger2;
import app.dialog2.ConfirmExitScanDialogController;

import java.util.ArrayList;
import java.util.List;

import ora.lib.antivirus.model.ThreatScanResult;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.SafetyThreatData;
import ora.lib.antivirus.model.ThreatData;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.antivirus.ui.view.ItemScanView;
import ora.lib.antivirus.ui.view.PreserverAnimationLinearLayoutManager;
import ora.lib.antivirus.ui.view.ScanView;
import ora.lib.main.ui.view.TaskCompleteAnimView;

import pi.AntivirusMainPresenter2;
import pi.AntivirusMainView;

import result.CleanResultInfo;

import app.base.BaseCleanActivity;

@PresenterBinding(AntivirusMainPresenter.class)
public class AntivirusMainActivity extends BaseCleanActivity<AntivirusMainPresenter2> implements AntivirusMainView, TaskCompleteAnimView.TaskCompleteListener, ScanProgressListener {

    public static final Logger2 LOG = new Logger2("AntivirusMainActivity");
    public ItemScanView fileScanView;
    public ImageView scanImage;
    public ImageView scanIcon;
    public TextView progressValueText;
    public TextView scanProcedureText;
    public TextView threatStateText;
    public TextView threatsDetailsText;
    public LinearLayout resultLayout;
    public ImageView okImage;
    public TaskCompleteAnimView taskCompleteAnimView;
    public TextView resultMessageText;
    /**
     * Passed to showAdFragment, together with resultInfo, in onPendingResume.
     */
    public final com.google.ads.mediation.applovin.b_2 adLogger = new com.google.ads.mediation.applovin.b_2("N_TR_Antivirus");
    public ObjectAnimator scanIconRotateAnimator;
    /**
     * Set by showScanFinished and read by onPendingResume, so the finished screen must be shown
     * before the ad fragment is requested.
     */
    public CleanResultInfo resultInfo;
    /**
     * Read from the "deep_scan" intent extra in onCreate. It controls whether the file-scan row is
     * visible and whether a finished scan records has_deep_scan.
     */
    public boolean isDeepScan;
    public ThreatListAdapter threatListAdapter;
    public TitleBar titleBar;
    public TitleBar.ButtonItem settingsMenuItem;
    /**
     * True from startAppScan until showScanResult. While it is true, the back button opens
     * ConfirmExitScanDialog instead of leaving.
     */
    public boolean isScanning = false;
    /**
     * Created at the end of onCreate only on the path where a scan starts. It is set to null on
     * destroy and when the finished screen shows, so every use must check for null.
     */
    public AdsManager.BannerAdLifecycle bannerAdLifecycle;
    /**
     * Main-looper handler for the delayed UI steps: 1800 ms after the last risk threat is removed,
     * 1000 ms after results, and 500 ms after the finished screen and after the completion
     * animation.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** UI actions queued while paused (DispatchRunnable 8); run on resume. */
    public final pendingtasks.FragmentShowRequest fragmentShowRequest = new pendingtasks.FragmentShowRequest();
    public RelativeLayout mainLayout;
    public ItemScanView appScanView;
    public ViewFlipper flipper;
    public ItemScanView virusScanView;
    public ItemScanView malwareScanView;
    public TextView detailsText;
    public ProgressBar progressBar;
    /**
     * Fake progress animator from startProgressAnimation. finishAppScan cancels it if it is still
     * running.
     */
    public ValueAnimator scanProgressAnimator;
    /**
     * Gate checked by finish(): while it is false, an interstitial is shown first. proceed() sets
     * it so the next finish() really closes the activity.
     */
    public boolean isExitAllowed = false;

    /**
     * Confirmation dialog for deleting one threat. It reads the ThreatData parcelable under
     * "threat_data" from its arguments, so the caller must set arguments holding that key;
     * otherwise getArguments() returns null and onCreateDialog throws. The red Delete button hands
     * the threat to a DialogClickListener, and the gray Cancel button has no listener.
     */
    public static class RemoveFileDialog extends ThinkDialogFragment.ActivityDialogFragment<AntivirusMainActivity> {
        public static final int DIALOG_ID;

        static {
            DIALOG_ID = 0;
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle bundle) {
            ThreatData threatData = getArguments().getParcelable("threat_data");

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_title_confirm_to_delete);
            builder.setPositiveButton(R.string.delete, new DialogClickListener(0, this, threatData));
            int color = ContextCompat.getColor(getActivity(), R.color.index_color_red_start);
            builder.useCustomPositiveColor = true;
            builder.positiveButtonColor = color;
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            int color2 = ContextCompat.getColor(getActivity(), R.color.th_text_gray);
            builder.useCustomNegativeColor = true;
            builder.negativeButtonColor = color2;
            return builder.create();
        }
    }

    /**
     * Dialog that asks whether to stop a running scan. onBackPressed shows it under the tag
     * "ConfirmExitScanDialogFragment", and showScanResult looks it up by that tag to close it when
     * the scan ends. Continue has no listener, and Exit goes to a DialogButtonListener; its gray
     * colour is set through the builder's custom negative colour fields.
     */
    public static class ConfirmExitScanDialog extends ThinkDialogFragment.ActivityDialogFragment<AntivirusMainActivity> {
        public static final int DIALOG_ID;

        static {
            DIALOG_ID = 0;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle bundle) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_content_confirm_exit_scan_virus);
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.exit, new DialogButtonListener(this, 5));
            int color2 = ContextCompat.getColor(getActivity(), R.color.th_text_gray);
            builder.useCustomNegativeColor = true;
            builder.negativeButtonColor = color2;

            return builder.create();
        }
    }

    /**
     * Set as the threat adapter's click listener in onCreate.
     */
    public final ThreatListAdapter.ItemClickListener threatListener = new ThreatItemClickHandler(this);

    /**
     * Holds a reference to the activity so that clicks on threat list items can reach it.
     */
    public static final class ThreatItemClickHandler implements ThreatListAdapter.ItemClickListener {
        public final AntivirusMainActivity activity;

        public ThreatItemClickHandler(AntivirusMainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Any count above zero switches the scan image, the shield icon and the progress drawable to
     * their red variants. Zero restores the normal ones.
     */
    @Override
    public void updateScanIconsByThreat(int threatCount) {
        if (threatCount > 0) {
            scanImage.setImageResource(R.drawable.img_virus_scan_red);
            scanIcon.setImageResource(R.drawable.ic_vector_scan_virus_shield_red);
            progressBar.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.antivirus_progress_danger_indicator));
        } else {
            scanImage.setImageResource(R.drawable.img_virus_scan);
            scanIcon.setImageResource(R.drawable.ic_vector_scan_virus_shield);
            progressBar.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.antivirus_progress_indicator));
        }
    }

    /**
     * A positive count shows the red danger title and the HTML description of how many threats
     * were found. Zero shows the safe title in the primary colour and hides the details text.
     */
    public void updateThreatSummary(int threatCount) {
        if (threatCount > 0) {
            threatStateText.setTextColor(ContextCompat.getColor(this, R.color.red_main));
            threatStateText.setText(R.string.text_threat_danger);
            // threatCount is used both to pick the plural form and as the format argument, so a
            // count of 1 and a count of 3 can get different wording in the same locale.
            threatsDetailsText.setText(Html.fromHtml(getResources().getQuantityString(R.plurals.desc_threats_found, threatCount, threatCount)));
        } else {
            threatStateText.setTextColor(ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
            threatStateText.setText(R.string.text_threat_safe);
            threatsDetailsText.setVisibility(View.GONE);
        }
    }



    /**
     * Reports the count to the presenter first, then refreshes the icons.
     */
    public void applyThreatState(int threatCount) {
        presenterDelegate.getPresenter().reportRiskIssueCount(threatCount);

        updateScanIconsByThreat(threatCount);
    }

    /**
     * Relies on the layout built by showScanResult: risk group at items index 0 and safety group
     * at index 1. The removed threat is dropped from its group by a predicate, the adapter is
     * rebuilt from the non-empty groups, and the summary and icons are refreshed from the risk
     * group's remaining count.
     */
    @Override
    public void removeThreat(ThreatData threatData) {
        ThreatListAdapter adapter = threatListAdapter;
        if (threatData instanceof RiskThreatData) {
            ((RiskThreatGroup) adapter.items.get(0)).threats.removeIf(new RiskThreatRemovalPredicate(threatData));
        } else if (threatData instanceof SafetyThreatData) {
            ((SafetyThreatGroup) adapter.items.get(1)).threats.removeIf(new SafetyThreatRemovalPredicate(threatData));
        }
        // Show only the groups that still contain threats
        adapter.visibleItems = new ArrayList<>();
        // For example, with 0 risk threats and 2 safety threats left, only the safety group goes
        // into visibleItems.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).getItemCount() != 0) {
                adapter.visibleItems.add(adapter.items.get(i));
            }
        }
        adapter.setGroups(adapter.visibleItems);
        threatListAdapter.notifyDataSetChanged();

        // The risk group is the first one
        List<ListItem> groups = threatListAdapter.items;
        int threatCount;
        // A null or empty group list, such as after showScanFinished passes null to updateItems,
        // counts as zero threats.
        if (groups == null || groups.isEmpty()) {
            threatCount = 0;
        } else {
            threatCount = threatListAdapter.items.get(0).getItemCount();
        }

        applyThreatState(threatCount);

        updateThreatSummary(threatCount);

        // Once no risk threats remain, a ScanJunkRunnable is posted on mainHandler with an 1800 ms
        // delay.
        if (threatCount == 0) {
            mainHandler.postDelayed(new ScanJunkRunnable(0, this, true), 1800);
        }
    }

    @Override
    public void onBackPressed() {
        // A scan in progress is not left straight away. The dialog is shown with showSafely under
        // the tag that showScanResult later searches for.
        if (isScanning) {
            ConfirmExitScanDialog dialog = new ConfirmExitScanDialog();
            dialog.showSafely(this, "ConfirmExitScanDialogFragment");
            return;
        }

        // The default path ends in finish(), so the exit interstitial logic below still applies.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        if (isExitAllowed) {
            // Do not show interstitial ad
            super.finish();
        } else {
            // The interstitial uses the same placement that getInterstitialPlacement returns, and
            // MainActivityCallback handles what happens after it.
            RecyclerViewHelper.showInterstitialAd(this, "I_TR_Antivirus", new MainActivityCallback(this));
        }
    }

    /**
     * After the exit interstitial (shown or skipped): finish for real.
     */
    public void proceed() {
        // The flag must be set before finish() is called again. Otherwise finish() would request
        // the interstitial once more.
        isExitAllowed = true;
        finish();
    }

    @Override
    public void onDestroy() {
        if (bannerAdLifecycle != null) {
            // Setting the field to null makes onPause and onResume skip a destroyed banner.
            bannerAdLifecycle.destroy();
            bannerAdLifecycle = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAdLifecycle != null) {
            bannerAdLifecycle.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so queued work executes only once the activity is resumed.
        fragmentShowRequest.runPending();

        if (bannerAdLifecycle != null) {
            bannerAdLifecycle.resume();
        }
    }

    @Nullable
    @Override
    public String getInterstitialPlacement() {
        return "I_TR_Antivirus";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_antivirus_main);

        getWindow().setStatusBarColor(Color.WHITE);


        // A missing extra means a normal scan: the file-scan row stays hidden, and showScanResult
        // does not record has_deep_scan.
        isDeepScan = getIntent().getBooleanExtra("deep_scan", false);

        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        List<TitleBar.ButtonItem> titleMenuItems = new ArrayList<>();
        // Settings button for the title bar, whose click is handled by AntivirusMainInitTask.
        settingsMenuItem = new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_setting), new TitleBar.TextInfo(com.ironsource.sdk.mediation.R.string.settings), new AntivirusMainInitTask(this));
        titleMenuItems.add(settingsMenuItem);
        TitleBar.Configure titleMode = titleBar.getConfigure();
        titleMode.setTitleRes(R.string.title_antivirus);
        titleBar.mBackgroundColor = ContextCompat.getColor(titleBar.getContext(), R.color.transparent);
        titleMode.setLeftButton(new com.applovin.impl.a_2.a.b.a.d_2(this, 9));
        titleBar.mTitleButtonInfos = titleMenuItems;
        titleMode.refresh();
        // The settings button is hidden after the title bar is set up. refreshButtons must follow
        // for the change to take effect.
        settingsMenuItem.visible = false;
        titleBar.refreshButtons();

        flipper = findViewById(R.id.flipper);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.virus_scan_in);
        flipper.setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.virus_scan_out);
        flipper.setOutAnimation(out);

        // The ScanView rows are indexed 0 app, 1 virus, 2 malware and 3 file scan, matching the
        // order in which the presenter runs the phases.
        ScanView scanView = findViewById(R.id.v_scan);
        mainLayout = findViewById(R.id.main);
        appScanView = scanView.getItemView(0);
        virusScanView = scanView.getItemView(1);
        malwareScanView = scanView.getItemView(2);

        // deep 扫描的时候多一个文件扫描
        fileScanView = scanView.getItemView(3);
        fileScanView.setVisibility(isDeepScan ? View.VISIBLE : View.GONE);

        detailsText = findViewById(R.id.tv_details);
        progressBar = findViewById(R.id.pb_progress);
        progressValueText = findViewById(R.id.tv_progress_value);
        scanImage = findViewById(R.id.iv_scan);
        scanIcon = findViewById(R.id.iv_scan_icon);
        scanProcedureText = findViewById(R.id.tv_scan_procedure);
        threatStateText = findViewById(R.id.tv_threat_state);
        threatsDetailsText = findViewById(R.id.tv_threats_details);
        ThinkRecyclerView threatRecyclerView = findViewById(R.id.rv_threats);
        // The adapter starts empty and is filled by showScanResult.
        threatListAdapter = new ThreatListAdapter(this);
        threatListAdapter.listener = threatListener;
        threatRecyclerView.setAdapter(threatListAdapter);
        threatRecyclerView.setHasFixedSize(true);
        threatRecyclerView.setLayoutManager(new PreserverAnimationLinearLayoutManager(this));

        resultLayout = findViewById(R.id.ll_result);
        okImage = findViewById(R.id.iv_ok);
        taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);
        if (taskCompleteAnimView != null) {
            taskCompleteAnimView.setTaskCompleteAnimViewListener(this);
        }
        resultMessageText = findViewById(R.id.tv_result_message);

        PrefStore logger = AntivirusConstants.antivirusLogger;
        // Resets "upgraded_non_scanned_apps_count" to 0 on every entry to this screen.
        logger.setInt(this, 0, "upgraded_non_scanned_apps_count");

        long now = System.currentTimeMillis();
        long lastThreatsTime = logger.getLong(0L, this, "last_clean_threats_time");
        // Skips the scan when threats were cleaned recently. For example, with an interval of
        // 600000 ms and a last clean 120000 ms ago, 120000 < 600000, so the finished screen shows.
        // With the default interval of 0 the test never passes, and now > lastThreatsTime excludes
        // a stored time in the future.
        if (now > lastThreatsTime && (now - lastThreatsTime) < AppConfig.getInstance().getLong(0L, "ScanVirusInEntryInterval")) {
            SharedPreferences preferences =
                    getSharedPreferences("main", MODE_PRIVATE);
            // When "always_optimize_enabled" in the "main" preferences is true, the scan runs even
            // inside the interval.
            boolean isPermanentOptimization = preferences != null && preferences.getBoolean("always_optimize_enabled", false);
            if (!isPermanentOptimization) {
                // Shows "no threats found" and returns before the monitor starts and before the
                // banner is created, so bannerAdLifecycle stays null on this path.
                showScanFinished(false);
                isExitAllowed = false;
                return;
            }
        }


        // The long first-scan toast appears once, and the flag is saved straight after.
        if (!logger.getBoolean(this, "has_entered_antivirus", false)) {
            Toast.makeText(this, R.string.toast_first_time_scan_take_one_minute, Toast.LENGTH_LONG).show();
            logger.setBoolean(this, "has_entered_antivirus", true);
        }

        // From here the presenter drives the screen through the start, progress and finish
        // callbacks below.
        presenterDelegate.getPresenter().startMonitor(isDeepScan);

        AdsManager adsManager = AdsManager.getInstance();
        ViewGroup adViewContainer = findViewById(R.id.v_banner_ad_container);
        bannerAdLifecycle = adsManager.createBannerAdPresenter(this, adViewContainer, "B_AntivirusScanning");
        isExitAllowed = false;
    }

    @Override
    public void startAppScan() {
        // Marks the scan as running, so the back button asks for confirmation from this point on.
        isScanning = true;

        // Any earlier rotation animator is stopped and dropped first, so two infinite animators
        // never rotate scanImage at once.
        if (scanIconRotateAnimator != null) {
            scanIconRotateAnimator.removeAllListeners();
            scanIconRotateAnimator.cancel();
            scanIconRotateAnimator = null;
        }

        // One full turn every 800 ms at a constant speed, repeated until the animator is
        // cancelled.
        scanIconRotateAnimator = ObjectAnimator.ofFloat(scanImage, View.ROTATION, 0, 360);
        scanIconRotateAnimator.setInterpolator(new LinearInterpolator());
        scanIconRotateAnimator.setDuration(800);
        scanIconRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanIconRotateAnimator.start();

        appScanView.startScanAnimation();
    }

    @Override
    public void updateAppScanProgressNum(int progress) {
        appScanView.setProgressNum(progress);
    }

    @Override
    public void finishAppScan(int progress) {
        // Stops the fake progress animation from startProgressAnimation if it is still running, so
        // it cannot overwrite the real progress set next.
        if (scanProgressAnimator != null && scanProgressAnimator.isStarted()) {
            scanProgressAnimator.removeAllListeners();
            scanProgressAnimator.cancel();
        }
        appScanView.setProgressNum(progress);
        appScanView.stopScanAnimation();
    }

    @Override
    public void startVirusScan() {
        // Each phase updates the step label and starts the animation on its own row. The matching
        // finish method sets the final number and stops that row's animation.
        scanProcedureText.setText(R.string.desc_scan_virus);
        virusScanView.startScanAnimation();
    }

    @Override
    public void updateVirusScanProgressNum(int virusProgress) {
        virusScanView.setProgressNum(virusProgress);
    }

    @Override
    public void finishVirusScan(int progress) {
        virusScanView.setProgressNum(progress);
        virusScanView.stopScanAnimation();
    }

    @Override
    public void startMalwareScan() {
        scanProcedureText.setText(R.string.desc_scan_malware);
        malwareScanView.startScanAnimation();
    }

    @Override
    public void updateMalwareScanProgressNum(int malwareProgress) {
        malwareScanView.setProgressNum(malwareProgress);
    }

    @Override
    public void finishMalwareScan(int progress) {
        malwareScanView.setProgressNum(progress);
        malwareScanView.stopScanAnimation();
    }

    @Override
    public void startFileScan() {
        scanProcedureText.setText(R.string.desc_scan_files);
        fileScanView.startScanAnimation();
        // Until showScanDetails supplies a path, the details line shows the root path of external
        // storage.
        detailsText.setText(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    @Override
    public void showScanDetails(String details) {
        detailsText.setText(details);
    }

    @Override
    public void updateFileScanProgressNum(int progress) {
        fileScanView.setProgressNum(progress);
    }


    /**
     * Sets the file row's final number. This method does not call stopScanAnimation, unlike the
     * other finish methods.
     */
    @Override
    public void finishFileScan(int malwareProgress) {
        fileScanView.setProgressNum(malwareProgress);
    }

    @Override
    public void showScanResult(ThreatScanResult result) {
        // Clears the scanning flag first, so the back button no longer asks for confirmation.
        isScanning = false;
        Logger2 logger = RecyclerViewHelper.LOG;
        // Finds the exit confirmation dialog that onBackPressed may have opened, so it can be
        // closed now that the scan is over.
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("ConfirmExitScanDialogFragment");
        if (fragment != null) {
            if (fragment instanceof ThinkDialogFragment) {
                ConfirmExitScanDialogController controller = ((ThinkDialogFragment) fragment).controller;
                String exitAdPlacement = controller.tag;
                // A dialog shown through the dialog host (it recorded its tag) is dismissed there,
                // which also drops a queued show; the tag is cleared so it is not used twice.
                if (exitAdPlacement != null) {
                    dismissDialog(exitAdPlacement);
                    controller.tag = null;
                }

                // dismissAllowingStateLoss also works after the activity has saved its state.
                controller.dialog.dismissAllowingStateLoss();
            } else {
                // For any other DialogFragment, errors from dismiss, such as after the state has
                // been saved, are ignored.
                try {
                    fragment.dismiss();
                } catch (Exception ignored) {
                }
            }
        }

        int threatCount = result.getThreatCount();

        updateThreatSummary(threatCount);

        // Update threat list
        List<ListItem> groupItemList = new ArrayList<>(3);

        // Risk 成员
        List<RiskThreatData> riskThreatDatas = new ArrayList<>();
        // The risk group joins four lists in this order: malicious, adware, PUP, malware. For
        // example, 1 + 0 + 2 + 0 gives 3 entries. Each list must be non-null, because addAll
        // throws on null.
        riskThreatDatas.addAll(result.maliciousApps);
        riskThreatDatas.addAll(result.adwareApps);
        riskThreatDatas.addAll(result.pupApps);
        riskThreatDatas.addAll(result.malwareApps);

        RiskThreatGroup riskThreatGroup = new RiskThreatGroup();
        riskThreatGroup.title = getString(R.string.text_header_risk);
        riskThreatGroup.iconResId = R.drawable.ic_vector_result_risk;
        riskThreatGroup.threats = riskThreatDatas;
        groupItemList.add(riskThreatGroup);

        // Safety 的成员
        List<SafetyThreatData> safetyThreatDatas = result.safetyThreats;
        SafetyThreatGroup safetyThreatGroup = new SafetyThreatGroup();
        safetyThreatGroup.title = getString(R.string.text_header_safe);
        safetyThreatGroup.iconResId = R.drawable.ic_vector_result_safe;
        safetyThreatGroup.threats = safetyThreatDatas;
        groupItemList.add(safetyThreatGroup);

        // The risk group is added first and the safety group second. removeThreat depends on this
        // order when it reads index 0 and index 1.
        ThreatListAdapter threatListAdapter = this.threatListAdapter;
        threatListAdapter.updateItems(groupItemList);
        threatListAdapter.notifyDataSetChanged();

        // Records has_deep_scan in the "antivirus" preferences only once a deep scan has produced
        // results.
        if (isDeepScan) {
            SharedPreferences sharedPreferences = getSharedPreferences("antivirus", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putBoolean("has_deep_scan", true);
                edit.apply();
            }
        }

        // The follow-up step is posted 1000 ms later, and only if the activity is not already
        // finishing.
        if (!isFinishing()) {
            mainHandler.postDelayed(new androidx.core.widget.b_2(this, 26), 1000);
        }


    }

    /**
     * Replaces the scanner with the result layout. The banner is destroyed, the background and
     * status bar switch to the primary colour, and the threat list is cleared. isRealThreatScanned
     * chooses between "threats resolved", which also saves the current time as
     * last_clean_threats_time, and "no threats found".
     */
    public void showScanFinished(boolean isRealThreatScanned) {
        if (bannerAdLifecycle != null) {
            bannerAdLifecycle.destroy();
            bannerAdLifecycle = null;
        }

        mainLayout.setBackgroundColor(ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
        AppInfoUtil.applyStatusBarStyle(getWindow());
        flipper.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);


        String message;
        if (isRealThreatScanned) {
            long now = System.currentTimeMillis();
            SharedPreferences sharedPreferences = getSharedPreferences("antivirus", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putLong("last_clean_threats_time", now);
                edit.apply();
            }

            message = getString(R.string.text_threats_resolved);
        } else {
            message = getString(R.string.text_no_threats_found);
        }

        resultMessageText.setText(message);
        // resultInfo carries the title and message to the ad fragment that onPendingResume shows
        // later.
        resultInfo = new CleanResultInfo(getString(R.string.title_antivirus), message);

        threatListAdapter.updateItems(null);
        threatListAdapter.notifyDataSetChanged();
        // INVISIBLE hides the title bar but keeps its space in the layout.
        titleBar.setVisibility(View.INVISIBLE);
        // Posts ActivityRunnable with 11 on mainHandler, to run 500 ms after the result layout
        // appears.
        mainHandler.postDelayed(new ActivityRunnable(this, 11), 500);
    }

    @Override
    public void updateScanProgress(int progress) {
        // The same integer goes to both the text and the bar, so the two always show the same
        // value.
        progressValueText.setText(String.valueOf(progress));
        progressBar.setProgress(progress);
    }

    /**
     * Animates from 0 to 10 over 2000 ms at a linear rate and passes each frame to
     * ProgressAnimatorListener. finishAppScan cancels it if the app phase ends first.
     */
    @Override
    public void startProgressAnimation() {
        scanProgressAnimator = ValueAnimator.ofInt(0, 10);
        scanProgressAnimator.setInterpolator(new LinearInterpolator());
        scanProgressAnimator.setDuration(2000);
        scanProgressAnimator.addUpdateListener(new ProgressAnimatorListener(this, 0));
        scanProgressAnimator.start();
    }

    @Override
    public void uninstallRiskApp(RiskThreatData threat) {
        // threat.title must hold the package name. For example, a title of "com.example.app" gives
        // "package:com.example.app" for the uninstall screen.
        Uri packageUri = Uri.parse("package:" + threat.title);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        // Request code 0 is the code that onActivityResult checks.
        safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(this, intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the check, because the presenter itself checks whether the app
        // is still installed after the uninstall screen closes.
        if (requestCode == 0 /*REQUEST_SINGLE_UNINSTALL */) {
            LOG.debug("==> onActivityResult: REQUEST_SINGLE_UNINSTALL");
            presenterDelegate.getPresenter().checkUninstallThreat();
        }
    }

    @Override
    public void openDevelopmentSettings() {
        Logger2 appLog = AppInfoUtil.LOG;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        // Opens developer settings in a new, cleared task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // If the settings screen cannot be opened, the error is logged and the method returns
        // without the toast. The toast only follows a successful start.
        try {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, intent);
        } catch (Exception e) {
            AppInfoUtil.LOG.error(null, e);
            LOG.error("Fail to start development settings", null);
            return;
        }
        Toast.makeText(this, getString(R.string.text_toast_disable_usb_debugging), Toast.LENGTH_LONG).show();
    }

    @Override
    // TaskCompleteListener implements
    public void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView) {
        // Hides the finished animation and shows the static OK image in its place.
        taskCompleteAnimView.setVisibility(View.INVISIBLE);
        okImage.setVisibility(View.VISIBLE);

        // Posts DispatchRunnable with 8 on mainHandler after 500 ms.
        mainHandler.postDelayed(new DispatchRunnable(this, 8), 500);
    }

    @Override
    public void onPendingResume() {
        // Shows the result ad fragment in the main container using resultInfo from
        // showScanFinished, adLogger and okImage.
        showAdFragment(9, R.id.main, resultInfo, adLogger, okImage, 0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Logs the call and returns quietly for a null intent. Otherwise it starts the activity for a
     * result with the given request code.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity componentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) return;
        componentActivity.startActivityForResult(intent, requestCode);
    }


    /**
     * Like the wrapper above, a null intent is skipped after logging. Exceptions from
     * startActivity reach the caller, which openDevelopmentSettings catches.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}

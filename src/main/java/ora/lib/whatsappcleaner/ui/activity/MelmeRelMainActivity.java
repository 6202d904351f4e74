/*
 * Main cleaner screen: it sets up a title bar with a recycle-bin button, records in private
 * preferences that the screen was entered, and asks for storage access. Once access exists,
 * onStart or onPermissionGranted asks the presenter to scan. startPreparing plays a preparing
 * animation. showTotalSize shows the total as number and unit, fills the category list, and
 * schedules the move out of the preparing state after a minimum display time. The main-looper
 * handler holds those delayed runnables and is cleared in onDestroy. finish shows an interstitial
 * first and closes the screen from its callback.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import welvarex.JunkMessageAdapter;

import app.base.BaseMainActivity;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import gr.IMelmeRelMainPresenter;
import gr.IMelmeRelMainView;

import app.core.SizeFormatter;

import app.ads.helper.RecyclerViewHelper;

import java.util.ArrayList;

import entity.JunkScanResult;

import logging.Logger2;

import tp.ActivityActionListener;

import mvp.PresenterBinding;

import toolbarsetting.TitleBarClickListener;

import ora.lib.whatsappcleaner.ui.presenter.MelmeRelMainPresenter;

import permissionguide.PermissionChecks;

import scan.ScanProgressListener;

import melmerel.listener.WidgetAddRunnable;
import melmerel.listener.WidgetOptionsRunnable;

@PresenterBinding(MelmeRelMainPresenter.class)
public class MelmeRelMainActivity extends BaseMainActivity<IMelmeRelMainPresenter> implements IMelmeRelMainView, ScanProgressListener {
    public static final Logger2 LOG = new Logger2("MelmeRelMainActivity");

    public View preparingView;
    public View scanView;
    public LottieAnimationView animationView;
    public TextView sizeText;
    public TextView sizeUnitText;
    public ThinkRecyclerView recyclerView;
    public JunkMessageAdapter adapter;

    /**
     * Main-thread handler for the delayed runnables posted by showTotalSize; onDestroy clears it
     * so none of them run after the activity is gone.
     */
    public Handler handler;
    /**
     * True until the first showTotalSize call. It gates both startPreparing and the delayed
     * transition, so the preparing phase runs at most once per activity instance.
     */
    public boolean isPreparing = true;

    private static final int STATUS_PREPARE = 1;
    private static final int STATUS_PREPARE_DONE = 2;

    /**
     * Starts at 0, which matches neither status constant, so the first setViewState call with
     * either one always takes effect.
     */
    public int currentState;

    public final JunkMessageAdapter.ItemClickListener itemListener = new JunkMessageListener(this);

    /** Row and clean-button clicks of the list; both reach this screen through it. */
    public static final class JunkMessageListener implements JunkMessageAdapter.ItemClickListener {
        public final MelmeRelMainActivity activity;

        public JunkMessageListener(MelmeRelMainActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_whatsapp_cleaner;
    }

    @Nullable
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whatsapp_cleaner_main);

        ArrayList<TitleBar.ButtonItem> titleItems = new ArrayList<>();
        titleItems.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_recycle_bin), new TitleBar.TextInfo(R.string.recycle_bin), new ActivityActionListener(this, 3)));
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitleRes(R.string.title_whatsapp_cleaner);
        titleBar.mTitleButtonInfos = titleItems;
        titleBarConfigure.setLeftButton(new TitleBarClickListener(this, 10));
        titleBarConfigure.refresh();

        preparingView = findViewById(R.id.rl_preparing);
        scanView = findViewById(R.id.v_scan);
        animationView = findViewById(R.id.lottie_animation);
        sizeText = findViewById(R.id.tv_total_size);
        sizeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/number_bold.ttf"));
        sizeUnitText = findViewById(R.id.tv_size_unit);
        recyclerView = findViewById(R.id.rv_junk);
        recyclerView.setAdapter(adapter = new JunkMessageAdapter(this));
        adapter.listener = itemListener;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        handler = new Handler(Looper.getMainLooper());
        SharedPreferences sharedPreferences = getSharedPreferences("whatsapp_cleaner", MODE_PRIVATE);
        // apply() writes the flag asynchronously, so onCreate does not wait on disk.
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean("has_entered_whatsapp_cleaner", true);
            editor.apply();
        }
        // The scan starts from onPermissionGranted, or from onStart once access already exists; a
        // denial does nothing.
        requestStoragePermission();
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final void onStart() {
        super.onStart();
        // From API 30 on, access is checked through PermissionChecks, and below that through the
        // helper with STORAGE_PERMISSIONS. The check runs on every start, so returning to the
        // screen triggers a new scan.
        if (Build.VERSION.SDK_INT >= 30
                ? PermissionChecks.isGranted(this)
                : permissionHelper.hasAllPermissions(BaseMainActivity.STORAGE_PERMISSIONS)) {
            presenterDelegate.getPresenter().scanJunkFiles();
        }
    }

    @Override
    public final void startPreparing() {
        // Skipped while finishing and after the first result, so later scans started from onStart
        // do not replay the animation.
        if (!isFinishing() && isPreparing) {
            setViewState(STATUS_PREPARE);
        }
    }

    @Override
    public final void showTotalSize(JunkScanResult junkSummary) {
        if (isPreparing) {
            // Keep the preparing animation for at least four seconds
            long duration = 4000 - (SystemClock.elapsedRealtime() - requestTimeMillis);
            if (duration <= 0) {
                setViewState(STATUS_PREPARE_DONE);
            } else {
                handler.postDelayed(new WidgetAddRunnable(this, 0), duration);
            }
            handler.postDelayed(new WidgetOptionsRunnable(this, 0), duration);
            // Later results skip this block and only refresh the numbers and the list.
            isPreparing = false;
        }

        String size = SizeFormatter.formatSize(1, junkSummary.totalSize);
        // Splits the formatted size at its last space, for example "12.5 MB" into "12.5" and "MB";
        // this relies on the formatter output containing a space.
        int index = size.lastIndexOf(" ");
        sizeText.setText(size.substring(0, index));
        sizeUnitText.setText(size.substring(index + 1));
        JunkMessageAdapter adapter = this.adapter;
        // The adapter's list is replaced as a whole, and every row is redrawn.
        adapter.messages = junkSummary.items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing if the state is unchanged. STATUS_PREPARE shows the preparing view and loads
     * the animation from assets; STATUS_PREPARE_DONE stops it and shows the scan view with the
     * list hidden; any other value shows the scan view with the list.
     */
    public final void setViewState(int state) {
        if (currentState != state) {
            currentState = state;

            switch (state) {
                case STATUS_PREPARE:
                    preparingView.setVisibility(View.VISIBLE);
                    scanView.setVisibility(View.GONE);
                    animationView.setImageAssetsFolder("lottie/whatsapp_cleaner/prepare/images");
                    animationView.setAnimation("lottie/whatsapp_cleaner/prepare/data.json");
                    animationView.playAnimation();
                    break;
                case STATUS_PREPARE_DONE:
                    animationView.cancelAnimation();
                    preparingView.setVisibility(View.GONE);
                    scanView.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the list's space in the layout while it is
                    // hidden.
                    recyclerView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    preparingView.setVisibility(View.GONE);
                    scanView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onPermissionGranted() {
        presenterDelegate.getPresenter().scanJunkFiles();
    }

    /**
     * The activity only closes through finishActivity, which both callbacks call, so the screen
     * ends whether the ad is shown or skipped.
     */
    @Override
    public final void finish() {
        RecyclerViewHelper.showInterstitialAd(this, "I_MelmeRel", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdSkipped(Activity activity) {
                MelmeRelMainActivity.this.finishActivity();
            }

            @Override
            public final void onAdShown() {
                MelmeRelMainActivity.this.finishActivity();
            }
        });
    }

    public final void onRefreshRequested() {
    }

    @Override
    public final String getInterstitialPlacement() {
        // Same placement name that finish passes when it shows the interstitial.
        return "I_MelmeRel";
    }

    @Override
    public final void onPendingResume() {
    }
}

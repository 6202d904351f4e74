/*
 * Drives a junk scan and the hand-off to cleaning: onCreate builds five category rows, fetches the
 * scanner stored in DataCenter and asks the presenter to scan. Progress reports arrive through
 * showDetails and update each row and the running total. When results arrive, showJunkResult fills
 * the expandable adapter, swaps the rows for the list, and sizes the clean button from the
 * selected items. The adapter's selected set is the state that MireRiaListener, startCleanFlow and
 * onActivityResult all read. startCleanFlow either opens CleanJunkActivity directly or first sends
 * the user to the system cache-clearing screen, whose result comes back through onActivityResult
 * before the hand-off.
 */
package ora.lib.mireria.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.ui2.StatusListener;
import app.ui2.MireRiaView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import mvp.PresenterBinding;

import app.junk.ui.ScanJunkCategoryView;

import util.CollectionUtils;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fb.ListItemAnimator;

import scan.ScanProgressListener;

import app.core.AppInfoUtil;
import app.core.DataCenter;
import app.core.DensityUtils;
import app.core.SizeFormatter;

import app.listeners.ActivityRunnable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ora.lib.mireria.ui.presenter.ScanJunkPresenter;

import app.ads.helper.RecyclerViewHelper;

import com.velvotra.core.AdsManager;

import app.base.BaseActivity;

import logging.Logger2;

import app.prebuilt.JunkScanner;

import permissionguide.PermissionChecks;

import app.shell.ClickAction;

import va.ExpandCollapseController;
import app.recycler.expandable.StickyHeaderHelper;

import app.storage4.ScanProgress;
import app.storage4.JunkGroup;
import app.storage4.ItemIndex;

import app.cache.entry.JunkItem;

import ym.NegativeButtonClickListener;

import cybedex.CybeDexAdapter;

@PresenterBinding(ScanJunkPresenter.class)
public class ScanJunkActivity extends BaseActivity<StatusListener> implements MireRiaView, ScanProgressListener {
    public static final Logger2 LOG = new Logger2("ScanJunkActivity");
    /**
     * Request code matched in onActivityResult for the system clear-app-cache screen that
     * startCleanFlow launches.
     */
    private static final int REQUEST_CODE_CLEAR_APP_CACHE = 101;
    /**
     * Request code for the path picker; its result takes a persistable URI grant and restarts the
     * scan.
     */
    private static final int REQUEST_CODE_CHOOSE_PATH = 102;
    /**
     * View states for setViewState; currentState starts at 0, so the first switch to scanning
     * always applies.
     */
    private static final int STATE_SCANNING = 2;
    private static final int STATE_CLEANING = 3;
    /**
     * Category keys used both as indexes into the progress SparseArray and as JunkItem.type
     * values; 0 marks app cache, which gets special handling on API 30 and above.
     */
    private static final int JUNK_CATEGORY_TYPE_CACHE_JUNK = 0;
    private static final int JUNK_CATEGORY_TYPE_AD_JUNK = 1;
    private static final int JUNK_CATEGORY_TYPE_OBSOLETE_APK = 2;
    private static final int JUNK_CATEGORY_TYPE_RESIDUAL_FILES = 3;
    private static final int JUNK_CATEGORY_TYPE_MORE_JUNK = 4;

    /**
     * Main-thread handler for the delayed post after results; onDestroy clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LinearLayout scanListLayout;
    public ViewGroup buttonArea;
    public ScanJunkCategoryView cacheItem;
    public ScanJunkCategoryView adJunkItem;
    public ScanJunkCategoryView obsoleteApkItem;
    public ScanJunkCategoryView residualFilesItem;
    public ScanJunkCategoryView moreJunkItem;
    public TextView sizeText;
    public TextView sizeUnitText;
    public TextView tipText;
    public ThinkRecyclerView junkRecyclerView;
    public CybeDexAdapter junkAdapter;
    public Button cleanButton;
    public JunkScanner junkFinderItem;
    /**
     * These two flags are consumed once each in onStart: first a pending scan restart, then a
     * pending clean flow.
     */
    public boolean resumeScanPending = false;
    public boolean refreshPending = false;
    /**
     * Mirrors whichever of onAccessMissing or onAccessGranted was called last.
     */
    public boolean accessMissing = false;
    public int currentState;

    /**
     * Shows one category row's size and swaps its spinner for a check mark when completed is true;
     * with false the spinner is shown again, so a row can return to in-progress.
     */
    public static void updateItemSize(long sizeValue, ScanJunkCategoryView view, boolean completed) {
        String sizeStr = SizeFormatter.formatSize(1, sizeValue);
        view.setSizeText(sizeStr);
        if (completed) {
            view.completeSignView.setVisibility(View.VISIBLE);
            view.progressBar.setVisibility(View.GONE);
        } else {
            view.completeSignView.setVisibility(View.GONE);
            view.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAccessMissing() {
        accessMissing = true;
    }

    @Override
    public final void showJunkResult(List<JunkGroup> groups, Set<JunkItem> items) {
        if (CollectionUtils.isEmpty(groups)) {
            CleanJunkActivity.startWithoutCleaning(ScanJunkActivity.this);
            finish();
            return;
        }

        // The total is the sum of each group's bytesProcessed. Below API 30 a total of zero or
        // less also skips to the no-cleaning screen; on API 30 and above a zero total still shows
        // the list. For example, two groups of 0 bytes exit here on API 29 but reach the adapter
        // on API 30.
        long size = 0;
        for (JunkGroup group : groups) size += group.bytesProcessed;
        if (size <= 0 && Build.VERSION.SDK_INT < 30) {
            CleanJunkActivity.startWithoutCleaning(ScanJunkActivity.this);
            finish();
            return;
        }
        // The adapter holds the given set itself as its selection; a null argument becomes a new
        // empty set so later loops never meet null.
        if (items != null) {
            junkAdapter.selectedItems = items;
        } else {
            junkAdapter.selectedItems = new HashSet<>();
        }
        junkAdapter.setItems(groups, false);
        // The expand/collapse controller is built over the groups just set, so it must follow
        // setItems.
        junkAdapter.expandHelper = new ExpandCollapseController<>(junkAdapter.groups, junkAdapter);
        junkAdapter.notifyDataSetChanged();
        updateTotalSize(size);
        long selectSize = 0;
        // This loop reads the adapter's set, so a null items argument is covered by the empty set
        // assigned above.
        for (JunkItem item : junkAdapter.selectedItems) selectSize += item.size.get();

        updateCleanButton(selectSize);
        // Posted 200 ms later on the main handler; onDestroy removes it if the activity closes
        // first.
        handler.postDelayed(new ActivityRunnable(this, 18), 200);
    }

    @Override
    public final void showDetails(SparseArray<ScanProgress> progressData) {
        if (currentState == STATE_CLEANING) {
            LOG.info("Scan already finished, avoid show scan status");
            return;
        }

        ScanProgress cacheCat = progressData.get(JUNK_CATEGORY_TYPE_CACHE_JUNK);
        ScanProgress adCat = progressData.get(JUNK_CATEGORY_TYPE_AD_JUNK);
        ScanProgress obsoleteCat = progressData.get(JUNK_CATEGORY_TYPE_OBSOLETE_APK);
        ScanProgress moreCat = progressData.get(JUNK_CATEGORY_TYPE_MORE_JUNK);
        ScanProgress residualCat = progressData.get(JUNK_CATEGORY_TYPE_RESIDUAL_FILES);

        updateItemSize(cacheCat != null ? cacheCat.usedBytes.get() : 0, cacheItem, cacheCat != null && cacheCat.state == 2);
        updateItemSize(adCat != null ? adCat.usedBytes.get() : 0, adJunkItem, adCat != null && adCat.state == 2);
        updateItemSize(obsoleteCat != null ? obsoleteCat.usedBytes.get() : 0, obsoleteApkItem, obsoleteCat != null && obsoleteCat.state == 2);
        updateItemSize(moreCat != null ? moreCat.usedBytes.get() : 0, moreJunkItem, moreCat != null && moreCat.state == 2);
        updateItemSize(residualCat != null ? residualCat.usedBytes.get() : 0, residualFilesItem, residualCat != null && residualCat.state == 2);

        // The headline total sums every entry in the array, not only the five rows; for example
        // cache 100 plus ad 50 bytes gives 150.
        long total = 0;
        for (int i = 0, size = progressData.size(); i < size; ++i) total += progressData.valueAt(i).usedBytes.get();
        updateTotalSize(total);
    }

    @Override
    public final void onAccessGranted() {
        accessMissing = false;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cache result: the cache bytes are summed from the current selection and the cache group
        // is removed from the index, so the clean screen gets only the other categories plus byte
        // figures. With cache items of 10 and 20 bytes and one 5-byte APK, cleanSize is 30;
        // RESULT_OK passes 30 and 30 and stamps the clean time, any other result passes 30 and 0.
        if (requestCode == REQUEST_CODE_CLEAR_APP_CACHE) {
            Set<JunkItem> allItems = junkAdapter.selectedItems;
            HashSet<JunkItem> items = new HashSet<>(allItems);
            ItemIndex storage = new ItemIndex(items);
            SparseArray<Set<JunkItem>> selectedSets = storage.itemsByGroup;
            long cleanSize = 0;
            Set<JunkItem> cacheItems = selectedSets.get(JUNK_CATEGORY_TYPE_CACHE_JUNK);
            if (cacheItems != null) {
                for (JunkItem item : cacheItems) cleanSize += item.size.get();
            }
            selectedSets.remove(JUNK_CATEGORY_TYPE_CACHE_JUNK);
            if (resultCode == RESULT_OK) {
                LOG.info("App Cache cleared");
                CleanJunkActivity.startWithSelectedItems(this, storage, cleanSize, cleanSize);
                updateLastCacheCleanTime();
            } else {
                LOG.info("Fail to clear App Cache");
                CleanJunkActivity.startWithSelectedItems(this, storage, cleanSize, 0);
            }
            // Finishes whether or not the system screen reported success.
            finish();
        } else if (requestCode == REQUEST_CODE_CHOOSE_PATH && resultCode == RESULT_OK && data != null) {
            Uri intentData = data.getData();
            if (intentData != null) {
                // Persisting the read/write grant keeps access to the chosen location after
                // restarts; the scan then restarts with true as its second argument.
                getContentResolver().takePersistableUriPermission(intentData, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (junkFinderItem != null) {
                     setViewState(STATE_SCANNING);
                     presenterDelegate.getPresenter().startScan(junkFinderItem, true);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_scan_junk);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_junk_clean);
        configure.setLeftButton(new j_2(this, 18));
        configure.refresh();

        sizeText = findViewById(R.id.tv_size);
        sizeUnitText = findViewById(R.id.tv_size_unit);
        tipText = findViewById(R.id.tv_tip);
        junkRecyclerView = findViewById(R.id.rv_junk);
        junkRecyclerView.setItemAnimator(new ListItemAnimator());
        junkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        junkAdapter = new CybeDexAdapter();
        junkRecyclerView.setAdapter(junkAdapter);
        // Selection changes recompute the clean button total through MireRiaListener.
        junkAdapter.listener = new MireRiaListener(this);
        // Keeps the current group header pinned in the sticky container while the list scrolls.
        new StickyHeaderHelper<>((ViewGroup) findViewById(R.id.v_sticky_header_container), junkRecyclerView, junkAdapter).attach();

        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 20));

        buttonArea = findViewById(R.id.v_button_area);
        scanListLayout = findViewById(R.id.ll_scan_list);
        // Rows are added in the order cache, ad, obsolete APK, residual files, more junk;
        // showDetails fills them by category key, not by position.
        String cacheJunkTitle = getString(R.string.item_title_cache_junk);
        cacheItem = new ScanJunkCategoryView(ScanJunkActivity.this);
        cacheItem.setTitleText(cacheJunkTitle);
        scanListLayout.addView(cacheItem);

        String adJunkTitle = getString(R.string.item_title_ad_junk);
        adJunkItem = new ScanJunkCategoryView(ScanJunkActivity.this);
        adJunkItem.setTitleText(adJunkTitle);
        scanListLayout.addView(adJunkItem);

        String obsoleteApkTitle = getString(R.string.item_title_obsolete_apk);
        obsoleteApkItem = new ScanJunkCategoryView(ScanJunkActivity.this);
        obsoleteApkItem.setTitleText(obsoleteApkTitle);
        scanListLayout.addView(obsoleteApkItem);

        String residualFilesTitle = getString(R.string.item_title_residual_files);
        residualFilesItem = new ScanJunkCategoryView(ScanJunkActivity.this);
        residualFilesItem.setTitleText(residualFilesTitle);
        scanListLayout.addView(residualFilesItem);

        String moreJunkTitle = getString(R.string.item_title_clean_more);
        moreJunkItem = new ScanJunkCategoryView(ScanJunkActivity.this);
        moreJunkItem.setTitleText(moreJunkTitle);
        scanListLayout.addView(moreJunkItem);

        // The scanner is read from DataCenter by key; without it there is nothing to scan, so the
        // activity closes before any scan starts.
        junkFinderItem = (JunkScanner) DataCenter.getInstance().get("mireria://junkfinder");
        if (junkFinderItem == null) {
             finish();
             return;
        }
        setViewState(STATE_SCANNING);
        presenterDelegate.getPresenter().startScan(junkFinderItem, false);
    }

    @Override
    public final void onDestroy() {
        // Drops every pending post on the handler, including the delayed one from showJunkResult,
        // so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A pending scan restart is handled before a pending clean flow, and each flag is cleared
        // before acting so it fires only once.
        if (resumeScanPending) {
            resumeScanPending = false;
            if (junkFinderItem != null) {
                setViewState(STATE_SCANNING);
                presenterDelegate.getPresenter().startScan(junkFinderItem, true);
            }
        }
        if (refreshPending) {
            refreshPending = false;
            startCleanFlow();
        }
    }

    private void updateLastCacheCleanTime() {
        // Stores the current time in milliseconds under last_clean_cache_time in the private
        // junk_clean preferences; apply writes in the background.
        long timestamp = System.currentTimeMillis();
        SharedPreferences sp = getSharedPreferences("junk_clean", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp == null ? null : sp.edit();
        if (edit != null) {
            edit.putLong("last_clean_cache_time", timestamp);
            edit.apply();
        }
    }

    /**
     * Four outcomes. With no cache selected, or below API 30, the clean screen opens with the full
     * selection and this activity finishes. With cache selected but no permission, it opens with
     * the cache group removed and this activity stays. With the permission on API 31+, or on API
     * 30 when cache clearing is supported, the system clear-cache screen opens and
     * onActivityResult continues. Otherwise the full selection goes through as in the first case.
     */
    public final void startCleanFlow() {
        if (hasUnclearedCache() && Build.VERSION.SDK_INT >= 30) {
             if (PermissionChecks.isGranted(this)) {
                 if (Build.VERSION.SDK_INT >= 31) {
                      safedkStartActivityForResult(this, new Intent(StorageManager.ACTION_CLEAR_APP_CACHE), REQUEST_CODE_CLEAR_APP_CACHE);
                      AdsManager.getInstance();
                      AdsManager.enableBackToFrontAppOpen();
                 } else if (Build.VERSION.SDK_INT == 30 && !AppInfoUtil.isClearCacheUnsupported(this)) {
                      safedkStartActivityForResult(this, new Intent(StorageManager.ACTION_CLEAR_APP_CACHE), REQUEST_CODE_CLEAR_APP_CACHE);
                      AdsManager.getInstance();
                      AdsManager.enableBackToFrontAppOpen();
                 } else {
                      // The cache timestamp is written at most once, and only when some selected
                      // item has the cache type.
                      Set<JunkItem> allItems = junkAdapter.selectedItems;
                      HashSet<JunkItem> items = new HashSet<>(allItems);
                      for (JunkItem junkItem : items) {
                          if (junkItem.type != JUNK_CATEGORY_TYPE_CACHE_JUNK) continue;
                          updateLastCacheCleanTime();
                          break;
                      }
                      CleanJunkActivity.startWithSelectedItems(this, new ItemIndex(items), 0, 0);
                      finish();
                 }
            } else {
                 Set<JunkItem> allItems = junkAdapter.selectedItems;
                 HashSet<JunkItem> items = new HashSet<>(allItems);
                 ItemIndex storage = new ItemIndex(items);
                 // Removing the cache key leaves only the other categories for the clean screen;
                 // this path does not finish the activity.
                 storage.itemsByGroup.remove(JUNK_CATEGORY_TYPE_CACHE_JUNK);
                 CleanJunkActivity.startWithSelectedItems(this, storage, 0, 0);
           }
        } else {
            Set<JunkItem> allItems = junkAdapter.selectedItems;
            HashSet<JunkItem> items = new HashSet<>(allItems);
            for (JunkItem junkItem : items) {
                if (junkItem.type != JUNK_CATEGORY_TYPE_CACHE_JUNK) continue;
                updateLastCacheCleanTime();
                break;
            }
            CleanJunkActivity.startWithSelectedItems(this, new ItemIndex(items), 0, 0);
            finish();
        }
    }


    /**
     * Copies the selection and returns true as soon as any item has the cache type; an empty
     * selection gives false.
     */
    public final boolean hasUnclearedCache() {
        Set<JunkItem> allItems = junkAdapter.selectedItems;
        Set<JunkItem> items = new HashSet<>(allItems);
        for (JunkItem item : items)
            if (item.type == JUNK_CATEGORY_TYPE_CACHE_JUNK) return true;
        return false;
    }

    /**
     * A repeated call with the same state does nothing. Any state other than scanning shows the
     * result list and button area and hides the progress rows; INVISIBLE keeps their layout space.
     */
    public final void setViewState(int state) {
        if (currentState == state) return;
        currentState = state;
        if (state == STATE_SCANNING) {
            scanListLayout.setVisibility(View.VISIBLE);
            buttonArea.setVisibility(View.INVISIBLE);
            junkRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            scanListLayout.setVisibility(View.INVISIBLE);
            buttonArea.setVisibility(View.VISIBLE);
            junkRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A positive total enables the button and puts the formatted size in its label; zero or less
     * disables it and shows the plain clean label.
     */
    public final void updateCleanButton(long selectSize) {
        if (selectSize > 0) {
            cleanButton.setEnabled(true);
            String size = SizeFormatter.formatSize(1, selectSize);
            String text = getString(R.string.btn_junk_clean_size, size);
            cleanButton.setText(text);
        } else {
            cleanButton.setEnabled(false);
            cleanButton.setText(R.string.clean);
        }
    }

    public final void updateTotalSize(long size) {
        // Splits the formatted size into number and unit for the two text views.
        Pair<String, String> sizePair = RecyclerViewHelper.formatSizePair(size);
        sizeText.setText(sizePair.first);
        sizeUnitText.setText(sizePair.second);
        tipText.setText(getString(R.string.cleanable));
    }

    // Logs the call, then starts the activity if there is an intent
    public static void safedkStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Permission prompt whose Not now button receives CLOSE_TO_CLEAN from the arguments, which is
     * false when there are no arguments.
     */
    public static class GrantPermissionDialog extends ThinkDialogFragment.ActivityDialogFragment<ScanJunkActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            ImageView ivTip = view.findViewById(R.id.iv_tip);
            ivTip.setImageResource(R.drawable.img_vector_junk_permission);
            TextView tvDesc = view.findViewById(R.id.tv_desc);
            tvDesc.setText(R.string.text_grant_permission_to_find_cache_up_to_gb);
            final View ivClose = view.findViewById(com.ironsource.sdk.mediation.R.id.iv_close);
            ivClose.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 27));
            final boolean closeToClean = getArguments() != null && getArguments().getBoolean("CLOSE_TO_CLEAN", false);
            Button btnCancel = view.findViewById(R.id.btn_negative);
            btnCancel.setText(R.string.not_now);
            btnCancel.setOnClickListener(new NegativeButtonClickListener(this, closeToClean));
            Button btnGrant = view.findViewById(R.id.btn_positive);
            btnGrant.setText(R.string.grant);
            btnGrant.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 21));
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent);
            builder.setView(view);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            final Context context = getContext();
            if (context == null || getDialog() == null) return;
            Window window = getDialog().getWindow();
            // Runs once the dialog exists and widens it to the screen width less 30 dp on each
            // side, with height wrapping the content; for example, 1080 px at 3x density gives
            // 1080 − 2 × 90 = 900 px.
            final int padding = DensityUtils.dpToPx(30.0F);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            Point p = AppInfoUtil.getScreenSize(context);
            window.setLayout(p.x - padding * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Same layout and sizing as GrantPermissionDialog but with a files-access message; its buttons
     * read no arguments.
     */
    public static class GrantFilesAccessDialog extends ThinkDialogFragment.ActivityDialogFragment<ScanJunkActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            ImageView ivTip = view.findViewById(R.id.iv_tip);
            ivTip.setImageResource(R.drawable.img_vector_junk_permission);
            TextView tvDesc = view.findViewById(R.id.tv_desc);
            tvDesc.setText(R.string.dialog_msg_grant_files_access_to_clean_cache);
            View ivClose = view.findViewById(com.ironsource.sdk.mediation.R.id.iv_close);
            ivClose.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 21));
            Button btnCancel = view.findViewById(R.id.btn_negative);
            btnCancel.setText(R.string.not_now);
            btnCancel.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 26));
            Button btnGrant = view.findViewById(R.id.btn_positive);
            btnGrant.setText(R.string.grant);
            btnGrant.setOnClickListener(new ClickAction(this, 16));
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent);
            builder.setView(view);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            final Context context = getContext();
            if (context == null || getDialog() == null) return;
            Window window = getDialog().getWindow();
            // Same width rule as above: screen width minus 30 dp on each side.
            final int padding = DensityUtils.dpToPx(30.0F);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            final Point p = AppInfoUtil.getScreenSize(context);
            window.setLayout(p.x - padding * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Lists the path strings from the arguments; a null or empty list shows a single Empty path
     * entry, and the items have no click handler.
     */
    public static class CachePathsDialog extends ThinkDialogFragment.ActivityDialogFragment<ScanJunkActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Expects arguments to be set; only the list inside them may be missing.
            List<String> paths = getArguments().getStringArrayList("paths");
            String[] items = new String[]{"Empty path"};
            if (!CollectionUtils.isEmpty(paths)) {
                items = new String[paths.size()];
                paths.toArray(items);
            }

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.title = "Paths";
            builder.setItems(items, null);
            return builder.create();
        }
    }


}

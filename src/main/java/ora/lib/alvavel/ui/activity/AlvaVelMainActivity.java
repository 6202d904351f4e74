/*
 * Runs the similar-photo screen and shows a grid of photo groups. On a fresh start it asks for
 * storage permission, and a grant makes the presenter start a search. The presenter then calls
 * back with start, progress, completion or cancellation, and those callbacks switch between the
 * scanning animation, the summary text, the grid, the empty view and the bottom bar. The adapter's
 * scanning flag is shared state: it is set at creation and in onFindStarted and cleared when
 * results arrive, and after each setGroups it decides whether refreshSelection runs. Closing the
 * screen first goes through an interstitial ad.
 */
package ora.lib.alvavel.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;

import app.main.ButtonClickListener;
import app.main.BackClickListener;
import app.core.SizeFormatter;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.privacy.a.k_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.click.MultiClickListener;

import scan.ScanProgressListener;

import app.ui.listeners.SwitchCheckListener;

import app.alvavel.model.PhotoGroup;

import alvavel.ui.listener.MainSpanSizeLookup;

import app.photo.adapter.PhotoListAdapter;

import contract.SimilarPhotoMainPresenterContract;
import app.digest.AlvaVelMainView;

import app.tallatra.ActionClickListener;

import app.ads.helper.RecyclerViewHelper;

import app.base.BaseMainActivity;

import tp.ActivityActionListener;

import app.ui.animation.ScanAnimationRunnable;

import app.core2.ScanTimeUtil;

import mvp.PresenterBinding;

import java.util.ArrayList;
import java.util.List;

import ora.lib.common.ui.view.ScanAnimationView;
import ora.lib.alvavel.ui.presenter.AlvaVelMainPresenter;

@PresenterBinding(AlvaVelMainPresenter.class)
public class AlvaVelMainActivity extends BaseMainActivity<SimilarPhotoMainPresenterContract> implements AlvaVelMainView, ScanProgressListener {

    /**
     * Passed as the progress argument whenever updateSummaryText is called with scanning false,
     * where progress is not read.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Taken from SystemClock.elapsedRealtime in onFindStarted, so wall-clock changes don't skew
     * it; only the debug toast in onFindComplete reads it.
     */
    public long scanStartTime;
    public TextView sizeTextView;
    public TextView sizeUnitTextView;
    public TextView statusTextView;
    public ViewGroup keepBestContainer;
    public SwitchCompat keepBestSwitch;

    public ScanAnimationView scanAnimationView;
    public View preparingView;
    public TextView preparingDescView;
    public PhotoListAdapter photoAdapter;
    public View emptyView;
    public ProgressBar loadingProgressBar;
    public View bottomBar;
    public Button cleanButton;

    /**
     * Built when the activity is constructed and handed to the adapter in onCreate, before the
     * adapter is attached to the list.
     */
    public final PhotoListAdapter.GroupClickListener adapterListener = new GroupClickListenerImpl(this);

    /**
     * The adapter's listener: it reaches this screen through the activity field.
     */
    public static final class GroupClickListenerImpl implements PhotoListAdapter.GroupClickListener {
        public final AlvaVelMainActivity activity;

        public GroupClickListenerImpl(AlvaVelMainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Posted with an 8-second delay in onFindStarted and removed in onFindComplete and
     * onFindCancelled, so the description appears only if a scan runs past 8 s; removeCallbacks
     * matches by instance, which is why one shared Runnable is kept.
     */
    public final Runnable showPreparingDescRunnable = new Runnable() {
        @Override
        public final void run() {
            preparingDescView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * While scanning, the number field shows progress with a "%" unit, e.g. progress 25 shows "25"
     * and "%". Otherwise progress is ignored and size goes through
     * RecyclerViewHelper.formatSizePair, whose first element fills the number field and whose
     * second fills the unit field.
     */
    public final void updateSummaryText(int progress, boolean scanning, long size) {
        if (scanning) {
            sizeTextView.setText(String.valueOf(progress));
            sizeUnitTextView.setText("%");
            statusTextView.setText(R.string.scanning);
        } else {
            Pair szu = RecyclerViewHelper.formatSizePair(size);
            sizeTextView.setText((CharSequence) szu.first);
            sizeUnitTextView.setText((CharSequence) szu.second);
            statusTextView.setText(R.string.photos_totally);
        }
    }

    /**
     * The true branch installs the recycle-bin title button and a MultiClickListener on the left
     * button. The false branch, used by onCreate, only sets the title and an ActionClickListener,
     * and the button list built above goes unused there.
     */
    public final void setupTitleBar(boolean enableRecycleBin) {
        List<TitleBar.ButtonItem> buttonItems = new ArrayList<>();
        TitleBar.ButtonItem recycleButton = new TitleBar.ButtonItem(
                new TitleBar.IconInfo(R.drawable.ic_vector_recycle_bin),
                new TitleBar.TextInfo(R.string.recycle_bin),
                new ActivityActionListener(this, 1));
        buttonItems.add(recycleButton);

        TitleBar titleBar = this.findViewById(R.id.title_bar);
        if (enableRecycleBin) {
            TitleBar.Configure configure = titleBar.getConfigure();
            configure.setTitleRes(R.string.title_similar_photos);
            titleBar.mTitleButtonInfos = buttonItems;
            configure.setLeftButton(new MultiClickListener(this, 7));
            configure.refresh();
        } else {
            TitleBar.Configure configure = titleBar.getConfigure();
            configure.setTitleRes(R.string.title_similar_photos);
            configure.setLeftButton(new ActionClickListener(this, 5));
            configure.refresh();
        }
    }

    @Override
    public void onPendingResume() {
    }

    @Override
    public void onPermissionDenied() {
    }

    @Override
    public void onFindStarted() {
        this.preparingView.setVisibility(View.VISIBLE);
        // post queues the animation on the view's message queue, so it starts after the current UI
        // work instead of inside this callback.
        this.scanAnimationView.post(new ScanAnimationRunnable(this.scanAnimationView));
        this.preparingDescView.postDelayed(this.showPreparingDescRunnable, 8000L);
        this.bottomBar.setVisibility(View.GONE);
        this.keepBestContainer.setVisibility(View.GONE);

        this.scanStartTime = SystemClock.elapsedRealtime();

        // With scanning set, any setGroups during the scan skips refreshSelection until results
        // arrive.
        this.photoAdapter.scanning = true;
    }

    @Override
    public void onScanProgress(int total, int progress) {
        // Scales to a whole percentage with integer division, e.g. progress 37 of total 148 gives
        // 3700 / 148 = 25. total must be above zero, because integer division by zero throws.
        this.updateSummaryText(progress * 100 / total, true, 0L);
    }

    @Override
    public void onFindComplete(long totalSize, List groups) {
        // Stops the scan visuals and the pending delayed description before choosing between the
        // empty and the filled layout.
        this.scanAnimationView.cancelAnimators();
        this.preparingDescView.removeCallbacks(this.showPreparingDescRunnable);
        this.preparingView.setVisibility(View.GONE);
        this.loadingProgressBar.setVisibility(View.GONE);

        if (groups.isEmpty()) {
            this.updateSummaryText(DEFAULT_INDEX, false, totalSize);
            this.photoAdapter.scanning = false;
            this.photoAdapter.notifyDataSetChanged();
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            PhotoListAdapter adapter = this.photoAdapter;
            adapter.setGroups(groups);
            // After onFindStarted the flag is still true here, so refreshSelection is skipped, and
            // the selection comes from selectAllExceptBest once scanning is cleared.
            if (!adapter.scanning) {
                adapter.refreshSelection();
            }
            this.photoAdapter.scanning = false;
            this.updateSummaryText(DEFAULT_INDEX, false, totalSize);
            this.photoAdapter.selectAllExceptBest();
            this.photoAdapter.notifyDataSetChanged();
            this.bottomBar.setVisibility(View.VISIBLE);
            this.keepBestContainer.setVisibility(View.VISIBLE);
            this.keepBestSwitch.setChecked(true);
        }

        // The elapsed time is truncated to whole seconds, e.g. 12,500 ms shows as "12s".
        if (ScanTimeUtil.isDebugEnabled(this)) {
            Toast.makeText(this, "Find Complete, " + ((SystemClock.elapsedRealtime() - this.scanStartTime) / 1000L) + "s", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFindCancelled() {
        this.scanAnimationView.cancelAnimators();
        this.preparingDescView.removeCallbacks(this.showPreparingDescRunnable);
        this.preparingView.setVisibility(View.GONE);
        // A cancelled search switches the title bar to its recycle-bin form, the same form the
        // true branch of setupTitleBar builds.
        this.setupTitleBar(true);
    }

    @Override
    public void onPhotoGroupsLoaded(List<PhotoGroup> groups) {
        this.loadingProgressBar.setVisibility(View.GONE);

        PhotoListAdapter adapter = this.photoAdapter;
        adapter.setGroups(groups);
        if (!adapter.scanning) {
            adapter.refreshSelection();
        }
        this.photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotosCleaned(ArrayList groups, long size, int remainCount) {
        // Uses the same tag that showCleanProgressDialog shows the dialog under, so the progress
        // dialog closes before the list is rebuilt.
        this.dismissDialog("clean_photos_progress_dialog");

        if (groups.isEmpty()) {
            PhotoListAdapter adapter = this.photoAdapter;
            // An empty result clears the adapter's groups and hides the bottom bar and keep-best
            // switch, leaving only the empty view.
            adapter.setGroups(null);
            if (!adapter.scanning) {
                adapter.refreshSelection();
            }
            this.photoAdapter.scanning = false;
            this.updateSummaryText(DEFAULT_INDEX, false, size);
            this.photoAdapter.notifyDataSetChanged();

            this.emptyView.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.GONE);
            this.keepBestContainer.setVisibility(View.GONE);
        } else {
            PhotoListAdapter adapter = this.photoAdapter;
            adapter.setGroups(groups);
            if (!adapter.scanning) {
                adapter.refreshSelection();
            }
            this.photoAdapter.scanning = false;
            this.updateSummaryText(DEFAULT_INDEX, false, size);
            this.photoAdapter.notifyDataSetChanged();
            this.bottomBar.setVisibility(View.VISIBLE);
            this.keepBestContainer.setVisibility(View.VISIBLE);
        }

        // remainCount fills the success message in both branches.
        Toast.makeText(this, this.getString(R.string.desc_clean_similar_photos_success, remainCount), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted() {
        // Each grant starts a new search through the presenter that is bound to this screen.
        this.presenterDelegate.getPresenter().findSimilarPhotos();
    }

    public void refreshAdapter() {
        this.photoAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 27 the grid is redrawn and refreshSelection is run again; other codes
        // only go to super.
        if (requestCode == 27) {
            this.photoAdapter.notifyDataSetChanged();
            this.photoAdapter.refreshSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_similar_photo_main);

        this.setupTitleBar(false);

        this.sizeTextView = this.findViewById(R.id.tv_size);
        this.sizeUnitTextView = this.findViewById(R.id.tv_size_unit);
        this.statusTextView = this.findViewById(R.id.tv_status);

        // Font-metric top and ascent are negative offsets above the baseline. The gap between them
        // is measured for each text size and the unit text is shifted by the difference to line it
        // up with the larger number. E.g. gaps of 5 px and 2 px give a 3 px shift.
        float deltaY = Math.abs(this.sizeTextView.getPaint().getFontMetrics().top - this.sizeTextView.getPaint().getFontMetrics().ascent) - Math.abs(this.sizeUnitTextView.getPaint().getFontMetrics().top - this.sizeUnitTextView.getPaint().getFontMetrics().ascent);
        this.sizeUnitTextView.setTranslationY(deltaY);

        this.keepBestContainer = this.findViewById(R.id.fl_keep_best);
        this.keepBestSwitch = this.findViewById(R.id.switch_keep_best);

        this.preparingView = this.findViewById(R.id.v_preparing);
        this.scanAnimationView = this.preparingView.findViewById(R.id.preparing_scan_view);
        this.preparingDescView = this.preparingView.findViewById(R.id.tv_preparing_desc);

        ThinkRecyclerView photoRecyclerView = this.findViewById(R.id.rv_photos);
        // The item animator is removed because the adapter is refreshed with notifyDataSetChanged
        // throughout this screen.
        photoRecyclerView.setHasFixedSize(true);
        photoRecyclerView.setItemAnimator(null);

        // A three-column grid, with span sizes per item decided by MainSpanSizeLookup.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new MainSpanSizeLookup(this, layoutManager));
        photoRecyclerView.setLayoutManager(layoutManager);
        PhotoListAdapter adapter = new PhotoListAdapter(null);
        // The adapter starts in scanning mode with nothing selected, so no selection is computed
        // before the first results.
        adapter.scanning = true;
        adapter.selectedCount = 0;
        adapter.selectedSize = 0;
        adapter.activity = this;
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        this.photoAdapter = adapter;
        this.photoAdapter.listener = this.adapterListener;
        photoRecyclerView.setAdapter(this.photoAdapter);

        this.emptyView = this.findViewById(R.id.v_empty_view);
        this.emptyView.findViewById(R.id.tv_clean_other_junk).setOnClickListener(new ButtonClickListener(this, 13));

        this.loadingProgressBar = this.findViewById(R.id.cpb_loading);
        this.loadingProgressBar.setIndeterminate(true);

        this.bottomBar = this.findViewById(R.id.v_bottom_bar);

        this.keepBestSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 1));

        this.cleanButton = this.bottomBar.findViewById(R.id.btn_clean);
        this.cleanButton.setOnClickListener(new BackClickListener(this, 13));

        // Permission is requested only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            requestStoragePermission();
        }

        // Each entry to the screen records the current wall-clock time in milliseconds in the
        // private "similar_photo" preferences.
        long now = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.getSharedPreferences("similar_photo", 0);
        SharedPreferences.Editor editor =  sharedPreferences != null ? sharedPreferences.edit() : null;
        if (editor != null) {
            editor.putLong("last_entered_similar_photos_time", now);
            editor.apply();
        }
    }

    @Override
    @Nullable
    public String getInterstitialPlacement() {
        // No placement name is given here; finish shows its ad under its own fixed placement.
        return null;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_similar_photos;
    }

    @Override
    public void onCleanProgress(int progress) {
        // findFragmentByTag gives null when the progress dialog isn't showing, and the update is
        // then dropped.
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) this.getSupportFragmentManager().findFragmentByTag("clean_photos_progress_dialog");
        if (progressDialogFragment != null) {
            progressDialogFragment.setCurrentProgress(progress);
        }
    }

    @Override
    public void showCleanProgressDialog(int count, String param) {
        Context context = this.getApplicationContext();

        ProgressDialogFragment.Parameter param2 = new ProgressDialogFragment.Parameter();
        param2.message = context.getString(R.string.deleting);
        param2.max = count;
        // indeterminate is switched off only for a positive count; for zero or fewer it keeps the
        // Parameter's default.
        if (count > 0) {
            param2.indeterminate = false;
        }
        param2.id = param;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("parameter", param2);
        progressDialogFragment.setArguments(bundle2);
        progressDialogFragment.listener = null;

        // This tag is the one onCleanProgress looks up and onPhotosCleaned dismisses.
        progressDialogFragment.show(this.getSupportFragmentManager(), "clean_photos_progress_dialog");
    }

    @Override
    public void finish() {
        // Both callbacks lead to finishActivity, so the screen closes whether the ad is shown or
        // skipped.
        RecyclerViewHelper.showInterstitialAd(this, "I_TR_SimilarPhotos", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdShown() {
                AlvaVelMainActivity.this.finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity) {
                AlvaVelMainActivity.this.finishActivity();
            }
        });
    }

    /**
     * Confirmation dialog for cleaning. It reads "count" and "size" from its arguments, so the
     * caller must set arguments; missing keys read as 0.
     */
    public static class ConfirmCleanDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AlvaVelMainActivity> {

        public static final int DEFAULT_INDEX = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = this.getArguments();
            int itemCount = args.getInt("count");
            long totalSize = args.getLong("size");

            View view = View.inflate(this.getContext(), R.layout.dialog_confirm_clean_similar_photos, null);

            final TextView selectedCountView = view.findViewById(R.id.tv_selected_count_desc);
            final TextView totalSizeView = view.findViewById(R.id.tv_total_size_desc);

            selectedCountView.setText(this.getString(R.string.desc_selected_photos_count, itemCount));
            // The size text comes from SizeFormatter.formatSize with the argument 1.
            totalSizeView.setText(this.getString(R.string.desc_total_size_of_photos, SizeFormatter.formatSize(1, totalSize)));

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = view;
            // The clean button hands this fragment and its arguments to a k_2 listener; the cancel
            // button is given no listener.
            builder.setPositiveButton(R.string.clean, new k_2(2, this, args));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}

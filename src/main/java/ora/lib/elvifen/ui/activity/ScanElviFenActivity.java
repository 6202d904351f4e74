/*
 * Screen that scans for large files, shows them in a selectable list with type, size and age
 * filters, and deletes the chosen ones. onCreate wires the views and the SelectionState adapter,
 * then asks for storage permission. Once permission is granted, the presenter receives the chosen
 * size and time indexes. Scan callbacks drive updateScanState through a preparing animation, then
 * a result phase timed from requestTimeMillis. Every selection change recomputes the delete
 * button's total size. Deletion prunes both adapter lists and shows an interstitial ad, as does
 * finish before the activity closes.
 */
package ora.lib.elvifen.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.userid.ActionRunnable2;

import adapter.SelectionState;

import app.ui.animation.ScanAnimationRunnable;

import app.base.BaseMainActivity;

import ui.dialog.DialogButtonListener;

import clean.master.antivirus.battery.ora.R;

import app.ui.listener.AntivirusActionClickListener;
import app.ui.listener.ScanActionClickListener;

import com.applovin.impl.adview.activity.b.k_2;
import com.applovin.impl.mediation.debugger.c_2;
import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import elvifen.ui.ElviFenListView;
import elvifen.ui.ElviFenScanView;

import ui.dispatch.DispatchRunnable;

import app.core.SizeFormatter;

import app.listeners2.UiActionRunnable;
import app.listeners2.ForwardingConsumer;

import app.ads.helper.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import logging.Logger2;

import mvp.PresenterBinding;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.elvifen.ui.presenter.ScanElviFenPresenter;
import ora.lib.common.ui.view.ScanAnimationView;

import ui.dropdown.DropDownMenu;

import scan.ScanProgressListener;

import selection.SelectableAdapter;

/**
 * Binds this view to ScanElviFenPresenter, reached through presenterDelegate in performScan.
 */
@PresenterBinding(ScanElviFenPresenter.class)

public class ScanElviFenActivity extends BaseMainActivity<ElviFenScanView> implements ElviFenListView, ScanProgressListener {
    public static final Logger2 LOG = new Logger2("ScanElviFenActivity");
    /**
     * Filter keys 0 to 7 paired with label string resources; showFilterPopup resolves the labels
     * and matches the current value against these keys.
     */
    public final List<Pair<Integer, Integer>> typeFilters = Arrays.asList(
            new Pair(0, R.string.text_all_types),
            new Pair(1, R.string.image),
            new Pair(2, R.string.video),
            new Pair(3, R.string.audio),
            new Pair(4, R.string.document),
            new Pair(5, R.string.archives),
            new Pair(6, R.string.apk),
            new Pair(7, R.string.text_other_types)
    );
    /**
     * Size thresholds keyed 0 to 4; selectedSizeIndex starts at 0, the first entry.
     */
    public final List<Pair<Integer, Integer>> sizeFilters = Arrays.asList(
            new Pair(0, R.string.text_larger_than_10MB),
            new Pair(1, R.string.text_larger_than_50MB),
            new Pair(2, R.string.text_larger_than_100MB),
            new Pair(3, R.string.text_larger_than_500MB),
            new Pair(4, R.string.text_larger_than_1GB)
    );
    /**
     * Age filters keyed 0 to 5; selectedTimeIndex starts at 0, the first entry.
     */
    public final List<Pair<Integer, Integer>> timeFilters = Arrays.asList(
            new Pair(0, R.string.text_all_time),
            new Pair(1, R.string.text_longer_than_1week),
            new Pair(2, R.string.text_longer_than_1month),
            new Pair(3, R.string.text_longer_than_3month),
            new Pair(4, R.string.text_longer_than_6month),
            new Pair(5, R.string.text_longer_than_1year)
    );
    public View preparingView;
    public View scanView;
    public ScanAnimationView preparingScanView;
    public ThinkRecyclerView filesRecyclerView;
    public Button deleteButton;

    public TextView typeTextView;
    public TextView sizeTextView;
    public TextView timeTextView;


    public SelectionState adapter;
    /**
     * Scan phase: 1 shows the preparing animation, 2 shows the result area with the list and
     * delete button hidden, any other value shows everything; it starts at 0.
     */
    public int currentState;

    public int selectedSizeIndex = 0;
    public int selectedTimeIndex = 0;
    public int selectedTypeIndex = 0;

    /**
     * True until the first showFiles call, so the scan timing and phase change run once while
     * later list refreshes only rebind data.
     */
    public boolean scanPending = true;
    /**
     * Index of the open filter menu, or -1 when none is open; it blocks opening the same menu
     * twice.
     */
    public int openedMenuIndex = -1;

    /**
     * Main-thread handler for the delayed phase changes in showFiles; it is created in onCreate.
     */
    public Handler mainHandler;
    public final androidx.core.view.inputmethod.a_2 commitCallback = new androidx.core.view.inputmethod.a_2(this, 21);
    /**
     * Every selection change in the adapter recomputes the delete button's size and enabled state.
     */
    public final SelectionState.OnSelectionChangedListener adapterListener = new SelectionState.OnSelectionChangedListener() {
        @Override
        public final void onSelectionChanged() {
            updateDeleteButton();
        }
    };

    @Override
    public final void onPendingResume() {
    }

    @Override
    public final void showFiles(final List<FileInfo> cleanItems) {
        if (scanPending) {
            LOG.debug("==> showScanComplete");
            // Time since requestTimeMillis is used to keep the preparing phase on screen for at
            // least 4000 ms.
            long spentTime = SystemClock.elapsedRealtime() - requestTimeMillis;
            long delayTime = 4000 - spentTime;
            // If the scan took 4500 ms, delayTime is -500, so the phase switches now and the
            // follow-up runs 200 ms later.
            if (delayTime <= 0) {
                updateScanState(2);
                mainHandler.postDelayed(new UiActionRunnable(this, 0), 200);
            } else {
                // If the scan took 1500 ms, the first runnable fires at 2500 ms and the second at
                // 2700 ms, keeping the same 200 ms gap as the immediate branch.
                mainHandler.postDelayed(new DispatchRunnable(this, 9), delayTime);
                mainHandler.postDelayed(new ActionRunnable2(this, 9), 4200 - spentTime);
            }
            scanPending = false;
        }

        // allFiles receives the list as passed; filteredFiles starts as a copy, and the current
        // filterType is then applied to it.
        this.adapter.allFiles = cleanItems;
        this.adapter.filteredFiles = new ArrayList<>(adapter.allFiles);
        this.adapter.applyFilter(adapter.filterType);
        this.adapter.notifyDataSetChanged();

        updateDeleteButton();
    }

    @Override
    public final void onScanStarted() {
        // Only a scan that is still pending on a live activity shows the preparing phase.
        if (!isFinishing() && this.scanPending) {
            this.updateScanState(1);
        }
    }

    @Override
    public final void onFilesDeleted() {
        SelectionState adapter = this.adapter;
        ArrayList filteredFiles = adapter.filteredFiles;
        HashSet selectedFiles = adapter.selectedFiles;
        // Selected files are removed from both the filtered and the full list, so the next filter
        // pass does not bring them back.
        if (filteredFiles != null && !filteredFiles.isEmpty()) {
            adapter.filteredFiles.removeAll(selectedFiles);
        }
        List<FileInfo> allFiles = adapter.allFiles;
        if (allFiles != null && !allFiles.isEmpty()) {
            adapter.allFiles.removeAll(selectedFiles);
            // The selection is cleared only when allFiles had entries.
            selectedFiles.clear();
        }
        this.adapter.notifyDataSetChanged();
        updateDeleteButton();
        // A placement name that matches getInterstitialPlacement.
        RecyclerViewHelper.showInterstitialAd(this, "I_ElviFen", null);
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_big_files;
    }

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final Context getContext() {
        return this;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_big_files);

        ArrayList<TitleBar.ButtonItem> titleBarButtonList = new ArrayList<>();
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitleRes(R.string.title_big_files);
        titleBarConfigure.setLeftButton(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 11));
        // The title bar gets an empty list, so it shows no extra buttons beside the left one.
        titleBar.mTitleButtonInfos = titleBarButtonList;
        titleBarConfigure.refresh();

        this.preparingView = findViewById(R.id.rl_preparing);
        this.scanView = findViewById(R.id.v_scan);

        this.preparingScanView = findViewById(R.id.preparing_scan_view);

        this.filesRecyclerView = findViewById(R.id.rv_files);
        this.filesRecyclerView.setHasFixedSize(true);
        this.filesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        View typeLayout = (LinearLayout)findViewById(R.id.ll_type);
        View sizeLayout = (LinearLayout)findViewById(R.id.ll_size);
        View timeLayout = (LinearLayout)findViewById(R.id.ll_time);

        typeTextView = (TextView)findViewById(R.id.tv_type);
        sizeTextView = (TextView)findViewById(R.id.tv_size);
        timeTextView = (TextView)findViewById(R.id.tv_time);

        View typeArrowView = findViewById(R.id.iv_type_arrow);
        View sizeArrowView = findViewById(R.id.iv_size_arrow);
        View timeArrowView = findViewById(R.id.iv_time_arrow);


        // Each filter row gets its own listener with its arrow view and row, so the matching arrow
        // can rotate when its menu opens.
        typeLayout.setOnClickListener(new ScanActionClickListener(this, typeArrowView,  typeLayout, 1));
        sizeLayout.setOnClickListener(new AntivirusActionClickListener(this, sizeArrowView, sizeLayout, 1));
        timeLayout.setOnClickListener(new k_2(this, timeArrowView, timeLayout, 2));


        RecyclerViewHelper.setupFastScroller(filesRecyclerView, true);

        this.deleteButton = findViewById(R.id.btn_delete);
        // Disabled until updateDeleteButton finds a selection with a non-zero total size.
        this.deleteButton.setEnabled(false);
        this.deleteButton.setOnClickListener(new j_2(this, 14));

        this.adapter = new SelectionState(this);
        // Select mode is forced on, and the current change listener hears about it before it is
        // replaced below.
        if (!this.adapter.selectMode) {
            this.adapter.selectMode = true;
            SelectableAdapter.OnChangeListener modeListener = this.adapter.changeListener;
            if (modeListener != null) {
                modeListener.onChanged();
            }
        }
        this.adapter.selectionListener = adapterListener;
        // Listeners are set before the adapter is attached, so later changes reach this activity.
        this.adapter.changeListener = commitCallback;
        this.filesRecyclerView.setAdapter(this.adapter);
        this.filesRecyclerView.setEmptyView(findViewById(R.id.tv_empty_view), this.adapter);
        // The handler must exist before showFiles runs, since that method posts to it.
        this.mainHandler = new Handler(Looper.getMainLooper());

        // The scan request follows permission handling; onPermissionGranted forwards the filter
        // indexes to the presenter.
        this.requestStoragePermission();

        // Records that the screen was opened, and when, in the private "big_files" preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("big_files", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean("has_entered_big_files", true);
            editor.apply();
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences timePreferences = getSharedPreferences("big_files", Context.MODE_PRIVATE);
        SharedPreferences.Editor timeEditor = timePreferences == null ? null : timePreferences.edit();
        if (timeEditor != null) {
            timeEditor.putLong("last_entered_big_files_time", currentTimeMillis);
            timeEditor.apply();
        }
    }

    public final void showFilterPopup(int titleresId, int index, List<Pair<Integer, Integer>> filters, int selectedVal, View arrowView, LinearLayout viewGroup, Consumer<Integer> listener) {
        // Tapping the row of the menu already open does nothing; openedMenuIndex returns to -1 on
        // dismiss.
        if (openedMenuIndex == index) {
            return;
        } else {
            openedMenuIndex = index;
        }
        DropDownMenu<Integer> listPopWindow = new DropDownMenu<Integer>(this);
        ArrayList<androidx.core.util.Pair<Integer, String>> arrayList = listPopWindow.items;
        arrayList.clear();
        // Each filter pair becomes a key paired with its resolved label, using the popup's own
        // context.
        for (androidx.core.util.Pair<Integer, Integer> p : filters) {
            arrayList.add(new androidx.core.util.Pair<>(p.first, listPopWindow.recyclerView.getContext().getString(p.second)));
        }
        listPopWindow.recyclerView.getAdapter().notifyDataSetChanged();

        for (int i = 0; i < arrayList.size(); i++) {
            // selectedVal is boxed to Integer, so Objects.equals compares the values; the first
            // matching row becomes the highlighted one.
            if (Objects.equals(selectedVal, arrayList.get(i).first)) {
                listPopWindow.selectedIndex = i;
                listPopWindow.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
        }
        // The caller's listener is wrapped before being handed to the menu.
        listPopWindow.selectionListener = new ForwardingConsumer(listener, 0);
        // A title is shown only for a positive resource id; 0 leaves the title area as the menu
        // built it.
        if (titleresId > 0) {
            String title = getString(titleresId);
            listPopWindow.titleView.setText(title);
            listPopWindow.titleLayout.setVisibility(View.VISIBLE);
        }

        // The arrow turns 180 degrees while the menu is open and back to 0 on dismiss, each over
        // 300 ms.
        arrowView.animate().rotation(180).setDuration(300).start();
        listPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openedMenuIndex = -1;
                arrowView.animate().rotation(0).setDuration(300).start();
            }
        });
        listPopWindow.showAsDropDown(viewGroup);
    }

    public final void updateDeleteButton() {
        SelectionState adapter = this.adapter;
        long fileSize = 0;
        // Sums the sizes of all selected files, for example 30 MB plus 20 MB gives 50 MB shown on
        // the button.
        if (adapter.filteredFiles != null) {
            for (FileInfo fileInfo : (HashSet<FileInfo>) adapter.selectedFiles) {
                fileSize += fileInfo.size;
            }
        }
        // A selection made only of empty files totals 0 and leaves the button disabled.
        if (fileSize <= 0) {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.text_btn_delete_size, SizeFormatter.formatSize(1, fileSize)));
        }
    }

    public final void updateScanState(int state) {
        // Repeating the current phase returns early, so the preparing animation is not posted
        // twice.
        if (currentState == state) {
            return;
        }
        currentState = state;
        if (currentState == 1) {
            this.preparingView.setVisibility(View.VISIBLE);
            this.scanView.setVisibility(View.GONE);
            preparingScanView.post(new ScanAnimationRunnable(preparingScanView));
        }else if (currentState == 2) {
            // Animators stop before the preparing view is hidden; the list and button stay
            // invisible until another phase is set.
            this.preparingScanView.cancelAnimators();
            this.preparingView.setVisibility(View.GONE);
            this.scanView.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.INVISIBLE);
            this.filesRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            this.preparingView.setVisibility(View.GONE);
            this.scanView.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.VISIBLE);
            this.filesRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    @Nullable
    public final String getInterstitialPlacement() {
        return "I_ElviFen";
    }

    @Override
    public final void onPermissionGranted() {
        // The presenter receives the size and time indexes; the type index is not passed here.
        presenterDelegate.getPresenter().applyFilter(selectedSizeIndex, selectedTimeIndex);
    }

    @Override
    public final void finish() {
        // The activity closes in both callbacks, so it finishes whether the ad shows or is
        // skipped.
        RecyclerViewHelper.showInterstitialAd(this, "I_ElviFen", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdShown() {
                ScanElviFenActivity.this.finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity) {
                ScanElviFenActivity.this.finishActivity();
            }
        });
    }

    /**
     * Shows one file's name, modification time, size and path, with a button to view it.
     */
    public static final class FileInfoDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ScanElviFenActivity> {
        public FileInfo fileInfo;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            if (args != null) {
                // The file comes from the "key_file_info" argument; fileInfo is used below, so
                // this argument is required.
                fileInfo = args.getParcelable("key_file_info");
            }
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = fileInfo.getDisplayName();
            builder.message = getString(R.string.text_big_file_info_with_path, RecyclerViewHelper.formatTime(getActivity(), fileInfo.lastModified),
                    SizeFormatter.formatSize(1, fileInfo.size), fileInfo.path);
            builder.setPositiveButton(R.string.view, new DialogButtonListener(this, 3));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                ((AlertDialog) this.getDialog()).getButton(-2).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }


    /**
     * Asks for confirmation before the selected files are deleted.
     */
    public static final class ConfirmDeleteDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ScanElviFenActivity> {
        public static final int REQUEST_CODE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.app_name);
            builder.message = Html.fromHtml(getString(R.string.text_confirm_delete_files));
            builder.setPositiveButton(R.string.delete, new c_2(this, 6));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = this.getContext();
            if (context != null) {
                ((AlertDialog) this.getDialog()).getButton(-1).setTextColor(ContextCompat.getColor(context, R.color.th_text_red));
                ((AlertDialog) this.getDialog()).getButton(-2).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

}

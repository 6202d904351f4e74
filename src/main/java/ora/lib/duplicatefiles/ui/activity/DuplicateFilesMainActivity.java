/*
 * Screen that finds duplicate files, lists them in groups, lets the user choose which copies to
 * delete, and hosts its delete-confirm, selection and file-info dialogs. onCreate builds the title
 * bar, delete button and list adapter, then asks for storage permission; once permission is
 * granted, the bound presenter is told to start the scan. The view callbacks then drive the
 * screen: showLoading starts the scan animation, showProgress only logs, showState loads the
 * result groups with duplicates preselected, and showItems refreshes the list and the delete
 * button label. Leaving the screen goes through an interstitial ad first.
 */
package ora.lib.duplicatefiles.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.trackselection.o_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.c_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseMainActivity;
import app.core.DensityUtils;
import app.core.SizeFormatter;
import app.ads.helper.RecyclerViewHelper;
import app.dialog2.DuplicateFilesItemClickListener;
import app.duplicate.ui.DuplicateFilesAdapter;
import app.listeners.DialogActionListener;
import app.shell.ClickAction;
import app.ui.animation.ScanAnimationRunnable;
import tp.ScrollTopVisibilityListener;
import analytics.Analytics;

import mvp.PresenterBinding;
import duplicatemodel.DuplicateFileGroup;
import duplicatemodel.ScanResult;
import scan.ScanProgressListener;
import notification.DuplicateFilesMainView;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.common.ui.view.ScanAnimationView;
import ora.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

@PresenterBinding(DuplicateFilesMainPresenter.class)
public class DuplicateFilesMainActivity extends BaseMainActivity<notification.DuplicateFilesMainPresenter> implements DuplicateFilesMainView, ScanProgressListener {

    /**
     * Reveals the preparing description only if loading lasts 8 seconds: showLoading posts this
     * with that delay and showState removes it, so a scan that ends sooner never shows the text.
     */
    public final Runnable hideDescRunnable = new Runnable() {
        @Override
        public final void run() {
            preparingDescView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Assigned in the static block at the end of the class, using the activity's simple class
     * name.
     */
    public static final Logger2 LOG4;
    public Button deleteButton;
    public View preparingView;
    public ScanAnimationView scanAnimationView;
    public TextView preparingDescView;
    public TitleBar titleBar;
    /**
     * Title bar selection button, created hidden in onCreate and made visible by showState, so it
     * only appears once scan results exist.
     */
    public TitleBar.ButtonItem titleBarItem;
    public DuplicateFilesAdapter adapter;
    public final DuplicateFilesAdapter.OnSelectionChangedListener adapterListener = new DuplicateFilesAdapter.OnSelectionChangedListener() {

        @Override
        public final void onFileSelected(FileInfo fileInfo) {
        }
    };

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final void showItems(List<DuplicateFileGroup> list) {
        // The groups are reloaded and the selection totals recomputed before selectedSize is read,
        // so the button below reflects the new list.
        DuplicateFilesAdapter adapter2 = adapter;
        adapter2.setGroups(list);
        adapter2.recalculateSelection();
        adapter.notifyDataSetChanged();

        long j2 = adapter.selectedSize;
        // For example, a selectedSize of 0 leaves the button disabled with the plain delete
        // string, while any positive size enables it and fills text_btn_delete_size with the
        // formatted size.
        if (j2 <= 0) {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.text_btn_delete_size, SizeFormatter.formatSize(1, j2)));
        }

        // Every call shows this interstitial placement with no callback and sends the analytics
        // event, so each refresh repeats both.
        RecyclerViewHelper.showInterstitialAd(this, "I_TR_DuplicateFiles", null);
        Analytics.getInstance().sendEvent("clean_duplicate_files", null);
    }

    @Override
    public final void showState(ScanResult result) {
        // The bar has to be refreshed after visible is flipped, or the selection button stays
        // hidden.
        titleBarItem.visible = true;
        titleBar.refreshButtons();
        // These three steps end the loading state: the animation stops, the overlay hides, and the
        // pending delayed description runnable is dropped.
        scanAnimationView.cancelAnimators();
        preparingView.setVisibility(View.GONE);
        preparingDescView.removeCallbacks(hideDescRunnable);
        DuplicateFilesAdapter adapter = this.adapter;

        ArrayList<DuplicateFileGroup> duplicateGroups = result.groups;

        // The groups are set and the totals recomputed before selectAllDuplicates preselects
        // copies.
        adapter.setGroups(duplicateGroups);
        adapter.recalculateSelection();
        adapter.selectAllDuplicates();

        // A null or empty result skips the toast; 1 is Toast.LENGTH_LONG.
        if (duplicateGroups != null && !duplicateGroups.isEmpty()) {
            Toast.makeText(this, this.getString(R.string.toast_keep_newest), 1).show();
        }

        adapter.notifyDataSetChanged();
        // The button is revealed here, but its enabled state and label are set only in showItems.
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLoading() {
        // Shows the overlay, starts the scan animation on the view's next message-loop turn, and
        // schedules the description to appear after 8000 ms.
        preparingView.setVisibility(View.VISIBLE);
        scanAnimationView.post(new ScanAnimationRunnable(scanAnimationView));
        preparingDescView.postDelayed(hideDescRunnable, 8_000L);
    }

    @Override
    public final void finish() {
        // The real close waits for the ad callbacks; whether the ad is shown or skipped, both
        // paths call finishActivity, so the screen closes either way.
        RecyclerViewHelper.showInterstitialAd(this, "I_DuplicateFilesCleaner", new RecyclerViewHelper.AdShowCallback() {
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

    @Override
    public final Context getContext() {
        return this;
    }


    @Override
    public final String getInterstitialPlacement() {
        return null;
    }

    @Override
    public final void showProgress(int count, long size) {
        // Progress is only logged; nothing on screen changes while files are being counted.
        LOG4.debug("Found " + count + " " + "files, total size : " + SizeFormatter.formatSize(1, size));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_duplicate_files);
        // Mode 0 is Context.MODE_PRIVATE. The flag records that this screen has been opened at
        // least once, and the null check skips the write if no preferences object comes back.
        SharedPreferences prefs = getSharedPreferences("duplicate_files", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("has_entered_duplicate_files_cleaner", true);
            editor.apply();
        }
        titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> items = new ArrayList<>();

        titleBarItem = new TitleBar.ButtonItem(
                new TitleBar.IconInfo(R.drawable.ic_vector_filter),
                new TitleBar.TextInfo(R.string.selection),
                new o_2(this, 17));

        // Starts hidden; showState turns it on once results arrive.
        titleBarItem.visible = false;
        items.add(titleBarItem);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_duplicate_files_cleaner);
        // The button list is assigned directly on the bar and must be in place before
        // configure.refresh below draws it; one button is kept always visible.
        titleBar.mTitleButtonInfos = items;
        configure.setAlwaysVisibleCount(1);
        configure.setLeftButton(new ClickAction(this, 13));
        configure.refresh();

        preparingView = findViewById(R.id.v_preparing);
        scanAnimationView = preparingView.findViewById(R.id.preparing_scan_view);
        preparingDescView = preparingView.findViewById(R.id.tv_preparing_desc);

        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 24));
        View titleBarDivider = findViewById(R.id.v_title_bar_divider);
        // The divider starts hidden and is handed to the scroll listener added below.
        titleBarDivider.setVisibility(View.GONE);


        ThinkRecyclerView recyclerView = findViewById(R.id.rv_files);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is created with no groups and zeroed totals, and the activity and selection
        // listener are attached before it is set on the list. Stable ids must be enabled before
        // the RecyclerView registers as an observer, or RecyclerView throws IllegalStateException.
        DuplicateFilesAdapter adapter2 = new DuplicateFilesAdapter(null);
        adapter2.selectedCount = 0;
        adapter2.selectedSize = 0L;
        adapter2.setHasStableIds(true);
        adapter2.activity = this;
        adapter = adapter2;
        adapter2.selectionListener = adapterListener;
        recyclerView.setAdapter(adapter2);
        // The empty view is tied to the adapter, so it shows while no groups are loaded.
        recyclerView.setEmptyView(this.findViewById(R.id.v_empty_view), adapter);
        recyclerView.addOnScrollListener(new ScrollTopVisibilityListener(titleBarDivider));
        RecyclerViewHelper.setupFastScroller(recyclerView, false);

        // Runs last, so every view and the adapter exist before onPermissionGranted can start the
        // scan that fills them.
        requestStoragePermission();
    }

    @Override
    public final void onPermissionGranted() {
        // With no bound presenter, the scan is not started and nothing is reported.
        notification.DuplicateFilesMainPresenter presenter = presenterDelegate.getPresenter();
        if (presenter != null) {
            presenter.startFindDuplicateFiles();
        }
    }

    @Override
    public final void onPendingResume() {
    }


    @Override
    public final int getTitleResId() {
        return R.string.title_duplicate_files_cleaner;
    }


    /**
     * Asks the user to confirm deleting the selected files; the delete action is handed to c_2
     * together with this fragment.
     */
    public static final class DeleteConfirmDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<DuplicateFilesMainActivity> {

        public static final int DIALOG_ID = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);

            // The string resource is parsed as HTML so its markup renders; the cancel button has
            // no listener and only closes the dialog.
            builder.message = Html.fromHtml(getString(R.string.text_confirm_delete_files));

            builder.setPositiveButton(R.string.delete, new c_2(this, 7));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            // A fragment with no context, because it is detached, skips the button styling.
            if (context == null) return;
            // The cast assumes ThinkDialogFragment.Builder builds an androidx AlertDialog. Buttons exist only
            // once the dialog is shown, which super.onStart does, so this must follow it.
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) getDialog();
            Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
        }
    }

    public static class SelectionDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<DuplicateFilesMainActivity> {
        public static final int DIALOG_ID = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // The rows offered, in order: keep newest, keep oldest, deselect all.
            Integer[] items = new Integer[]{
                    R.string.desc_keep_newest,
                    R.string.desc_keep_oldest,
                    R.string.deselect_all
            };
            // Kept in the same order as items, so index i here lines up with row i in the list
            // handed to the click listener.
            Integer[] toastMessages = new Integer[]{
                    R.string.toast_keep_newest,
                    R.string.toast_keep_oldest,
                    R.string.toast_deselect_all
            };

            Context context = getContext();
            SelectionAdapter adapter = new SelectionAdapter(context, items);
            String title = this.getString(R.string.selection);
            ListView listView = new ListView(this.getContext());
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the bottom margin is 10 dp converted to
            // pixels for this context.
            ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(-1, -2);
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, DensityUtils.dpToPxWithContext(context, 10f));
            listView.setLayoutParams(params);
            listView.setOnItemClickListener(new DuplicateFilesItemClickListener(this, toastMessages));
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getContext());
            builder.title = title;
            builder.customView = listView;
            return builder.create();
        }

        public final class SelectionAdapter extends ArrayAdapter<Integer> {
            public SelectionAdapter(Context context, Integer[] objects) {
                // The -1 layout resource is never used, because getView is overridden to inflate
                // its own row layout.
                super(context, -1, objects);
            }

            @NonNull
            @Override
            public final View getView(int position, View views, @NonNull ViewGroup parentview) {
                View view = views;
                ViewHolder viewHolder;

                // A recycled row reuses the ViewHolder stored in its tag; a new row is inflated
                // once and given a holder, which avoids repeating findViewById on each bind.
                if (view != null) {
                    viewHolder = (ViewHolder) view.getTag();
                } else {
                    view = LayoutInflater.from(this.getContext())
                            .inflate(R.layout.list_item_file_type_dialog, parentview, false);
                    viewHolder = new ViewHolder();
                    viewHolder.titleView = view.findViewById(R.id.tv_title);
                    view.setTag(viewHolder);
                }

                Integer item = getItem(position);
                // Each item is a string resource id, unboxed here and resolved through the
                // enclosing fragment.
                viewHolder.titleView.setText(SelectionDialogFragment.this.getString(item));
                return view;
            }

            public final class ViewHolder {
                public TextView titleView;

                public ViewHolder() {
                    super();
                }
            }
        }
    }

    public static final class FileInfoDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<DuplicateFilesMainActivity> {
        public FileInfo fileInfo;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            // The file comes from the key_file_info parcelable argument; the title shows its
            // display name and the message embeds its path.
            Bundle arguments = getArguments();
            if (arguments != null)
                this.fileInfo = arguments.getParcelable("key_file_info");

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getActivity());
            builder.title = fileInfo.getDisplayName();
            builder.message = getString(R.string.desc_path, fileInfo.path);
            builder.setPositiveButton(R.string.view, new DialogActionListener(this, 6));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            // As in the delete dialog, the gray cancel color can only be set after super.onStart
            // has shown the dialog and created its buttons.
            super.onStart();
            Context context = getContext();
            if (context == null) return;
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.getDialog();
            Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
        }

    }

    static {
        // Runs once when the class loads, so LOG4 is set before any instance logs through it.
        LOG4 = new Logger2(DuplicateFilesMainActivity.class.getSimpleName());
    }

}

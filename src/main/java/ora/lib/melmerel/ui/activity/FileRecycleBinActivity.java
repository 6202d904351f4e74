/*
 * Shows the presenter's recycled-file groups in a three-column grid and drives the bulk actions on
 * the adapter's selection. onCreate builds the views and asks the presenter to refresh.
 * showRecycledFiles installs a fresh GroupedAdapter whose selection listener keeps the delete and
 * restore buttons in step. Delete and restore report through counting progress dialogs, each found
 * again by its tag. A new list closes both dialogs.
 */
package ora.lib.melmerel.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.applovin.impl.mediation.debugger.c_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import app.base.BaseActivity;
import app.main.BackClickListener;
import app.main.ButtonClickListener;
import clean.master.antivirus.battery.ora.R;
import fb.ListItemAnimator;
import gr.IFileRecycleBinPresenter;
import gr.IFileRecycleBinView;
import melmerel.listener.RecycleBinSpanSizeLookup;
import mvp.PresenterBinding;
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;
import recycler.GroupedAdapter;
import recyclemodel.RecycledFileGroup;

/**
 * The messaging cleaner's recycle bin: cleaned files by days left, which the user can restore or
 * delete for good.
 */
@PresenterBinding(FileRecycleBinPresenter.class)
public class FileRecycleBinActivity extends BaseActivity<IFileRecycleBinPresenter> implements IFileRecycleBinView {
    public ThinkRecyclerView recyclerView;
    public View emptyView;
    public Button deleteButton;
    public Button restoreButton;
    public GroupedAdapter adapter;

    /** Asks before the selected files are deleted for good (c_2 runs the delete). */
    public static class RecycleBinFragment extends ThinkDialogFragment.ActivityDialogFragment<FileRecycleBinActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_delete_files);
            // The message is parsed as HTML, so its markup is rendered rather than shown as text.
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_files_permanently));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new c_2(this, 12));
            return builder.create();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_file_recycle_bin);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitleRes(R.string.title_recycle_bin);
        configure.setLeftButton(new ButtonClickListener(this, 16));
        configure.refresh();

        recyclerView = findViewById(R.id.trv_recycled_files);
        // The grid's own size is not re-measured when its contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new ListItemAnimator());
        // Three columns; RecycleBinSpanSizeLookup decides how many of them each adapter position
        // takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new RecycleBinSpanSizeLookup(this, gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        emptyView = findViewById(R.id.rl_empty_view);
        deleteButton = findViewById(R.id.btn_delete);
        restoreButton = findViewById(R.id.btn_restore);
        deleteButton.setOnClickListener(v -> new RecycleBinFragment().showSafely(this, "RecycleBinFragment"));
        restoreButton.setOnClickListener(new BackClickListener(this, 14));
        // Runs before any list arrives, so both buttons start disabled while adapter is still
        // null.
        updateButtonsEnabled();
        IFileRecycleBinPresenter presenter = presenterDelegate.getPresenter();
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /** Delete and restore are enabled only while some file is selected. */
    public final void updateButtonsEnabled() {
        // Reads the current adapter's selection, so after a new list both buttons return to
        // disabled until the user selects again.
        boolean hasSelection = adapter != null && !adapter.selectedItems.isEmpty();
        deleteButton.setEnabled(hasSelection);
        restoreButton.setEnabled(hasSelection);
    }

    @Override
    public final void showRecycledFiles(List<RecycledFileGroup> groups) {
        // A new list replaces the adapter, so the previous selection is dropped.
        adapter = new GroupedAdapter(this, groups);
        // Every selection change runs updateButtonsEnabled.
        adapter.selectionListener = this::updateButtonsEnabled;
        recyclerView.setAdapter(adapter);
        // A null or empty list shows the empty view while the grid keeps its empty adapter.
        emptyView.setVisibility(groups == null || groups.isEmpty() ? View.VISIBLE : View.GONE);
        updateButtonsEnabled();
        // Both progress dialogs are closed on a new list, whichever of them was open.
        dismissDialog("delete_files_progress_dialog");
        dismissDialog("restore_files_progress_dialog");
    }

    @Override
    public final void showDeleteProgressDialog(int total, String taskId) {
        // The dialog counts up to total, and taskId ties it to the running task.
        // updateDeleteProgress and dismissDeleteProgressDialog find the dialog again through this
        // same tag.
        ProgressDialogFragment.showCounting(this, getApplicationContext().getString(R.string.deleting), total, taskId, "delete_files_progress_dialog");
    }

    @Override
    public final void updateDeleteProgress(int progress) {
        // progress is the count done so far, out of the total given when the dialog was shown.
        ProgressDialogFragment.updateProgress(this, "delete_files_progress_dialog", progress);
    }

    @Override
    public final void dismissDeleteProgressDialog() {
        dismissDialog("delete_files_progress_dialog");
    }

    @Override
    public final void showRestoreProgressDialog(int total, String taskId) {
        // Uses the same pattern as the delete dialog but under its own tag, so a restore dialog
        // and a delete dialog never stand in for each other.
        ProgressDialogFragment.showCounting(this, getApplicationContext().getString(R.string.restoring), total, taskId, "restore_files_progress_dialog");
    }

    @Override
    public final void updateRestoreProgress(int progress) {
        ProgressDialogFragment.updateProgress(this, "restore_files_progress_dialog", progress);
    }

    @Override
    public final void dismissRestoreProgressDialog() {
        dismissDialog("restore_files_progress_dialog");
    }

    @Override
    public final Context getContext() {
        // The view interface asks for a context, and the activity itself is returned.
        return this;
    }
}

/*
 * Recycle bin screen that shows deleted photos as grouped items in a grid, with delete and restore
 * acting on the current selection. The bound presenter loads the data and drives the screen
 * through the view methods. setPhotos installs a fresh adapter and closes any progress dialog,
 * while the show, update and dismiss methods for delete and restore manage progress dialogs found
 * by fixed fragment tags. Both buttons are enabled only while the adapter has a selection.
 */
package ora.lib.alvavel.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import mvp.PresenterBinding;

import util.CollectionUtils;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;


import java.util.List;

import app.base.BaseActivity;

import app.clicklistener.ClickListener;

import app.tallatra.ActionClickListener;

import app.photo.adapter.RecycledPhotoAdapter;

import app.alvavel.model.RecycledPhotoGroup;

import app.ui.click.MultiClickListener;

import contract.PhotoRecycleBinPresenterContract;

import app.digest.PhotoRecycleBinView;

import ora.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;

import alvavel.ui.listener.RecycleBinSpanSizeLookup;

/**
 * The presenter type is declared by this annotation; onCreate reaches the instance through
 * presenterDelegate.
 */
@PresenterBinding(PhotoRecycleBinPresenter.class)
public class PhotoRecycleBinActivity extends BaseActivity<PhotoRecycleBinPresenterContract> implements PhotoRecycleBinView {
    public Button deleteButton;
    public View emptyView;
    /**
     * Null until the presenter first delivers photos; updateButtonsEnabled treats null as having
     * no selection.
     */
    public RecycledPhotoAdapter adapter;
    public static final int DEFAULT_INDEX = 0;
    public final RecycledPhotoAdapter.SelectionListener adapterListener = new SelectionListenerImpl(this);
    public Button restoreButton;
    public ThinkRecyclerView recyclerView;

    /**
     * The adapter's selection listener: the adapter reads the screen back from it.
     */
    public static final class SelectionListenerImpl implements RecycledPhotoAdapter.SelectionListener {
        public final PhotoRecycleBinActivity activity;

        public SelectionListenerImpl(PhotoRecycleBinActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Asks for confirmation before a permanent delete; the message string is parsed as HTML so its
     * markup renders.
     */
    public static class ConfirmDeleteDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<PhotoRecycleBinActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_permanently));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new com.applovin.impl.sdk.b_2.f_2(this, 14));
            return builder.create();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_recycle_bin);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitleRes(R.string.title_recycle_bin);
        configure.setLeftButton(new ActionClickListener(this, 4));
        configure.refresh();

        this.recyclerView = (ThinkRecyclerView) findViewById(R.id.trv_recycled_photos);
        this.recyclerView.setHasFixedSize(true);

        ThinkRecyclerView thinkRecyclerView = this.recyclerView;
        thinkRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Three columns; RecycleBinSpanSizeLookup receives the activity and the layout manager and
        // decides how many columns each item takes.
        gridLayoutManager.setSpanSizeLookup(new RecycleBinSpanSizeLookup(this, gridLayoutManager));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.emptyView = findViewById(R.id.rl_empty_view);
        this.deleteButton = (Button) findViewById(R.id.btn_delete);
        this.restoreButton = (Button) findViewById(R.id.btn_restore);
        this.deleteButton.setOnClickListener(new ClickListener(this, 7));
        this.restoreButton.setOnClickListener(new MultiClickListener(this, 6));
        // Both buttons start disabled because no adapter exists yet.
        updateButtonsEnabled();
        PhotoRecycleBinPresenterContract presenter = presenterDelegate.getPresenter();
        if (presenter != null) {
            // Loading is skipped when no presenter is bound.
            presenter.refreshRecycleBin();
        }
    }

    public final void updateButtonsEnabled() {
        RecycledPhotoAdapter recycledPhotoAdapter = this.adapter;
        if (recycledPhotoAdapter == null) {
            this.deleteButton.setEnabled(false);
            this.restoreButton.setEnabled(false);
            return;
        }
        // Delete and restore share one rule: both are enabled exactly when the adapter's selected
        // set is non-empty.
        boolean hasSelection = !CollectionUtils.isEmpty(recycledPhotoAdapter.selectedPhotos);
        this.deleteButton.setEnabled(hasSelection);
        this.restoreButton.setEnabled(hasSelection);
    }

    @Override
    public final void setPhotos(List<RecycledPhotoGroup> list) {
        // Each delivery builds a new adapter, which drops any earlier selection, so the listener
        // has to be attached again.
        this.adapter = new RecycledPhotoAdapter(list);
        this.adapter.selectionListener = this.adapterListener;
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.refreshExpandState();
        // 0 and 8 are VISIBLE and GONE, so the empty view shows only when the list is empty.
        this.emptyView.setVisibility(CollectionUtils.isEmpty(list) ? 0 : 8);
        updateButtonsEnabled();
        // Both progress dialogs are closed on every new list, whichever operation produced it.
        dismissDialog("delete_photos_progress_dialog");
        dismissDialog("restore_photos_progress_dialog");
    }

    @Override
    public final void showDeleteProgressDialog(int total, String id) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.deleting);
        parameter.max = total;
        // A total of zero or less keeps the dialog's default indeterminate setting; a total of 12
        // gives a determinate bar with max 12.
        if (total > 0) {
            parameter.indeterminate = false;
        }
        parameter.id = id;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(bundle);
        progressDialogFragment.listener = null;
        // updateDeleteProgress and dismissDeleteProgressDialog look the dialog up by this same
        // tag, so the strings must stay equal.
        progressDialogFragment.show(getSupportFragmentManager(), "delete_photos_progress_dialog");
    }

    @Override
    public final void updateDeleteProgress(int progress) {
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("delete_photos_progress_dialog");
        // Updates that arrive before the dialog is attached, or after it is gone, are dropped.
        if (findFragmentByTag != null) {
            ((ProgressDialogFragment) findFragmentByTag).setCurrentProgress(progress);
        }
    }

    @Override
    public final void dismissDeleteProgressDialog() {
        dismissDialog("delete_photos_progress_dialog");
    }

    @Override
    public final void showRestoreProgressDialog(int total, String id) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.restoring);
        parameter.max = total;
        // Same rule as the delete dialog: only a positive total makes the bar determinate.
        if (total > 0) {
            parameter.indeterminate = false;
        }
        parameter.id = id;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(bundle);
        progressDialogFragment.listener = null;
        progressDialogFragment.show(getSupportFragmentManager(), "restore_photos_progress_dialog");
    }

    @Override
    public final void updateRestoreProgress(int progress) {
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("restore_photos_progress_dialog");
        // If the dialog is not found, the update is ignored.
        if (findFragmentByTag != null) {
            ((ProgressDialogFragment) findFragmentByTag).setCurrentProgress(progress);
        }
    }

    @Override
    public final void dismissRestoreProgressDialog() {
        dismissDialog("restore_photos_progress_dialog");
    }

    @Override
    public final Context getContext() { return this; }
}

/*
 * Lists the screenshots in the recycle bin in expandable groups that show days left, and lets the
 * user restore or permanently delete selected files. onCreate builds the title bar, the buttons
 * and a four-column expandable grid, then asks the bound presenter to load the trash items. The
 * presenter reports back through showTrashGroups, the restore and delete progress methods and
 * refreshSelection, each posted with runOnUiThread. Selection lives in the presenter; rows query
 * it while binding, and updateButtonsState uses it to enable both buttons. A completed restore
 * sets isChanged, which becomes result code 257 for the calling screen.
 */
package ora.lib.screenshotclean.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.ui.click.MultiClickListener;
import app.clean.contract.AppPermissionView;
import app.clean.contract.SpecialAccessView;
import app.core2.DbLogTags;
import app.listener.DialogClickListener;
import app.recycler.expandable.ExpandableRecyclerAdapter2;
import model.ExpandableGroup;
import viewholder.ExpandableGroupViewHolder;
import viewholder.ExpandableViewHolder;
import imageloader.ImageLoader;
import com.bumptech.glide.RequestManager;
import app.tallatra.ActionClickListener;
import app.tallatra.ItemClickListener;
import app.listeners2.UiActionRunnable;
import logging.Logger2;
import mvp.PresenterBinding;
import permissionguide.TaskRunnable;
import appadapter.ClickActionListener;
import runners.IndexedRunnable;
import tasks.ListTaskRunnable;
import app.usage.UsageItemFilter;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.adview.l0_2;
import com.ironsource.sdk.nativeAd.j_2;
import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import screenshot.DayGroup;
import screenshot.TimedFile;

import tp.DeleteProgressUpdateRunnable;
import tp.ShowDeleteProgressRunnable;

import util.CollectionUtils;

@PresenterBinding(ScreenshotRecycleBinPresenter.class)
public class ScreenshotRecycleBinActivity extends BaseActivity<AppPermissionView> implements SpecialAccessView
{
    public static final String LIST_ID = String.valueOf(23082502);
    public static final String DETAIL_ID = String.valueOf(23082503);

    /**
     * These views are null until onCreate looks them up.
     */
    public View mainView;
    public View emptyView;
    public View deleteButton;
    public View restoreButton;

    public final RecycleBinAdapter adapter = new RecycleBinAdapter();

    /**
     * Set by onRestoreComplete and never cleared. finish() and onBackPressed() turn it into the
     * result code.
     */
    public boolean isChanged = false;

    @Override
    public final void showRestoreStarted(int i)
    {
        runOnUiThread(new IndexedRunnable(this, i, 2));
    }

    @Override
    public final void showTrashGroups(List<DayGroup> list)
    {
        runOnUiThread(new ListTaskRunnable(9, this, list));
    }

    @Override
    public final void onRestoreComplete()
    {
        // The flag is set before the UI work is posted, so it is already true when that work runs.
        isChanged = true;

        runOnUiThread(new UiActionRunnable(this, 10));
    }

    @Override
    public final void onDeleteComplete()
    {
        runOnUiThread(new TaskRunnable(this, 26));
    }

    @Override
    public final void showDeleteStarted(int i)
    {
        runOnUiThread(new ShowDeleteProgressRunnable(this, i));
    }

    @Override
    public final void updateDeleteProgress(int i)
    {
        runOnUiThread(new DeleteProgressUpdateRunnable(this, i));
    }

    @Override
    public final void finish()
    {
        // 257 asks the calling screen to reload its screenshots
        int resultCode = isChanged ? 257 : 0;
        // The result must be set before super.finish(), because it is delivered once the activity
        // finishes.
        setResult(resultCode);
        super.finish();
    }

    @Override
    public final void updateRestoreProgress(int i)
    {
        runOnUiThread(new l0_2(this, i, 5));
    }

    @Override
    public final void refreshSelection()
    {
        runOnUiThread(new com.vungle.ads.c(this, 17));
    }

    @Override
    public final void onBackPressed()
    {
        // Sets the same result as finish before the default back handling runs.
        int resultCode = isChanged ? 257 : 0;
        setResult(resultCode);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_screenshot_recycle_bin);

        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitleRes(R.string.title_recycle_bin);
        configure.setLeftButton(new app.ui.click.ActionClickListener(this, 5));
        configure.refresh();

        mainView = findViewById(R.id.v_main);
        emptyView = findViewById(R.id.v_empty_view);
        restoreButton = findViewById(R.id.btn_restore);
        deleteButton = findViewById(R.id.btn_delete);

        deleteButton.setOnClickListener(new MultiClickListener(this, 4));
        restoreButton.setOnClickListener(new ActionClickListener(this, 3));
        ThinkRecyclerView recyclerView = findViewById(R.id.rv_recycled_screenshots);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // With no item animator, checkbox and arrow changes redraw in place without the default
        // change animation.
        recyclerView.setItemAnimator(null);

        // The layout manager is set first because onAttachedToRecyclerView reads it to install the
        // span lookup; otherwise group rows would take a single cell.
        recyclerView.setAdapter(adapter);

        // Loading is requested on every onCreate, including recreations. The main screen, by
        // contrast, asks for permission only on first creation.
        presenterProvider.getPresenter().loadTrashItems();
    }

    /**
     * Enables delete and restore together when at least one trash item passes UsageItemFilter, and
     * disables both otherwise.
     */
    public final void updateButtonsState()
    {
        List<TimedFile> items = presenterProvider.getPresenter().getTrashItems();

        UsageItemFilter filter = new UsageItemFilter(this, 1);
        boolean anyMatch = CollectionUtils.anyMatch((List) items, filter);

        deleteButton.setEnabled(anyMatch);
        restoreButton.setEnabled(anyMatch);
    }

    /**
     * An expandable grid adapter: each DayGroup becomes a full-width header row, and its TimedFile
     * items become single cells below it.
     */
    public final class RecycleBinAdapter extends ExpandableRecyclerAdapter2
    {
        public RecycleBinAdapter()
        {
            // Passes null as the initial group list, so the adapter starts with no groups.
            super(null);
        }

        @Override
        public void bindChildViewHolder(ExpandableViewHolder expandableViewHolder, int i, ExpandableGroup expandableGroup, int i2)
        {
            ChildViewHolder childViewHolder = (ChildViewHolder) expandableViewHolder;
            // i2 is the child's index within its group, and each item must be a TimedFile.
            TimedFile timedFile = (TimedFile) expandableGroup.items.get(i2);
            RequestManager with = ImageLoader.with(childViewHolder.itemView.getContext());

            Context context = childViewHolder.itemView.getContext();
            String name = timedFile.name;

            Logger2 logger = DbLogTags.logger;
            // The thumbnail is loaded from the file named timedFile.name inside the screenshots
            // directory that DbLogTags provides.
            with.load(new File(DbLogTags.getScreenshotsDir(context), name)).into(childViewHolder.thumbnailView);

            // The checked state is read from the presenter on every bind; the presenter is cast to
            // AppPermissionView for the isSelected query.
            boolean appSelected = ((AppPermissionView) RecycleBinAdapter.this.getActivity().presenterProvider.getPresenter()).isSelected(timedFile);
            ImageCheckBox checkBox = childViewHolder.checkBox;
            checkBox.setChecked(appSelected);

            // Both listeners are replaced on every bind, so they refer to the file now shown in
            // this holder.
            checkBox.setOnClickListener(new j_2(4, childViewHolder, timedFile));

            childViewHolder.thumbnailView.setOnClickListener(new ClickActionListener(2, childViewHolder, timedFile));
        }

        @Override
        public ChildViewHolder createChildViewHolder(ViewGroup viewGroup, int i)
        {
            return new ChildViewHolder(viewGroup);
        }

        @Override
        public GroupViewHolder createGroupViewHolder(ViewGroup viewGroup)
        {
            return new GroupViewHolder(viewGroup);
        }

        @Override
        public void bindGroupViewHolder(ExpandableGroupViewHolder expandableGroupViewHolder, int i, ExpandableGroup expandableGroup)
        {
            GroupViewHolder groupViewHolder = (GroupViewHolder) expandableGroupViewHolder;

            // The first group hides its top gap (View.GONE is 8), and every later group shows it
            // (View.VISIBLE is 0).
            int i2 = i == 0 ? 8 : 0;
            groupViewHolder.gapView.setVisibility(i2);

            // Expanded groups bind with the arrow at 180 degrees, collapsed ones at 360.
            float f = isPositionExpanded(i) ? 180.0F : 360.0F;
            groupViewHolder.arrowView.setRotation(f);

            // For example, a daysLeft of 3 selects th_text_red, while 4 selects text_title.
            int i3 = ((DayGroup) expandableGroup).daysLeft;

            TextView textView = groupViewHolder.leftDaysText;

            Context context = textView.getContext();

            // Groups that expire within three days are shown in red
            int color12 = i3 <= 3 ? R.color.th_text_red : R.color.text_title;

            int color = ContextCompat.getColor(context, color12);

            textView.setTextColor(color);
            textView.setText(expandableGroup.title);

            // Collects the items in this group that the presenter reports as selected.
            ArrayList arrayList = new ArrayList();
            List list = expandableGroup.items;
            if (CollectionUtils.isNotEmpty(list)) {
                for (Object next : list) {
                    if (getActivity().presenterProvider.getPresenter().isSelected((TimedFile) next)) {
                        arrayList.add(next);
                    }
                }
            }
            int size = arrayList.size();
            int size2 = list.size();

            PartialCheckBox partialCheckBox = groupViewHolder.partialCheckBox;
            // Check state 1 when every item is selected, 3 when only some are, and 2 when none
            // are. For example, 2 of 5 gives 3. An empty group has 0 of 0 selected, so it shows
            // state 1.
            if (size == size2) {
                partialCheckBox.setCheckState(1);
            } else {
                int i4 = 2;
                if (!arrayList.isEmpty()) {
                    i4 = 3;
                }
                partialCheckBox.setCheckState(i4);
            }
            partialCheckBox.setOnClickListener(new ItemClickListener(groupViewHolder, expandableGroup, 1));
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
        {
            super.onAttachedToRecyclerView(recyclerView);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {

                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
                {
                    // Group rows (view type 2) span the full width
                    @Override
                    public final int getSpanSize(int i)
                    {
                        // Example: with four columns, a group row returns 4 and each screenshot
                        // cell returns 1, so the cells fill rows of four under their header.
                        int itemViewType = getItemViewType(i);
                        if (itemViewType == 2) {
                            return ((GridLayoutManager) layoutManager).getSpanCount();
                        }
                        return 1;
                    }
                });
            }
        }

        private ScreenshotRecycleBinActivity getActivity()
        {
            return ScreenshotRecycleBinActivity.this;
        }

        public final class GroupViewHolder extends ExpandableGroupViewHolder
        {
            public final ImageView arrowView;
            public final View gapView;
            public final TextView leftDaysText;
            public final PartialCheckBox partialCheckBox;

            public GroupViewHolder(ViewGroup viewGroup)
            {
                super(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.list_item_recycled_screenshot_group, viewGroup, false));

                leftDaysText = (TextView) itemView.findViewById(R.id.tv_left_days);
                partialCheckBox = (PartialCheckBox) itemView.findViewById(R.id.pcb_select);
                arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
                gapView = itemView.findViewById(R.id.v_gap);
            }

            @Override
            public final void collapse()
            {
                // The rotation is animated rather than set, so the arrow turns visibly when the
                // group is toggled.
                arrowView.animate().rotation(180.0F);
            }

            @Override
            public final void expand()
            {
                arrowView.animate().rotation(360.0F);
            }

        }

        public final class ChildViewHolder extends ExpandableViewHolder
        {
            public static final int VIEW_TYPE_CHILD = 0;

            public final ImageCheckBox checkBox;
            public final ImageView thumbnailView;

            public ChildViewHolder(ViewGroup viewGroup)
            {
                super(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.grid_item_recycled_screenshot_child, viewGroup, false));

                thumbnailView = (ImageView) itemView.findViewById(R.id.iv_recycled_screenshot);
                checkBox = (ImageCheckBox) itemView.findViewById(R.id.cb_select);
            }
        }

    }

    /**
     * A confirmation dialog hosted by this activity and shown before files are deleted
     * permanently.
     */
    public static class ConfirmDeleteDialog extends ThinkDialogFragment.ActivityDialogFragment<ScreenshotRecycleBinActivity>
    {
        public static final int DEFAULT_TYPE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle)
        {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // Html.fromHtml turns the markup in the string resource into styled text, so its tags
            // display as formatting.
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_permanently));

            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new DialogClickListener(this, 3));

            return builder.create();
        }
    }
}

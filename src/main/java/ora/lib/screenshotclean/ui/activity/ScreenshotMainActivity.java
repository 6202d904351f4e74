/*
 * Shows the device's screenshots in a four-column grid, with a total-size header and a titled row
 * per group, and lets the user pick images to clean. A presenter bound through PresenterBinding
 * does the work. onCreate sets up the title bar, buttons and grid, then asks for storage
 * permission on first creation. onPermissionGranted asks the presenter to reload and records the
 * entry time. The presenter reports back through showItems, onItemRemoved, showProgress,
 * showCount, hideLoading and dismissDialog, and each of these posts its UI work with
 * runOnUiThread. Selection state lives in the presenter, which the adapter queries on every bind.
 */
package ora.lib.screenshotclean.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.media3.exoplayer.drm.g_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseMainActivity;
import app.ui.click.MultiClickListener;
import app.clean.contract.ItemListView;
import app.clean.contract.ScreenshotView;
import ui.grouplist.AbstractItemAdapter;
import app.listeners.ViewClickHandler;
import app.ads.helper.RecyclerViewHelper;
import imageloader.ImageLoader;
import app.tallatra.ActionClickListener;
import app.listeners2.UiActionRunnable;
import app.main.ButtonClickListener;
import mvp.PresenterBinding;
import db.PresenterProvider;
import runnables.HideLoadingRunnable;
import scan.ScanProgressListener;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.adview.l0_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;

import screenshot.ScreenshotGroup;
import screenshot3.ConfirmCleanScreenshotsDialog;

import tp.ActivityActionListener;
import tp.DialogProgressRunnable;
import tp.ResultItemClickListener;
import tp.ScreenshotViewClickListener;
import tp.ScrollTopVisibilityListener;

import util.CollectionUtils;

@PresenterBinding(ScreenshotMainPresenter.class)
public class ScreenshotMainActivity extends BaseMainActivity<ScreenshotView> implements ItemListView, ConfirmCleanScreenshotsDialog.ConfirmCallback, ScanProgressListener
{
    public static final String FEATURE_ID = String.valueOf(23082501);

    /**
     * Starts with an empty group list.
     */
    public final ScreenshotGroupAdapter adapter = new ScreenshotGroupAdapter(new ArrayList<>());
    /**
     * These views are null until onCreate looks them up.
     */
    public View buttonBar;
    public CheckBox selectAllCheckBox;
    public View loadingView;
    public View emptyView;
    public Button cleanButton;

    /**
     * Turns ScreenshotGroup objects into three kinds of rows: a header, a title row per group and
     * one cell per image. The base class maps positions to these rows through getPositionType;
     * this class supplies child counts, view holders and binding.
     */
    public final class ScreenshotGroupAdapter extends AbstractItemAdapter
    {

        public ScreenshotGroupAdapter(ArrayList<ScreenshotGroup> arrayList)
        {
            super(arrayList);
        }

        @Override
        public int countChildren(Object o)
        {
            // Each group's child count is its image count; the cast assumes every group object is
            // a ScreenshotGroup.
            return ((ScreenshotGroup) o).images.size();
        }

        @Override
        public ImageViewHolder onCreateChildViewHolder(ViewGroup viewGroup)
        {
            return new ImageViewHolder(viewGroup);
        }

        @Override
        public GroupViewHolder onCreateGroupViewHolder(ViewGroup viewGroup)
        {
            return new GroupViewHolder(viewGroup);
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup)
        {
            return new HeaderViewHolder(viewGroup);
        }

        private ScreenshotMainActivity getActivity()
        {
            return ScreenshotMainActivity.this;
        }

        @Override
        public void onBindChild(RecyclerView.ViewHolder viewHolder, int i, int i2)
        {
            ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
            // i indexes the group, and i2 indexes the image within it.
            ScreenshotImage screenshotImage = ((ScreenshotGroup) groups.get(i)).images.get(i2);
            ImageLoader.with(getActivity()).load(screenshotImage.getData()).into(imageViewHolder.thumbnailView);
            // The checkbox state is read from the presenter on every bind, so a recycled holder
            // never keeps the previous image's check.
            boolean imageSelected = presenterProvider.getPresenter().isImageSelected(screenshotImage);
            ImageCheckBox imageCheckBox = imageViewHolder.checkBox;
            imageCheckBox.setChecked(imageSelected);
            // Both listeners are replaced on every bind, so they refer to the image now in this
            // holder rather than one it showed before.
            imageCheckBox.setOnClickListener(new ViewClickHandler(5, imageViewHolder, screenshotImage));
            imageViewHolder.thumbnailView.setOnClickListener(new ScreenshotViewClickListener(imageViewHolder, screenshotImage));
        }

        @Override
        public void onBindGroup(RecyclerView.ViewHolder viewHolder, int i)
        {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            ScreenshotGroup screenshotGroup = (ScreenshotGroup) groups.get(i);

            String title = screenshotGroup.title;
            groupViewHolder.titleText.setText(title);

            androidx.core.util.c predicate = new androidx.core.util.c(groupViewHolder, 3);
            List<ScreenshotImage> list = screenshotGroup.images;
            // When any image in the group matches the predicate, the button reads select all;
            // otherwise it reads deselect all. The same flag is passed to the click listener.
            boolean anyMatch = CollectionUtils.anyMatch(list, predicate);

            int statusText = anyMatch ? R.string.select_all : R.string.deselect_all;
            groupViewHolder.selectButton.setText(statusText);
            groupViewHolder.selectButton.setOnClickListener(new ResultItemClickListener(groupViewHolder, screenshotGroup, anyMatch));
        }

        @Override
        public void onBindHeader(RecyclerView.ViewHolder viewHolder, Object o)
        {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            // The header payload must be a Long. formatSizePair splits it into a number and a
            // unit, which fill the two text views.
            Long size = (Long) o;

            Pair pair = RecyclerViewHelper.formatSizePair(size);
            CharSequence sizeValue = (CharSequence) pair.first;
            headerViewHolder.sizeText.setText(sizeValue);

            CharSequence unit = (CharSequence) pair.second;
            headerViewHolder.unitText.setText(unit);
        }

        @Override
        public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
        {
            super.onAttachedToRecyclerView(recyclerView);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The span lookup is only installed for grid layouts. With the four-column grid from
            // onCreate, position types 3 and 4 take one column each, and any other row returns
            // getSpanCount, which is 4, so it fills the width.
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
                {
                    // Items of type 3 and 4 fill one cell, all other rows span the full width
                    @Override
                    public final int getSpanSize(int i)
                    {
                        int positionType = getPositionType(i);
                        return (positionType == 3 || positionType == 4) ? 1 : ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                });
            }
        }

        public final class GroupViewHolder extends RecyclerView.ViewHolder
        {
            public final TextView selectButton;
            public final TextView titleText;

            /**
             * Finds the title and select-button views once, so binding does not search the view
             * tree again.
             */
            public GroupViewHolder(ViewGroup viewGroup)
            {
                super(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.list_item_screenshot_group, viewGroup, false));

                titleText = (TextView) itemView.findViewById(R.id.tv_title);
                selectButton = (TextView) itemView.findViewById(R.id.tv_btn_select);
            }
        }

        public final class ImageViewHolder extends RecyclerView.ViewHolder
        {
            public final ImageCheckBox checkBox;
            public final ImageView thumbnailView;

            public ImageViewHolder(ViewGroup viewGroup)
            {
                super(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.grid_item_screenshot_image, viewGroup, false));

                thumbnailView = (ImageView) itemView.findViewById(R.id.iv_screenshot);
                checkBox = (ImageCheckBox) itemView.findViewById(R.id.cb_select);
            }
        }

        public final class HeaderViewHolder extends RecyclerView.ViewHolder
        {
            public final TextView sizeText;
            public final TextView unitText;

            public HeaderViewHolder(@NonNull ViewGroup viewGroup)
            {
                super(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.view_screenshot_items_header, viewGroup, false));

                sizeText = (TextView) itemView.findViewById(R.id.tv_size);
                unitText = (TextView) itemView.findViewById(R.id.tv_size_unit);
            }
        }

    }

    /**
     * Sums getSize over every image the presenter holds, not just the groups passed in. For
     * example, sizes of 1000 and 2500 bytes give 3500. The groups and the total are then posted to
     * the UI thread.
     */
    @Override 
    public final void showItems(List<ScreenshotGroup> screenshotImages)
    {
        AtomicLong atomicLong = new AtomicLong(0L);

        List<ScreenshotImage> screenshots = presenterProvider.getPresenter().getImages();
        for (ScreenshotImage screenshotImage : screenshots) {
            atomicLong.addAndGet(screenshotImage.getSize());
        }

        runOnUiThread(new g_2(this, screenshotImages, atomicLong, 12));
    }

    @Override
    public final void onItemRemoved(int position)
    {
        runOnUiThread(new l0_2(this, position, 4));
    }

    @Override
    public final void hideLoading()
    {
        runOnUiThread(new HideLoadingRunnable(this, 16));
    }

    @Override
    public final void showProgress(int i)
    {
        runOnUiThread(new androidx.core.content.res.a_2(this, i, 4));
    }

    /**
     * Does nothing, so the presenter is not asked to load when permission is refused.
     */
    @Override
    public final void onPermissionDenied()
    {
    }

    /**
     * Overriding finish makes every close path first request the exit interstitial. Both callbacks
     * call finishActivity rather than finish, because calling finish would re-enter this override
     * and request the ad again.
     */
    @Override
    public final void finish()
    {
        // Finishes after the interstitial, whether it was shown or not
        RecyclerViewHelper.showInterstitialAd(this, "I_TR_ScreenshotCleaner", new RecyclerViewHelper.AdShowCallback()
        {
            @Override
            public final void onAdShown()
            {
                finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity)
            {
                finishActivity();
            }
        });
    }

    /**
     * Runs when the clean-confirmation dialog is confirmed, and hands the presenter's current
     * selection back to its showImages.
     */
    @Override
    public final void onConfirm()
    {
        PresenterProvider<ScreenshotView> presenterProvider = this.presenterProvider;
        presenterProvider.getPresenter().showImages(presenterProvider.getPresenter().getSelectedImages());
    }

    @Override
    public final void showCount(int i)
    {
        runOnUiThread(new DialogProgressRunnable(this, i, 0));
    }

    @Override
    public final void dismissDialog()
    {
        runOnUiThread(new UiActionRunnable(this, 9));
    }

    /**
     * Reloads only when request 17 comes back with result 257, the code
     * ScreenshotRecycleBinActivity sets after a restore. All other results are ignored.
     */
    @Override
    public final void onActivityResult(int i, int i2, @Nullable Intent intent)
    {
        super.onActivityResult(i, i2, intent);

        if (i == 17 && i2 == 257) {
            presenterProvider.getPresenter().onDataChanged();
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_screenshots_main);

        ArrayList<TitleBar.ButtonItem> list = new ArrayList<>();

        // A single title-bar action with the recycle bin icon and label.
        list.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_recycle_bin), new TitleBar.TextInfo(R.string.recycle_bin), new ActivityActionListener(this, 0)));

        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_screenshot_clean);

        // The action list is set on the title bar before configure.refresh() is called.
        titleBar.mTitleButtonInfos = list;

        configure.setLeftButton(new MultiClickListener(this, 3));
        configure.refresh();

        loadingView = findViewById(R.id.cpb_loading);
        emptyView = findViewById(R.id.v_empty_view);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        buttonBar = findViewById(R.id.v_button_bar);
        cleanButton = findViewById(R.id.btn_clean);

        cleanButton.setOnClickListener(new ActionClickListener(this, 2));
        selectAllCheckBox.setOnClickListener(new app.ui.click.ActionClickListener(this, 4));
        findViewById(R.id.tv_clean_other_junk).setOnClickListener(new ButtonClickListener(this, 11));

        View viewdivider = findViewById(R.id.v_title_bar_divider);
        // The divider starts hidden and is passed to the scroll listener added below.
        viewdivider.setVisibility(View.GONE);

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_screenshots);

        // With no item animator, changed items, such as toggled checkboxes, redraw in place
        // without the default change animation.
        recyclerView.setItemAnimator(null);
        // Adapter updates never resize the RecyclerView itself, so it can skip a full relayout
        // when content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The layout manager must be set before setAdapter, because onAttachedToRecyclerView reads
        // it to install the span lookup. If the order were reversed, headers and group rows would
        // get the default span of one cell.
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ScrollTopVisibilityListener(viewdivider));
        // Only on first creation; after a recreate with a saved bundle, permission is not
        // requested again here.
        if (bundle == null) {
            requestStoragePermission();
        }
    }

    @Override
    public final String getInterstitialPlacement()
    {
        return null;
    }

    @Override
    public final void onPendingResume()
    {
    }

    @Override
    public final int getTitleResId()
    {
        return R.string.title_screenshot_clean;
    }

    @Override
    public final void onPermissionGranted()
    {
        // Reloads first, then stores the current time in milliseconds as the last time this screen
        // was entered, in the screenshot_cleaner preferences.
        presenterProvider.getPresenter().onDataChanged();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("screenshot_cleaner", 0);
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putLong("last_entered_screenshot_time", currentTimeMillis);
            // apply writes in the background, so this callback does not wait for disk.
            edit.apply();
        }
    }
}

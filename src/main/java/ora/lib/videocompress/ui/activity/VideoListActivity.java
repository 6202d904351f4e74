/*
 * Lets the user pick videos for compression from a three-column grid. onCreate wires the views
 * and, on first creation only, checks storage access, showing a grant panel or calling the
 * presenter's onReady. showVideoList sorts the list by size and submits it through sortVideos,
 * which clears the grid and refills it 200 ms later. selectedVideos keeps the order of selection:
 * each cell shows its 1-based place in that order, and the next button shows the count and is
 * enabled only while it is non-empty. finish goes through an interstitial ad before
 * finishActivity.
 */
package ora.lib.videocompress.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.listeners.ViewClickHandler;
import app.ads.helper.RecyclerViewHelper;
import app.base.BaseActivity;
import comparators.SortComparator;
import ora.videocompress.view.VideoCompressSimpleView;
import ora.videocompress.view.VideoCompressLoadView;
import media.DebouncedClickListener;
import ui.dispatch.DispatchRunnable;
import androidx.transition.AutoTransition;
import app.ui.click.MultiClickListener;
import app.ui.click.ActionClickListener;
import imageloader.ImageLoader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import mvp.PresenterBinding;
import scan.ScanProgressListener;
import app.core.AppInfoUtil;
import app.core.DensityUtils;
import app.core.SizeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.VideoListPresenter;

@PresenterBinding(VideoListPresenter.class)
public class VideoListActivity extends BaseActivity<VideoCompressSimpleView> implements VideoCompressLoadView, ScanProgressListener {
    public static final int DEFAULT_ID = 0;
    public boolean loading = false;
    public ProgressBar progressBar;
    public TextView orderTextView;
    public View grantUsageView;
    public Button nextButton;
    public final AutoTransition lock = new AutoTransition();
    public RecyclerView videoRecyclerView;
    /**
     * A list rather than a set, because the order of selection is the number shown on each cell.
     */
    public final LinkedList<VideoInfo> selectedVideos = new LinkedList<>();
    /**
     * The comparator last used; sortVideos compares it by identity with sizeComparator to pick the
     * label.
     */
    public Comparator<VideoInfo> sortOrder;
    public final Comparator<VideoInfo> sizeComparator = new com.applovin.exoplayer2.g.f.e_2(2);
    public final Comparator<VideoInfo> dateComparator = (Comparator) new SortComparator(2);
    public final ListAdapter<VideoInfo, VideoItemHolder> videoAdapter = new ListAdapter<VideoInfo, VideoItemHolder>(new VideoInfo.ItemDiffCallback()) {
        @NonNull
        @Override
        public VideoItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoItemHolder holder, int position) {
            VideoInfo videoInfo = getItem(position);
            holder.bind(videoInfo);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.video);
        configure.setLeftButton(new ActionClickListener(this, 7));
        configure.refresh();

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new MultiClickListener(this, 8));
        orderTextView = findViewById(R.id.tv_order);
        progressBar = findViewById(R.id.pb_loading);
        grantUsageView = findViewById(R.id.v_grant_usage);
        videoRecyclerView = findViewById(R.id.rv_video_list);
        // Three columns; bind derives each cell's column from its position % 3 to match.
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        videoRecyclerView.setAdapter(videoAdapter);
        // Without an item animator, the badge updates from selection changes redraw in place
        // without animating.
        videoRecyclerView.setItemAnimator(null);

        findViewById(R.id.btn_grant).setOnClickListener(new VideoListClickListener(this, 0));

        // Restored instances skip the storage check; it runs only on first creation.
        if (savedInstanceState == null) {
            checkStoragePermission();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        ListAdapter<VideoInfo, VideoItemHolder> adapter = videoAdapter;
        List<VideoInfo> newVideos = (List<VideoInfo>) adapter.getCurrentList().stream()
                .filter(new ExistingVideoFilter(this)).collect(Collectors.toList());
        // The filter can only remove items, so an unchanged count means nothing was dropped and
        // the list is left as it is.
        if (newVideos.size() == adapter.getItemCount()) {
            return;
        }

        // The filtered list replaces the current one, and the runnable is passed as the commit
        // callback, so it runs once the new list is applied.
        adapter.submitList(newVideos, new DispatchRunnable(this, 18));
        updateNextButton();
    }

    public void checkStoragePermission() {
        boolean permitted;
        // On API 30 and later all-files access is required; earlier, both the read and the write
        // permission must be granted (0 is PERMISSION_GRANTED).
        if (Build.VERSION.SDK_INT >= 30) {
            permitted = Environment.isExternalStorageManager();
        } else {
            permitted = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                    && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;
        }
        // The grant panel is hidden exactly when access is present, and only then is the presenter
        // told it is ready.
        grantUsageView.setVisibility(permitted ? View.GONE : View.VISIBLE);
        if (permitted) {
            presenterDelegate.getPresenter().onReady();
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideoList(List<VideoInfo> list) {
        updateNextButton();
        View orderView = findViewById(R.id.v_order);
        orderView.setVisibility(View.VISIBLE);
        orderView.setOnClickListener(new DebouncedClickListener(new VideoListClickListener(this, 1)));

        progressBar.setVisibility(View.GONE);
        // The first display is always sorted by size.
        sortVideos(list, sizeComparator);
    }

    public final class VideoItemHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_ID = 0;
        public final VideoListActivity activity = VideoListActivity.this;

        public final ImageView thumbView;
        public final TextView durationView;
        public final TextView sizeView;
        public final TextView selectedCountView;
        public final View selectView;
        public final ImageView compressedFlagView;

        public VideoItemHolder(ViewGroup parent) {
            super(androidx.constraintlayout.core.a_2.d(parent, R.layout.grid_item_video_view, parent, false));
            thumbView = itemView.findViewById(R.id.iv_video_thumb);

            durationView = itemView.findViewById(R.id.tv_duration);
            sizeView = itemView.findViewById(R.id.tv_size);
            selectedCountView = itemView.findViewById(R.id.tv_selected_count);
            selectView = itemView.findViewById(R.id.v_select);
            compressedFlagView = itemView.findViewById(R.id.iv_video_compressed_flag);
        }

        void bind(VideoInfo video) {
            int padding = DensityUtils.dpToPx(1.0F);
            // Padding is set by column c = position % 3: left c dp and right (2 - c) dp, so column
            // 0 gets 0 and 2, column 2 gets 2 and 0, and each cell has 2 dp in total plus 3 dp at
            // the bottom.
            itemView.setPadding(getBindingAdapterPosition() % 3 * padding, 0, (2 - getBindingAdapterPosition() % 3) * padding, padding * 3);
            durationView.setText(SizeFormatter.formatDuration(video.duration / 1000));
            sizeView.setText(AppInfoUtil.formatSize(video.size));
            RequestBuilder<Drawable> request = ImageLoader.with(itemView.getContext())
                    .load(video.data)
                    .centerCrop();
            request.transition(DrawableTransitionOptions.withCrossFade(300)).into(thumbView);
            // A video counts as compressed before when it carries a last-compressed record; that
            // shows the flag and is passed to the select listener.
            boolean compressed = video.lastCompressedRecord != null;
            compressedFlagView.setVisibility(compressed ? View.VISIBLE : View.GONE);

            // indexOf gives -1 for a video that is not selected, which leaves the badge empty and
            // unselected; otherwise the badge shows the index plus one.
            int selectIndex = VideoListActivity.this.selectedVideos.indexOf(video);
            boolean selected = selectIndex >= 0;
            selectedCountView.setSelected(selected);
            selectedCountView.setText(selected ? String.valueOf(selectIndex + 1) : "");
            // The listener holds the selection state from bind time; toggleSelection rebinds the
            // affected cells, so that state is refreshed after each change.
            selectView.setOnClickListener(new CompressAgainClickListener(this, compressed, selected, video, selectIndex));
            itemView.setOnClickListener(new ViewClickHandler(6, null, video));
        }

        /**
         * Removing a video moves every later selection down one place, so each video still
         * selected is redrawn to renumber its badge; adding appends at the end, so only this cell
         * changes.
         */
        public void toggleSelection(VideoInfo video, int selectIndex) {
            if (selectIndex >= 0) {
                selectedVideos.remove(video);
                Iterator<VideoInfo> iterator = selectedVideos.iterator();
                while (iterator.hasNext()) {
                    VideoInfo v = iterator.next();
                    ListAdapter<VideoInfo, VideoItemHolder> adapter = videoAdapter;
                    int index = adapter.getCurrentList().indexOf(v);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                }
            } else {
                selectedVideos.add(video);
            }

            // A position of -1 means the holder is no longer bound, so there is no cell to
            // refresh.
            if (this.getBindingAdapterPosition() >= 0) {
                videoAdapter.notifyItemChanged(this.getBindingAdapterPosition());
            }
            VideoListActivity.this.updateNextButton();
        }
    }

    /**
     * Collections.sort reorders the caller's list in place, and that same list is handed to the
     * runnable posted 200 ms later.
     */
    public void sortVideos(List<VideoInfo> videos, Comparator<VideoInfo> comparator) {
        sortOrder = comparator;
        // The label is chosen by identity: any comparator other than sizeComparator shows the date
        // label.
        orderTextView.setText(sortOrder == sizeComparator ? R.string.size : R.string.date);
        Collections.sort(videos, sortOrder);
        // Force notifying list changed
        ArrayList<VideoInfo> emptyList = new ArrayList<>();
        videoAdapter.submitList(emptyList);
        videoRecyclerView.postDelayed(new app.permission2.DispatchRunnable(9, this, videos), 200);
    }

    public void updateNextButton() {
        nextButton.setText(getResources().getString(R.string.next_step_with_count, selectedVideos.size()));
        // The button stays disabled until at least one video is selected.
        nextButton.setEnabled(!selectedVideos.isEmpty());
    }

    @Override
    public void finish() {
        // Closing waits for the interstitial; whether the ad is skipped or shown, the screen then
        // ends through finishActivity.
        RecyclerViewHelper.showInterstitialAd(this, "I_VideoCompress", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public void onAdSkipped(Activity activity) {
                finishActivity();
            }

            @Override
            public void onAdShown() {
                finishActivity();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 257 re-runs the storage check on return; request 273 with RESULT_OK closes the
        // screen through finishActivity instead of the overridden finish.
        if (requestCode == 257) {
            checkStoragePermission();
        } else if (requestCode == 273 && resultCode == RESULT_OK) {
            finishActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 257) {
            checkStoragePermission();
        }
    }
}

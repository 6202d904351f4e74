/*
 * Shows a preview of the videos chosen for compression, which arrive as a serializable list under
 * vlpa:video_list. onCreate passes the list to the presenter and records the entry time in
 * preferences. showVideoList fills videoList, submits one background task per video, and wires the
 * compression-level SeekBar, the compress button and a snapping thumbnail RecyclerView. showVideo
 * shows one video's large thumbnail, size and position in the title, and updateAfterInfo estimates
 * the output size for compressLevel. onStart drops videos that fail VideoExistsFilter and closes
 * the screen when none remain.
 */
package ora.lib.videocompress.ui.activity;

import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.core.AppInfoUtil;

import app.base.BaseActivity;

import clean.master.antivirus.battery.ora.R;

import app.clicklistener.ClickListener;

import com.applovin.exoplayer2.h.e0_2;
import com.welvelix.common.ui.view.TitleBar;

import ora.videocompress.view.VideoCompressBaseView;
import ora.videocompress.view.VideoListCallback;

import imageloader.ImageLoader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.ui.click.ActionClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import logging.Logger2;

import media.MediaUtils;

import mvp.PresenterBinding;

import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.CompressPreviewPresenter;
import ora.lib.videocompress.ui.view.CenterSelectLayoutManager;

import scan.ScanProgressListener;

import permissionguide.TaskRunnable;

import titleactions.TitleBarAction;

@PresenterBinding(CompressPreviewPresenter.class)
public class CompressPreviewActivity extends BaseActivity<VideoListCallback> implements VideoCompressBaseView, ScanProgressListener {
    public static final Logger2 LOG = new Logger2("CompressPreviewActivity");
    /**
     * A raw list of VideoInfo that is the single source for showVideo indexes and onStart
     * filtering; the adapter only ever gets copies of it.
     */
    public final ArrayList videoList = new ArrayList();
    public CenterSelectLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ImageView thumbView;
    public TitleBar titleBar;
    public TextView videoInfoText;
    public TextView afterInfoText;
    /**
     * Valid values are 1 to 3. It starts at 2, which is the entry in sections at the SeekBar's
     * starting progress of 1.
     */
    public int compressLevel = 2;

    public final VideoAdapter adapter = new VideoAdapter();

    @Override
    public final void showLoading() {
        LOG.info("showLoading");
    }

    @Override
    public final void showVideoList(List<VideoInfo> videos) {
        LOG.info("showData: list size = " + videos.size());
        // finish() only schedules closing, so the rest of this method still runs on an empty list.
        if (videos.isEmpty()) {
            finish();
        }
        this.videoList.clear();
        this.videoList.addAll(videos);

        ExecutorService service = Executors.newCachedThreadPool();
        // The counter starts at the number of videos, and each task gets it along with the pool
        // that runs them all.
        AtomicInteger counter = new AtomicInteger(this.videoList.size());
        for (Object video : this.videoList) {
            service.submit(new e0_2(this, (VideoInfo) video, counter, service, 2));
        }

        int[] sections = {1, 2, 3};
        View sectionView = this.findViewById(R.id.v_center_point);

        SeekBar slider = this.findViewById(R.id.sb_compression_level);
        // A maximum of 2 gives positions 0, 1 and 2, one for each entry in sections.
        slider.setMax(2);
        slider.setProgress(1);
        slider.setOnSeekBarChangeListener(new ResolutionSeekListener(this, sections, sectionView));

        this.titleBar = this.findViewById(R.id.title_bar);
        this.thumbView = this.findViewById(R.id.iv_video_thumb);
        this.videoInfoText = this.findViewById(R.id.tv_video_info);
        this.afterInfoText = this.findViewById(R.id.tv_after_info);
        View compressButton = this.findViewById(R.id.btn_compress);
        compressButton.setOnClickListener(new ClickListener(this, 8));

        this.recyclerView = this.findViewById(R.id.rv_video_list);
        this.layoutManager = new CenterSelectLayoutManager();
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(new PreviewScrollListener(this));
        this.recyclerView.setAdapter(this.adapter);

        // LinearSnapHelper settles each scroll so that one item is centred.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this.recyclerView);

        // A copy is submitted because ListAdapter ignores a list instance it already holds, and
        // later edits to videoList must not change the list it diffs against.
        List<VideoInfo> list = new ArrayList<>(this.videoList);
        this.adapter.submitList(list);
    }

    public final class VideoThumbViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_CODE = 0;
        public final CompressPreviewActivity activity = CompressPreviewActivity.this;
        public final ImageView thumbView;

        public VideoThumbViewHolder(View itemView) {
            super(itemView);

            this.thumbView = itemView.findViewById(R.id.iv_video_thumb);
        }
    }

    public final class VideoAdapter extends ListAdapter<VideoInfo, VideoThumbViewHolder> {
        VideoAdapter() {
            // Items are matched by id through ItemDiffCallback.
            super(new VideoInfo.ItemDiffCallback());
        }

        @Override
        @NonNull
        public final VideoThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_thumb, parent, false);
            return new VideoThumbViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(@NonNull VideoThumbViewHolder holder, int position) {
            VideoInfo video = this.getItem(position);
            ImageLoader.with(holder.itemView.getContext()).load(video.data).centerCrop().into(holder.thumbView);
            ActionClickListener item = new ActionClickListener(holder, 6);
            holder.itemView.setOnClickListener(item);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 274 returning RESULT_OK passes success back to the caller and closes this
        // screen.
        if (requestCode == 274 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            this.finish();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_compress_preview);
        // getSerializableExtra returns null when the extra is absent; a null or empty list closes
        // the screen at once.
        ArrayList list = (ArrayList) this.getIntent().getSerializableExtra("vlpa:video_list");
        if (list == null || list.isEmpty()) {
            this.finish();
        } else {
            // If there is no presenter, the list is never handed on and nothing is shown.
            VideoListCallback presenter = presenterDelegate.getPresenter();
            if (presenter != null) {
                presenter.showVideos(list);
            }
            long entryTime = System.currentTimeMillis();
            // Stores the entry time in milliseconds; apply() writes it asynchronously.
            SharedPreferences s = this.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = (s == null) ? null : s.edit();
            if (e != null) {
                e.putLong("last_enter_video_compress_time", entryTime);
                e.apply();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        List<VideoInfo> videos = this.videoList;
        // On each start, keeps only the videos that VideoExistsFilter accepts.
        List<VideoInfo> requests = (List<VideoInfo>) videos.stream()
                .filter(new VideoExistsFilter())
                .collect(Collectors.toList());
        // If nothing was removed, the list and adapter stay as they are and nothing is
        // resubmitted.
        if (requests.size() == videos.size()) {
            return;
        }
        if (requests.isEmpty()) {
            this.finish();
            return;
        }

        videos.clear();
        videos.addAll(requests);
        // TaskRunnable is the commit callback, so it runs after the adapter has applied the diff.
        this.adapter.submitList(requests, new TaskRunnable(this, 28));
    }

    /**
     * index must be valid for videoList, or get throws. The isDestroyed guard covers calls that
     * arrive after the screen is gone.
     */
    public final void showVideo(final int index) {
        if (this.isDestroyed()) return;
        List<VideoInfo> videos = this.videoList;
        VideoInfo video = videos.get(index);
        RequestBuilder<Drawable> request = Glide.with(this).load(video.data);
        request.transition(DrawableTransitionOptions.withCrossFade(300)).into(this.thumbView);
        ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) this.thumbView.getLayoutParams());
        // Orientations 90 and 270 give 90 here and swap width and height; for example, 1920x1080
        // at 90 is shown as 1080:1920.
        int mod = (video.orientation % 180);
        int w = mod == 90 ? video.height : video.width;
        int h = mod == 90 ? video.width : video.height;
        // A w:h dimensionRatio makes ConstraintLayout size the thumbnail to the displayed aspect.
        params.dimensionRatio = w + ":" + h;
        this.thumbView.setLayoutParams(params);
        this.thumbView.setOnClickListener(new app.shell.ActionClickListener(3, this, video));
        this.videoInfoText.setText(String.format(Locale.getDefault(), "%s %d x %d", AppInfoUtil.formatSize(video.size), w, h));
        this.updateAfterInfo(video);
        TitleBar.Configure config = this.titleBar.getConfigure();
        // The title shows the 1-based position and the total count.
        config.setTitle(this.getResources().getString(R.string.video_preview_title, index + 1, videos.size()));
        config.setLeftButton(new TitleBarAction(this, 1));
        config.refresh();
    }

    public final void updateAfterInfo(VideoInfo video) {
        int mod = (video.orientation % 180);
        int w = mod == 90 ? video.height : video.width;
        int h = mod == 90 ? video.width : video.height;
        // Level 3 halves both sides only if each half stays at least 360 (integer division). For
        // example, 1280x720 becomes 640x360, but 960x540 would give 480x270 and so stays at
        // 960x540.
        boolean needScale = this.compressLevel == 3 && (w / 2) >= 360 && (h / 2) >= 360;
        int scaledWidth = needScale ? (w / 2) : w;
        int scaledHeight = needScale ? (h / 2) : h;
        long len = video.duration;
        long size;
        // The factors passed to estimateBufferSize are 2.0, 1.0 and 0.5 for levels 1, 2 and 3. The
        // estimate is divided by 1024, multiplied by the duration and then divided by 8, and each
        // division truncates in long arithmetic.
        switch (this.compressLevel) {
            case 1:
                size = MediaUtils.estimateBufferSize(2.0f, scaledWidth, scaledHeight) / 1024 * len / 8;
                break;
            case 2:
                size = MediaUtils.estimateBufferSize(1.0f, scaledWidth, scaledHeight) / 1024 * len / 8;
                break;
            case 3: {
                // For example, 3840x2160 shows 1920x1080 and is estimated at 1920x1080.
                size = MediaUtils.estimateBufferSize(0.5f, scaledWidth, scaledHeight) / 1024 * len / 8;
                break;
            }
            default:
                // A compressLevel outside 1 to 3 throws here.
                throw new IllegalArgumentException("Invalid CompressLevel:" + this.compressLevel);
        }
        // Shows the estimated size with scaledWidth x scaledHeight, the size it was estimated at.
        this.afterInfoText.setText(String.format(Locale.getDefault(), "%s %d x %d", AppInfoUtil.formatSize(size), scaledWidth, scaledHeight));
    }
}

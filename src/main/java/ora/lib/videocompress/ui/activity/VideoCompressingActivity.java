/*
 * Shows the progress and the results of compressing the videos passed in the intent, with a bound
 * presenter doing the work. onCreate reads the compress level and the video list and hands the
 * list to the presenter, and showVideos builds the screen and calls requestStart. startCompressing
 * keeps the screen on and passes the first video to compressVideo, while progress callbacks drive
 * three rotating thumbnail progress views. updateResultView ends the run: it clears
 * keep-screen-on, enables saving only if some result succeeded, swaps the back action and plays
 * the finish animations. resultMap, keyed by each video's data path, decides how each result row
 * is drawn.
 */
package ora.lib.videocompress.ui.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import actions.ItemClickAction;
import app.base.BaseActivity;
import app.main.ButtonClickListener;
import util.CollectionUtils;
import app.video.CompressResult;
import contract.CompressView;
import ui.dispatch.DispatchRunnable;
import imageloader.ImageLoader;
import app.listeners.ViewClickHandler;
import mvp.PresenterBinding;
import runnables.RequestRunnable;
import app.core.AppInfoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.VideoCompressingPresenter;
import ora.lib.videocompress.ui.view.VideoCompressProgressView;
import ora.videocompress.view.VideoCompressListView;

@PresenterBinding(VideoCompressingPresenter.class)
public class VideoCompressingActivity extends BaseActivity<VideoCompressListView> implements CompressView {
    public static final int DEFAULT_ID = 0;
    /**
     * Bound to the main looper, so the delayed result and finish steps posted here run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<VideoInfo> videoList = new ArrayList<>();
    /**
     * A missing entry means the video was never compressed, and an entry whose selected flag is
     * false means compression failed; onBindViewHolder draws these two cases differently.
     */
    public final HashMap<String, CompressResult> resultMap = new HashMap<>();
    /**
     * The back-press callback only runs whatever this field holds at that moment, so reassigning
     * it in updateResultView changes the back behavior without registering a new callback.
     */
    public Runnable backPressAction = new com.vungle.ads.c(this, 19);
    /**
     * Empty until showVideos finds the three progress views, so setCompressProgress ignores any
     * progress that arrives earlier.
     */
    public List<VideoCompressProgressView> progressViews = Collections.emptyList();
    public int compressLevel;
    public View saveButton;
    public View replaceButton;
    public TextView countView;
    public TaskCompleteAnimView okayAnimView;
    public AlertDialog progressDialog;
    public TextView resultMessageView;
    public View resultSummaryView;
    public View okIconView;
    public TitleBar titleBar;
    /**
     * Set when the saving dialog appears and read by showCompressResult to keep that dialog up for
     * at least 500 ms.
     */
    public long startTime = 0;
    public final ListAdapter<VideoInfo, CompressResultHolder> resultAdapter = new ListAdapter<VideoInfo, CompressResultHolder>(new VideoInfo.ItemDiffCallback()) {

        @NonNull
        @Override
        public CompressResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CompressResultHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull CompressResultHolder holder, int position) {
            VideoInfo video = getItem(position);
            CompressResult result = resultMap.get(video.data);
            // Only a result that exists and is marked selected counts as a success; every other
            // case shows the exception group.
            boolean success = result != null && result.selected;
            holder.contentGroup.setVisibility(success ? View.VISIBLE : View.GONE);
            holder.exceptionGroup.setVisibility(success ? View.GONE : View.VISIBLE);
            if (success) {
                // The integer division rounds the kept share down, so the saved share rounds up: a
                // 200-byte video compressed to 50 bytes gives 50*100/200 = 25 and shows "-75%".
                holder.ratioView.setText(String.format(Locale.getDefault(), "-%d%%", 100 - result.size * 100L / video.size));

                holder.originalSizeView.setText(AppInfoUtil.formatSize(video.size));
                // For orientations of 90 or 270 the stored width and height are swapped, so a
                // 1920x1080 video with orientation 90 shows as 1080*1920.
                int width = video.orientation % 180 == 90 ? video.height : video.width;
                int height = video.orientation % 180 == 90 ? video.width : video.height;
                holder.originalResolutionView.setText(String.format(Locale.getDefault(), "%d*%d", width, height));

                holder.compressSizeView.setText(AppInfoUtil.formatSize(result.size));
                holder.compressResolutionView.setText(String.format(Locale.getDefault(), "%d*%d", result.width, result.height));
            } else {
                // No entry at all means the video was skipped, shown in orange as not compressed
                // with the cancelled text; an entry that failed is shown in red with its own title
                // as the description.
                boolean normal = result == null;
                holder.warnIconView.setImageResource(normal ? R.drawable.ic_vector_compress_note : R.drawable.ic_vector_compress_warn);
                int descTextColor = ContextCompat.getColor(holder.itemView.getContext(), normal ? R.color.orange_sub : R.color.red_main);
                holder.exceptionDescView.setTextColor(descTextColor);
                int resultTextColor = ContextCompat.getColor(holder.itemView.getContext(), normal ? R.color.orange_sub : R.color.red_main);
                holder.exceptionResultView.setTextColor(resultTextColor);
                holder.exceptionResultView.setText(normal ? R.string.not_compressed : R.string.failed);
                holder.exceptionDescView.setText(normal ? getResources().getString(R.string.compress_cancelled) : result.title);
            }

            ImageLoader.with(holder.itemView.getContext())
                    .load(video.data)
                    .centerCrop()
                    .into(holder.thumbView);
            holder.thumbView.setOnClickListener(new ViewClickHandler(6, result, video));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compressing);
        // Registered for this activity's lifecycle and always enabled, so every back press goes
        // through backPressAction.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backPressAction.run();
            }
        });

        // The level defaults to 2 when the extra is missing.
        compressLevel = getIntent().getIntExtra("vca:compress_level", 2);
        ArrayList<VideoInfo> videoList = (ArrayList<VideoInfo>) getIntent().getSerializableExtra("vca:video_list");
        // A missing or empty list closes the screen before the presenter is asked for anything.
        if (videoList == null || videoList.isEmpty()) {
            finish();
            return;
        }

        presenterDelegate.getPresenter().loadVideos(videoList);
    }

    @Override
    public void showLoading() {
        // The selected videos are being looked up; the screen is laid out once showVideos has them.
    }

    @Override
    public void startCompressing() {
        // The screen stays on for the whole run; updateResultView clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With no videos there is nothing to compress, so the result screen is shown at once.
        if (videoList.isEmpty()) {
            updateResultView();
        } else {
            // Only the first video is sent here; compressVideo takes one video at a time.
            presenterDelegate.getPresenter().compressVideo(videoList.get(0), compressLevel);
        }
    }

    @Override
    public void onVideoCompressStarted(VideoInfo video) {
        // runOnUiThread lets this callback come from any thread while its view work still runs on
        // the UI thread.
        runOnUiThread(new analytics.userid.DispatchRunnable(14, this, video));
    }

    @Override
    public void setCompressProgress(VideoInfo video, int percent) {
        if (progressViews.isEmpty()) {
            return;
        }

        // The modulo spreads videos over the three progress views in turn; the fifth video (index
        // 4) uses view 4 % 3 = 1.
        int index = videoList.indexOf(video) % progressViews.size();
        progressViews.get(index).setProgress(percent);
    }

    @Override
    public void onCompressFinished(CompressResult result) {
        // Each finished result is handled half a second later on the main thread.
        handler.postDelayed(new RequestRunnable(21, this, result), 500);
    }

    @Override
    public void onCompressAllStopped() {
        runOnUiThread(new DispatchRunnable(this, 17));
    }

    @Override
    public void onCompressCancelled() {

    }

    @Override
    public void showVideos(List<VideoInfo> videoList) {
        if (videoList == null || videoList.isEmpty()) {
            finish();
            return;
        }

        // Clearing first means a repeated call replaces the list rather than adding duplicates.
        this.videoList.clear();
        this.videoList.addAll(videoList);

        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setLeftButton(new CompressingClickListener(this, 1));
        configure.refresh();

        // Exactly three progress views exist, which is why setCompressProgress wraps its index
        // with the list size.
        progressViews = Arrays.asList(
                findViewById(R.id.v_thumb_1),
                findViewById(R.id.v_thumb_2),
                findViewById(R.id.v_thumb_3)
        );

        TextView stopCompressView = findViewById(R.id.tv_stop_compress);
        // ORing the underline flag into the current flags keeps the paint's other settings, such
        // as anti-aliasing.
        stopCompressView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | stopCompressView.getPaint().getFlags());
        stopCompressView.setOnClickListener(new CompressingClickListener(this, 0));

        resultMessageView = findViewById(R.id.tv_result_message);
        okIconView = findViewById(R.id.iv_ok);
        resultSummaryView = findViewById(R.id.v_result_summary);

        countView = findViewById(R.id.tv_count_progress);
        // The counter starts at 0 out of the number of videos loaded.
        countView.setText(String.format(Locale.getDefault(), "%d/%d", 0, this.videoList.size()));
        okayAnimView = findViewById(R.id.okay_anim_view);
        replaceButton = findViewById(R.id.btn_replace);
        replaceButton.setOnClickListener(new ButtonClickListener(this,14));
        saveButton = findViewById(R.id.v_save);
        saveButton.setOnClickListener(new ItemClickAction(this, 2));
        RecyclerView resultRecycler = findViewById(R.id.rv_compress_results);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setAdapter(resultAdapter);

        // The start request waits until every view used by the progress and result callbacks has
        // been found.
        presenterDelegate.getPresenter().requestStart();
    }

    @Override
    public void showCompressResult(int count, boolean fromAd) {
        // Keeps the saving dialog visible for at least 500 ms: shown 200 ms ago gives a delay of
        // 300, shown 800 ms ago gives 0. If no dialog was shown, startTime is 0, the interval is
        // the whole uptime and the delay is 0.
        long interval = SystemClock.elapsedRealtime() - startTime;
        long delay = Math.max(0, 500 - interval);
        handler.postDelayed(new CompressResultRunnable(this, fromAd, count), delay);
    }

    @Override
    public void showSavingDialog() {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.video_saving);
        parameter.cancelable = false;
        parameter.id = "save result";
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(bundle);
        progressDialogFragment.listener = null;
        progressDialogFragment.showSafely(this, "SaveResultProgressDialogFragment");

        startTime = SystemClock.elapsedRealtime();
    }

    public void updateResultView() {
        // The dialog is cleared after dismissing, so a later call does not dismiss it twice.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        int endFlag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().clearFlags(endFlag);
        // True only when at least one result is marked selected; an empty map disables both the
        // replace and the save buttons.
        boolean hasSuccess = !CollectionUtils.isEmpty(resultMap.values()) &&
                resultMap.values().stream().anyMatch(result -> result.selected);
        replaceButton.setEnabled(hasSuccess);
        saveButton.setEnabled(hasSuccess);
        // Once results are shown, back presses run this new action instead of the one set at
        // construction.
        backPressAction = new com.facebook.appevents.e_2(6);

        ((LottieAnimationView) findViewById(R.id.lav_anim)).playAnimation();

        AppInfoUtil.prepareStatusBar(getWindow());
        AppInfoUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));

        // Show expanding mask anim
        ResultDelayRunnable endAction = new ResultDelayRunnable(this, hasSuccess, 0);
        View vMask = findViewById(R.id.iv_mask);
        // The mask fades in and grows twenty times over 500 ms after a 500 ms delay, and the
        // listener is given endAction for the steps after the animation.
        vMask.animate()
                .alpha(1f).scaleX(20f).scaleY(20f)
                .setDuration(500)
                .setListener(new CompressDoneAnimListener(this, vMask, endAction))
                .setStartDelay(500);
    }

    /**
     * Holds the views of one result row; onBindViewHolder shows exactly one of its two groups.
     */
    public final class CompressResultHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_ID = 0;
        public final ImageView thumbView;
        public final TextView ratioView;

        public final TextView originalSizeView;
        public final TextView originalResolutionView;
        public final TextView compressSizeView;
        public final TextView compressResolutionView;
        public final TextView exceptionResultView;
        public final TextView exceptionDescView;
        public final ImageView warnIconView;

        public final Group contentGroup;
        public final Group exceptionGroup;

        public CompressResultHolder(ViewGroup parent) {
            super(androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_video_compress_result, parent, false));
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            ratioView = itemView.findViewById(R.id.tv_compress_ratio);
            originalSizeView = itemView.findViewById(R.id.tv_original_size);
            originalResolutionView = itemView.findViewById(R.id.tv_original_resolution);
            compressSizeView = itemView.findViewById(R.id.tv_compress_size);
            compressResolutionView = itemView.findViewById(R.id.tv_compress_resolution);
            exceptionResultView = itemView.findViewById(R.id.tv_exception_result);
            exceptionDescView = itemView.findViewById(R.id.tv_exception_desc);
            warnIconView = itemView.findViewById(R.id.iv_warn);

            contentGroup = itemView.findViewById(R.id.content_group);
            exceptionGroup = itemView.findViewById(R.id.exception_group);
        }
    }
}

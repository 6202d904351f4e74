/*
 * Runs the compression progress and result screen for a list of photos passed in the intent.
 * onCreate hands the list to the presenter, which reports back through the view callbacks:
 * onImagesLoaded starts compression with the intent's quality, onProgressChanged updates the bar
 * and count, and onCompressFinished schedules the result step after a minimum display time.
 * showResult builds either a saved-space or an image-count message and starts the completion
 * animation, whose end reveals the ok icon and posts a delayed step. onPendingResume shows the
 * result ad and clears isCompressing, so back no longer asks for confirmation; onDestroy cancels
 * any presenter work.
 */
package ora.lib.jalrivia.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.base.BaseCleanActivity;

import app.core.AppInfoUtil;
import app.core.LocaleHelper;

import ui.dispatch.DispatchRunnable;

import clean.master.antivirus.battery.ora.R;

import result.CleanResultInfo;

import app.core2.ScanTimeUtil;

import app.main.BackClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.privacy.dialog.DialogButtonListener;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import app.compress.CompressResultTask;
import app.compress.CompressProgressTask;

import compresscontract.PhotoCompressingPresenterContract;
import compresscontract.PhotoCompressingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.jalrivia.ui.presenter.PhotoCompressingPresenter;
import ora.lib.jalrivia.ui.view.CompressProgressBarView;

import photo.model.PhotoImage;

import mvp.PresenterBinding;

import scan.ScanProgressListener;

import app.core.SizeFormatter;

/**
 * The annotation names the presenter class; presenterDelegate.getPresenter() supplies the instance
 * used throughout this activity.
 */
@PresenterBinding(PhotoCompressingPresenter.class)
public class PhotoCompressingActivity extends BaseCleanActivity<PhotoCompressingPresenterContract> implements PhotoCompressingView, TaskCompleteAnimView.TaskCompleteListener, ScanProgressListener {
    public CompressProgressBarView progressBar;
    public TextView countText;

    public View compressingView;
    public TaskCompleteAnimView taskCompleteView;
    public View cleanResultView;
    public TextView resultText;
    public ImageView okIcon;
    public TitleBar titleBar;
    /**
     * Set by showResult and passed to showAdFragment in onPendingResume; it stays null until a
     * result message has been built.
     */
    public CleanResultInfo resultInfo;
    /**
     * Set when compression starts; onCompressFinished measures elapsed time from it.
     */
    public long startTime;
    public final com.google.ads.mediation.applovin.b_2 logger = new com.google.ads.mediation.applovin.b_2("I_TR_JalriVia");
    /**
     * Main-thread handler for the delayed result steps and the step after the completion
     * animation.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from creation until onPendingResume; while true, back opens the exit confirmation
     * instead of closing.
     */
    public boolean isCompressing = true;
    public LottieAnimationView animationView;

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView view) {
        // Swaps the finished animation for the static ok icon, then waits 500 ms before the next
        // step.
        view.setVisibility(View.INVISIBLE);
        okIcon.setVisibility(View.VISIBLE);
        handler.postDelayed(new DispatchRunnable(this, 16), 500);
    }

    @Override
    public final String getInterstitialPlacement() {
        return "I_TR_JalriVia";
    }

    @Override
    public final void onPendingResume() {
        // Hands the result info, logger and ok icon to the base class's ad display in the root
        // view.
        showAdFragment(13,
                R.id.root, resultInfo, logger, okIcon, 500);

        isCompressing = false;
    }

    @Override
    public final void onBackPressed() {
        if (isCompressing) {
            // Back during compression asks first, and the dialog's exit button decides whether the
            // screen closes.
            new ExitConfirmDialogFragment().showSafely(this, "exit_dialog");
            return;
        }

        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_compressing);

        TitleBar.Configure titleBarConfigure;
        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitleRes(R.string.title_photo_compress);
        titleBarConfigure.setLeftButton(new BackClickListener(this, 7));
        titleBarConfigure.refresh();

        progressBar = findViewById(R.id.v_progress_bar);
        countText = findViewById(R.id.tv_counts);
        taskCompleteView = findViewById(R.id.task_complete_anim_view);
        okIcon = findViewById(R.id.iv_ok);
        resultText = findViewById(R.id.tv_compress_result);
        cleanResultView = findViewById(R.id.ll_clean_result);
        compressingView = findViewById(R.id.v_compressing);
        animationView = findViewById(R.id.lottie_animation);

        if (taskCompleteView != null) {
            taskCompleteView.setTaskCompleteAnimViewListener(this);
        }

        // The intent must carry a non-empty serialized list; with a null or empty list the screen
        // closes at once and the presenter is never started.
        ArrayList selectedImages =
                (ArrayList) getIntent().getSerializableExtra("photocompressor://imagelist");
        if (selectedImages == null || selectedImages.isEmpty()) {
            finish();
            return;
        }

        // Starts the presenter's work on the selection; its results come back through the view
        // callbacks below.
        presenterDelegate.getPresenter().removePhotos(selectedImages);
    }

    @Override
    public final void onDestroy() {
        // The presenter is null-checked before cancelling, and it is cancelled before
        // super.onDestroy so its work stops while the activity is still intact.
        PhotoCompressingPresenterContract photoCompressingPresenter = presenterDelegate.getPresenter();
        if (photoCompressingPresenter != null) {
            photoCompressingPresenter.cancel();
        }

        super.onDestroy();
    }

    @Override
    public final void onDeleteStart() {
        // The chosen photos are read back from the media store first; the progress panel shows
        // meanwhile and onCompressStart fills in the counts.
        compressingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onImagesLoaded(List<PhotoImage> imageList) {
        if (imageList != null && !imageList.isEmpty()) {
            // Quality falls back to 50 when the intent has no "CompressQuality" extra, the same
            // default the confirm dialog uses.
            int compressQuality = getIntent().getIntExtra("CompressQuality", 50);
            presenterDelegate.getPresenter().onCompressing(compressQuality, imageList);
        } else {
            // No loaded images leaves nothing to compress, so the screen closes.
            finish();
        }

    }

    @Override
    public final void onProgressChanged(int current, int total) {
        updateProgress(current, total);
    }

    public final void updateProgress(int current, int total) {
        if (progressBar != null) {
            // Converts to a percentage with integer math, e.g. 7 of 20 gives 700 / 20 = 35.
            progressBar.setData(current * 100 / total);
        }

        if (countText != null) {
            // Locale.US keeps the digits ASCII whatever the device language, producing text such
            // as "7/20".
            String text = String.format(java.util.Locale.US, "%d/%d",
                    current, total);
            countText.setText(text);
        }
    }

    @Override
    public final void onCompressFinished(int processedCount, int totalCount,
                                   long originalSize, long compressedSize) {
        // 更新最终进度
        updateProgress(processedCount, totalCount);

        // Records the finish time under "current_last_photo_compress_time" in the same
        // "photo_compressor" preferences file that the select screen writes its entry time to.
        long enterTime = System.currentTimeMillis();
        SharedPreferences jalriViaPreferences =
                getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =
                jalriViaPreferences == null ? null : jalriViaPreferences.edit();
        if (editor != null) {
            editor.putLong("current_last_photo_compress_time", enterTime);
            editor.apply();
        }

        // Keeps the progress screen up for at least 3 seconds: finishing after 1200 ms waits the
        // remaining 1800 ms before CompressProgressTask runs, exactly 3000 ms waits 0 ms, and
        // anything longer waits only 500 ms before CompressResultTask.
        long timeDelta = System.currentTimeMillis() - startTime;
        if (timeDelta <= 3000) {
            handler.postDelayed(new CompressProgressTask(this, processedCount, originalSize, compressedSize), 3000 - timeDelta);
        } else {
            handler.postDelayed(new CompressResultTask(this, processedCount, originalSize, compressedSize), 500);
        }
    }

    @Override
    public final void onCompressStart(int totalCount) {
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(getResources().getString(R.string.text_compressing));
        titleBarConfigure.refresh();
        // Start time for the minimum-display check in onCompressFinished.
        startTime = System.currentTimeMillis();

        progressBar.setData(0);

        String text = String.format(Locale.US, "%d/%d",
                0, totalCount);
        countText.setText(text);

        compressingView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    public final void onTaskCompleteAnimStart() {

    }

    public final void showResult(int count, long originalSize, long compressedSize) {
        // Colors the status bar with the primary color while the result is shown.
        AppInfoUtil.prepareStatusBar(getWindow());
        AppInfoUtil.setStatusBarColor(this.getWindow(), this.getResources().getColor(com.ironsource.sdk.mediation.R.color.colorPrimary, null));

        // A positive difference reports freed space, e.g. 5,000,000 original and 3,000,000
        // compressed bytes give 2,000,000 saved, which is formatted and added to the stored total;
        // zero or negative savings fall back to a count message.
        long savedSize = originalSize - compressedSize;
        if (savedSize > 0) {
            resultInfo = new CleanResultInfo(getString(R.string.title_photo_compress),
                    String.format(LocaleHelper.getLocale(),
                            getString(R.string.space_freed),
                            SizeFormatter.formatSize(3, savedSize)));

            resultText.setText(String.format(LocaleHelper.getLocale(),
                    getString(R.string.space_freed),
                    SizeFormatter.formatSize(3, savedSize)));

            ScanTimeUtil.addSavedSpace(getApplicationContext(), savedSize);
        } else {
            // Uses the plural string for more than one image and the singular one otherwise,
            // including a count of 0.
            if (count > 1) {
                resultInfo = new CleanResultInfo(getString(R.string.title_photo_compress),
                        String.format(LocaleHelper.getLocale(),
                                getString(R.string.text_images_compressed),
                                count));

                int count2 = count;
                resultText.setText(String.format(LocaleHelper.getLocale(),
                        getString(R.string.text_images_compressed),
                        count2));
            } else {
                resultInfo = new CleanResultInfo(getString(R.string.title_photo_compress),
                        String.format(LocaleHelper.getLocale(),
                                getString(R.string.text_image_compressed),
                                count));

                int count2 = count;
                resultText.setText(String.format(LocaleHelper.getLocale(),
                        getString(R.string.text_image_compressed),
                        count2));
            }
        }

        // Reveals the result panels and starts the completion animation; its end arrives in
        // onAnimationComplete.
        cleanResultView.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.VISIBLE);
        taskCompleteView.setVisibility(View.VISIBLE);
        taskCompleteView.startAnimation();
    }

    /**
     * Exit confirmation shown while compressing; the negative button has no listener and its text
     * is drawn in the gray text color.
     */
    public static class ExitConfirmDialogFragment
            extends ThinkDialogFragment.ActivityDialogFragment<PhotoCompressingActivity> {

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder =
                    new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_msg_app_exit_photo_compress);
            builder.setPositiveButton(R.string.exit, new DialogButtonListener(this, 8));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);

            int textColor = ContextCompat.getColor(getActivity(),
                    R.color.th_text_gray);
            builder.useCustomNegativeColor = true;
            builder.negativeButtonColor = textColor;
            return builder.create();
        }
    }
}

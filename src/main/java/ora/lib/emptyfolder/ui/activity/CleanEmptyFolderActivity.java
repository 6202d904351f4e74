/*
 * Deletes the empty folders found on an earlier screen, then plays a result sequence ending in an
 * ad hand-off. On first creation, onCreate either goes straight to the result (intent extra set)
 * or reads the folder list from DataCenter and passes it to the presenter. hideProgress loops a
 * Lottie animation while cleaning runs. onEmptyFoldersCleaned counts up to the cleaned total over
 * four seconds, and at the end stops the Lottie loop and calls showResult. showResult fills the
 * completion view and starts TaskCompleteAnimView, whose completion reveals the OK image and posts
 * a delayed runnable. onPendingResume passes the built resultInfo to showAdFragment.
 */
package ora.lib.emptyfolder.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import analytics.Analytics;
import app.cleancount.CleanCountUpdateListener;
import app.base.BaseCleanActivity;
import mvp.PresenterBinding;
import logging.Logger2;
import app.view.ItemListView;
import app.view.ProgressView;
import result.CleanResultInfo;
import app.listeners.ActivityRunnable;
import app.core.AppInfoUtil;
import app.core.DataCenter;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import ora.lib.emptyfolder.ui.presenter.CleanEmptyFolderPresenter;
import ora.lib.main.ui.view.TaskCompleteAnimView;

@PresenterBinding(CleanEmptyFolderPresenter.class)
public class CleanEmptyFolderActivity extends BaseCleanActivity<ItemListView> implements ProgressView, TaskCompleteAnimView.TaskCompleteListener {
    public static final Logger2 LOG = new Logger2("CleanEmptyFolderActivity");
    public LottieAnimationView animationView;
    public TextView cleanedCountText;
    public View resultView;
    public TextView titleText;
    public View completeView;
    public TaskCompleteAnimView taskCompleteAnimView;
    public ImageView okImageView;
    public ValueAnimator countAnimator;
    /**
     * Set only in onEmptyFoldersCleaned and read only by showResult(false). The nothing-to-clean
     * path never reads it.
     */
    public int cleanedCount;
    public final com.google.ads.mediation.applovin.b_2 tracker = new com.google.ads.mediation.applovin.b_2("N_TR_EmptyFolder");
    /**
     * Built in showResult and null before that. onPendingResume passes it to showAdFragment as it
     * stands.
     */
    public CleanResultInfo resultInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_empty_folder);
        resultView = findViewById(R.id.v_result);
        cleanedCountText = findViewById(R.id.tv_cleaned_count);
        animationView = findViewById(R.id.lottie_animation);
        titleText = findViewById(R.id.tv_title);
        completeView = findViewById(R.id.v_complete);
        taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);
        if (taskCompleteAnimView != null) {
            taskCompleteAnimView.setTaskCompleteAnimViewListener(this);
        }
        // With saved state (a recreated activity) neither branch runs, so cleaning is not started
        // a second time.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("no_need_to_clean_empty_folder", false)) {
                showResult(true);
            } else {
                List emptyFolders = (List) DataCenter.getInstance().get("empty_folder://" + "empty_folders");
                presenterDelegate.getPresenter().cleanEmptyFolders(emptyFolders);
            }
        }
    }

    @Override
    public final void onEmptyFoldersCleaned(int cleaned) {
        LOG.debug("empty folders cleaned: " + cleaned);
        cleanedCount = cleaned;
        resultView.setVisibility(View.VISIBLE);

        // Counts from 0 to the cleaned total over 4000 ms. For cleaned = 12 the update listener
        // sees values climbing 0, 1 … 12, eased at both ends.
        countAnimator = ValueAnimator.ofInt(0, cleaned);
        countAnimator.setDuration(4000L);
        countAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 加速减速
        countAnimator.addUpdateListener(new CleanCountUpdateListener(this, 3));
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // hideProgress set the Lottie repeat count to -1, so it loops until cancelled
                // here. The text is then set to the exact total so the last shown number always
                // matches.
                if (animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                cleanedCountText.setText(String.valueOf(cleaned));
                showResult(false);
            }
        });
        countAnimator.start();

        // Sent when the count animation starts, not when it ends.
        Analytics.getInstance().sendEvent("clean_empty_folder", null);
    }

    public final void showResult(boolean isEmptyFoldersHaveBeenCleaned) {
        // INVISIBLE rather than GONE keeps the result view's layout space while the completion
        // view takes over.
        animationView.setVisibility(View.GONE);
        resultView.setVisibility(View.INVISIBLE);
        completeView.setVisibility(View.VISIBLE);

        AppInfoUtil.prepareStatusBar(getWindow());
        AppInfoUtil.setStatusBarColor(getWindow(), getColor(com.ironsource.sdk.mediation.R.color.colorPrimary));

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        // As an ARGB int, -1 is opaque white. The colors are written to the title bar, and
        // refresh() applies them.
        titleBar.mTitleTextColor = -1;
        titleBar.mButtonColor = -1;
        configure.refresh();

        // true comes from the intent extra and shows a fixed message. false formats cleanedCount
        // into both texts, so 12 cleaned folders gives messages carrying 12.
        if (isEmptyFoldersHaveBeenCleaned) {
            titleText.setText(R.string.text_msg_all_empty_folders_cleaned);
            resultInfo = new CleanResultInfo(getString(R.string.title_empty_folder_cleaner),
                    getString(R.string.text_msg_all_empty_folders_cleaned));
        } else {
            titleText.setText(getString(R.string.text_msg_empty_folders_cleaned, cleanedCount));
            resultInfo = new CleanResultInfo(getString(R.string.title_empty_folder_cleaner),
                    getString(R.string.text_task_result_empty_folders_cleaned, cleanedCount));
        }
        // When this animation ends, the listener registered in onCreate receives
        // onAnimationComplete.
        taskCompleteAnimView.setVisibility(View.VISIBLE);
        taskCompleteAnimView.startAnimation();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void hideProgress() {
        LottieAnimationView lottieAnimationView = this.animationView;
        // The images folder is set before the animation data, and a repeat count of -1 loops it
        // until onEmptyFoldersCleaned's end callback cancels it.
        String imageAssetsFolder = "lottie/empty_folder/clean_empty_folder/images";
        lottieAnimationView.setImageAssetsFolder(imageAssetsFolder);

        String animation = "lottie/empty_folder/clean_empty_folder/data.json";
        lottieAnimationView.setAnimation(animation);

        int repeatCount = -1;
        lottieAnimationView.setRepeatCount(repeatCount);

        lottieAnimationView.playAnimation();
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView view) {
        // okImageView is only assigned here. onPendingResume passes it on, so it stays null
        // until this callback has run.
        okImageView = (ImageView) findViewById(R.id.iv_ok);
        okImageView.setVisibility(View.VISIBLE);
        // The completion animation is hidden in favour of the OK image. The handler runs the
        // runnable 500 ms later on the thread that created it.
        view.setVisibility(View.INVISIBLE);
        //使用 Handler 延迟 500 毫秒执行
        new Handler().postDelayed(new ActivityRunnable(CleanEmptyFolderActivity.this, 17), 500);
    }

    @Override
    public final void onPendingResume() {
        // resultInfo here is whatever showResult built, and is still null if showResult has not
        // run.
        showAdFragment(10, R.id.main, resultInfo, tracker, okImageView, 500);
    }

    @Override
    @NonNull
    public final String getInterstitialPlacement() {
        return "I_TR_EmptyFolder";
    }

    @Override
    public final void onDestroy() {
        if (countAnimator != null) {
            // Listeners are removed before cancel(), because ValueAnimator.cancel() fires
            // onAnimationEnd. That callback would otherwise call showResult on an activity being
            // destroyed.
            countAnimator.removeAllUpdateListeners();
            countAnimator.removeAllListeners();
            countAnimator.cancel();
            countAnimator = null;
        }
        super.onDestroy();
    }
}

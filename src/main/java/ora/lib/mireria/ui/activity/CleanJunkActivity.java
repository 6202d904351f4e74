/*
 * Runs the final junk-clean screen: it starts cleaning through CleanJunkPresenter and then shows
 * the result. startWithoutCleaning sets a flag that makes onCreate show "junk is cleaned" at once.
 * startWithSelectedItems stores the ItemIndex in DataCenter and passes two cache sizes as extras,
 * which onCreate reads back and hands to cleanJunk. The cleaned byte count arrives in setPosition,
 * which shows the result now or after a short delay. showCleanResult records the clean time, fills
 * the text and CleanResultInfo, and starts the completion animation, whose end reveals the OK icon
 * and posts follow-up work. The banner ad is paused, resumed and destroyed along with the
 * activity.
 */
package ora.lib.mireria.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import scan.ScanProgressListener;

import app.core.AppInfoUtil;
import app.core.DataCenter;
import app.core.SizeFormatter;

import analytics.Analytics;

import app.ui2.ProgressListener;
import app.ui2.SeekableView;

import ora.lib.mireria.ui.presenter.CleanJunkPresenter;
import ora.lib.mireria.ui.view.JunkCleaningView;
import ora.lib.main.ui.view.TaskCompleteAnimView;

import result.CleanResultInfo;

import app.base.BaseCleanActivity;

import com.velvotra.core.AdsManager;

import logging.Logger2;

import app.storage4.ItemIndex;

import app.notification.NotificationHelper;

import app.listeners2.UiActionRunnable;

import actions.DelayedAction;

import mireria.JunkCleaningListener;

@PresenterBinding(CleanJunkPresenter.class)
public class CleanJunkActivity extends BaseCleanActivity<ProgressListener> implements
        SeekableView,
        TaskCompleteAnimView.TaskCompleteListener,
        ScanProgressListener
{
    public static final Logger2 LOG = new Logger2("CleanJunkActivity");
    /**
     * Main-looper handler for the delayed posts; onDestroy removes all its callbacks so none runs
     * after the activity is gone.
     */
    public final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Filled by showCleanResult and later passed to showAdFragment in onPendingResume.
     */
    public CleanResultInfo cleanResultInfo;

    public final com.google.ads.mediation.applovin.b_2 adHelper = new com.google.ads.mediation.applovin.b_2("N_TR_MireRia");

    public RelativeLayout mainLayout;
    public JunkCleaningView junkCleaningView;
    public ImageView okImageView;
    public TextView cleanResultTextView;
    public TaskCompleteAnimView taskCompleteAnimView;
    public AdsManager.BannerAdLifecycle bannerAdView;
    /**
     * Bytes reported by setPosition, read by showCleanResult to pick the result text.
     */
    public long junkCleanedSize = 0;
    /**
     * When true, setPosition shows the result at once instead of after a 200 ms delay.
     */
    public boolean pendingResultShow = false;

    public static void startWithoutCleaning(Activity activity)
    {
        Intent intent = new Intent(activity, CleanJunkActivity.class);
        intent.putExtra("no_need_to_clean_junk", true);
        // overridePendingTransition(0, 0) switches off the transition animation for this launch.
        safedkStartActivity(activity, intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void startWithSelectedItems(Activity activity, ItemIndex junkScanner, long cacheSizeToClean, long cacheSizeCleaned)
    {
        Intent intent = new Intent(activity, CleanJunkActivity.class);
        // The item index travels through DataCenter under this key rather than as an extra;
        // onCreate reads the same key back.
        DataCenter.getInstance().put(junkScanner, "junk_clean://selected_junk_items");
        intent.putExtra("app_cache_to_clean", cacheSizeToClean);
        intent.putExtra("app_cache_cleaned", cacheSizeCleaned);
        safedkStartActivity(activity, intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView view)
    {
        // The animation view is hidden and the OK icon shown in its place, then follow-up work is
        // posted 500 ms later.
        view.setVisibility(View.INVISIBLE);
        okImageView.setVisibility(View.VISIBLE);
        handler.postDelayed(new UiActionRunnable(this, 3), 500);
    }

    @Override
    public final void onReset()
    {
        // Posting to the view's queue runs the work on the UI thread after the current message.
        junkCleaningView.post(new UiActionRunnable(junkCleaningView, 5));
    }

    @Override
    public final Context getContext()
    {
        return this;
    }

    @Override
    public final void setPosition(long cleanedSize)
    {
        LOG.info("=> showCleanJunkComplete, junkCleaned: " + cleanedSize + " bytes");

        junkCleanedSize = cleanedSize;

        if (pendingResultShow)
        {
            showCleanResult(false);
        }
        else
        {
            // Without a pending show, the result is shown through DelayedAction 200 ms later.
            handler.postDelayed(new DelayedAction(this, 10), 200);
        }

        // The event is sent on both paths, immediate or delayed.
        Analytics.getInstance().sendEvent("clean_junk", null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clean_junk);

        junkCleaningView = findViewById(R.id.junk_cleaning);

        mainLayout = findViewById(R.id.main);

        taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);
        okImageView = findViewById(R.id.iv_ok);
        cleanResultTextView = findViewById(R.id.tv_clean_result);

        // The completion listener is registered only when the layout has the animation view.
        if (taskCompleteAnimView != null)
        {
            taskCompleteAnimView.setTaskCompleteAnimViewListener(this);
        }

        junkCleaningView.setListener(new JunkCleaningListener(this));

        // Only on a fresh launch; when recreated from saved state, cleaning is not restarted and
        // no banner is created.
        if (savedInstanceState == null)
        {
            if (getIntent().getBooleanExtra("no_need_to_clean_junk", false))
            {
                // Skip path: primary-color background and the result shown at once with
                // cleanEarlier true.
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
                showCleanResult(true);
            }
            else
            {
                ItemIndex itemIndex = (ItemIndex) DataCenter.getInstance().get("junk_clean://selected_junk_items");
                mainLayout.setBackgroundColor(Color.TRANSPARENT);

                // getLongExtra returns 0 when a size extra is missing, for example when another
                // caller launched the activity.
                long appCacheToClean = getIntent().getLongExtra("app_cache_to_clean", 0L);
                long appCacheCleaned = getIntent().getLongExtra("app_cache_cleaned", 0L);

                presenterDelegate.getPresenter().cleanJunk(itemIndex, appCacheToClean, appCacheCleaned);

                bannerAdView = AdsManager.getInstance()
                        .createBannerAdPresenter(this, (ViewGroup) findViewById(R.id.v_banner_ad_container), "B_JunkCleaning");
            }
        }

        // Notification 180813 is cancelled on every creation, including recreation.
        NotificationHelper.getInstance(this).cancelNotification(180813);
    }

    @Override
    public final void onDestroy()
    {
        handler.removeCallbacksAndMessages(null);

        if (bannerAdView != null)
        {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        if (bannerAdView != null)
        {
            bannerAdView.pause();
        }

        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        if (bannerAdView != null)
        {
            bannerAdView.resume();
        }
    }

    @Override
    @Nullable
    public final String getInterstitialPlacement()
    {
        return "I_TR_MireRia";
    }

    @Override
    public final void onPendingResume()
    {
        // cleanResultInfo is still null here if showCleanResult has not run yet.
        showAdFragment(1, R.id.main, cleanResultInfo, adHelper, okImageView, 500);
    }

    public final void showCleanResult(boolean cleanEarlier)
    {
        AppInfoUtil.prepareStatusBar(getWindow());
        AppInfoUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));

        long now = System.currentTimeMillis();

        // PrepareScanJunkActivity reads this timestamp: a new entry within ScanJunkInEntryInterval
        // of it (300000 ms by default) may skip scanning.
        SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null)
        {
            editor.putLong("last_clean_junk_time", now);
            editor.apply();
        }

        // Three cases: a clean done earlier, a positive cleaned size, or zero bytes; zero gets the
        // same generic text as cleanEarlier but leaves the cleaning view visible.
        if (cleanEarlier)
        {
            junkCleaningView.setVisibility(View.GONE);

            cleanResultTextView.setText(R.string.text_junk_is_cleaned);
            cleanResultTextView.setVisibility(View.VISIBLE);

            cleanResultInfo = new CleanResultInfo(getString(R.string.title_junk_clean), getString(R.string.text_junk_is_cleaned));
        }
        else if (junkCleanedSize > 0)
        {
            // With junkCleanedSize 2048, the text is built from SizeFormatter's rendering of 2048
            // bytes inside the cleaned-size string.
            String cleanSizeText = getString(R.string.text_junk_cleaned_size,
                    SizeFormatter.formatSize(1, junkCleanedSize));
            cleanResultTextView.setText(cleanSizeText);
            cleanResultTextView.setVisibility(View.VISIBLE);

            cleanResultInfo = new CleanResultInfo(getString(R.string.title_junk_clean), cleanSizeText);
        }
        else
        {
            cleanResultTextView.setText(R.string.text_junk_is_cleaned);
            cleanResultTextView.setVisibility(View.VISIBLE);

            cleanResultInfo = new CleanResultInfo(getString(R.string.title_junk_clean), getString(R.string.text_junk_is_cleaned));
        }

        // The animation's end calls onAnimationComplete through the listener set in onCreate.
        taskCompleteAnimView.setVisibility(View.VISIBLE);
        taskCompleteAnimView.startAnimation();
    }

    /**
     * Writes a fixed log line and starts the activity; a null intent is ignored.
     */
    public static void safedkStartActivity(Activity activity, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
        {
            return;
        }
        activity.startActivity(intent);
    }
}

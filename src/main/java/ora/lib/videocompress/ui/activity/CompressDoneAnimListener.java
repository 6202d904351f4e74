/*
 * Once the compressing animation ends, switches the screen to its result state. The title bar gets
 * the video compress title, white text and buttons, and the primary color; the compressing views
 * are hidden and the result view is shown. It then counts the results marked selected in resultMap
 * to choose between an all-finished message and a partly-failed one. Finally it stretches the
 * summary view to the screen height and starts the okay animation, whose completion runs the
 * stored callback.
 */
package ora.lib.videocompress.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import java.util.Collection;

import app.core.AppInfoUtil;
import app.core.DensityUtils;
import logging.Logger2;
import app.video.CompressResult;
import util.CollectionUtils;

public class CompressDoneAnimListener extends AnimatorListenerAdapter {

  public final VideoCompressingActivity activity;
  public final View view;
  public final Runnable callback;


  public CompressDoneAnimListener(final VideoCompressingActivity activity,
                                  final View view,
                                  final ResultDelayRunnable callback) {
    this.activity = activity;
    this.view = view;
    this.callback = callback;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    TitleBar.Configure configure = activity.titleBar.getConfigure();
    configure.setTitleRes(R.string.title_video_compress);
    activity.titleBar.mButtonColor = Color.WHITE;
    activity.titleBar.mTitleTextColor = Color.WHITE;
    Context context = activity.titleBar.getContext();
    activity.titleBar.mBackgroundColor = ContextCompat.getColor(context, R.color.colorPrimary);
    configure.refresh();
    view.setVisibility(View.GONE);
    activity.findViewById(R.id.v_compressing).setVisibility(View.GONE);
    activity.findViewById(R.id.v_result).setVisibility(View.VISIBLE);

    Collection<CompressResult> results = activity.resultMap.values();
    // A result counts as a success when its selected flag is set; a null or empty collection
    // leaves the count at 0.
    int successCount = 0;
    if (!CollectionUtils.isEmpty(results)) {
      for (CompressResult value : results) {
        if (value.selected) {
          successCount++;
        }
      }
    }

    // Example: 5 results with 3 selected give the failed hint filled with 3 and 2, while 5 of 5
    // give the finish hint with 5. An empty map also takes the finish branch, with 0.
    if (successCount == activity.resultMap.size()) {
      activity.resultMessageView.setText(activity.getResources().getQuantityString(R.plurals.video_compress_finish_hint,
              activity.resultMap.size(), activity.resultMap.size()));
    }
    else {
      activity.resultMessageView.setText(activity.getResources().getQuantityString(R.plurals.video_compress_finish_with_failed_hint,
              successCount, successCount, activity.resultMap.size() - successCount));
    }

    // Example: a portrait configuration with screenHeightDp 640 gives dpToPx(640), landscape at
    // 800 by 400 dp gives dpToPx(400), and a null configuration gives 0.
    ViewGroup.LayoutParams layoutParams = activity.resultSummaryView.getLayoutParams();
    Context summaryContext = activity.resultSummaryView.getContext();
    Logger2 log = AppInfoUtil.LOG;
    Configuration configuration = summaryContext.getResources().getConfiguration();
    // screen height in dp, or the shorter side in landscape
    layoutParams.height = DensityUtils.dpToPx(configuration == null ? 0.0F
            : configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            ? Math.min(configuration.screenWidthDp, configuration.screenHeightDp)
            : configuration.screenHeightDp);
    activity.resultSummaryView.setLayoutParams(layoutParams);

    activity.okayAnimView.setVisibility(View.VISIBLE);
    // The callback runs only after the okay animation reports completion, through
    // RunnableCompleteAnimListener.
    activity.okayAnimView.setTaskCompleteAnimViewListener(new RunnableCompleteAnimListener(callback));
    activity.okayAnimView.startAnimation();
  }
}

/*
 * Runs in two steps to delay the result screen. Step 0 reposts a step-1 copy of itself after 500
 * ms. Step 1, if the activity is still open, either shows an interstitial ad or passes false
 * straight to a ResultConsumer, depending on a remote config flag.
 */
package ora.lib.videocompress.ui.activity;

import com.velvotra.core.AdsManager;

import app.remoteconfig.AppConfig;

public class ResultDelayRunnable implements Runnable {

  public final int step;
  public final VideoCompressingActivity activity;
  public final boolean replaced;

  public ResultDelayRunnable(final VideoCompressingActivity activity, final boolean replaced, final int step) {
    this.step = step;
    this.activity = activity;
    this.replaced = replaced;
  }

  @Override
  public void run() {
    switch (step) {
      case 0:
        activity.handler.postDelayed(new ResultDelayRunnable(activity, replaced, 1), 500);
        break;
      default:
        int i = VideoCompressingActivity.DEFAULT_ID;
        // If the activity is finishing by then, nothing further happens.
        if (!activity.isFinishing()) {
          ResultConsumer g = new ResultConsumer(activity, replaced);
          // The flag defaults to true, so the ad path is taken unless the config turns it off.
          boolean showInterstitialAdBeforeTaskResult = AppConfig.getInstance()
                  .getBoolean("app", "ShowInterstitialAdBeforeTaskResult", true);
          if (showInterstitialAdBeforeTaskResult) {
            AdsManager.getInstance()
                    .showInterstitialAd(
                            activity,"I_TR_VideoCompress",new VideoCompressingActivity$5(activity, g));
          }
          else {
            g.accept(Boolean.FALSE);
          }
        }
        break;
    }
  }
}

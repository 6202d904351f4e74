/*
 * Receives a Boolean result and posts a runnable on the activity's handler 500 ms later, built
 * from the activity, the replaced flag and that Boolean.
 */
package ora.lib.videocompress.ui.activity;

import com.applovin.impl.sdk.utils.b0_2;

import java.util.function.Consumer;

public class ResultConsumer implements Consumer {
  public final VideoCompressingActivity activity;
  public final boolean replaced;

  public ResultConsumer(final VideoCompressingActivity activity,
                        final boolean replaced) {
    this.activity = activity;
    this.replaced = replaced;
  }

  @Override
  public void accept(final Object show) {
    // The cast requires a Boolean argument.
    activity.handler.postDelayed(new b0_2(activity, replaced, (Boolean) show), 500);
  }
}

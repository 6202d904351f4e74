/*
 * A shared ThreadFactory that names each thread AssetPackBackgroundExecutor; the thread's other
 * settings come from its creating thread.
 */
package app.oblanex;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {

  public static final BackgroundThreadFactory INSTANCE = new BackgroundThreadFactory();

  @Override
  public final Thread newThread(Runnable r) {
    Thread thread = new Thread(r, "AssetPackBackgroundExecutor");
    return thread;
  }
}

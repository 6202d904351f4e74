/*
 * Switches foreground mode on a shared state registry and re-registers it. When foreground is
 * turned on while the registry had no receiver, it also queues a ForegroundTask on the lazily
 * supplied executor.
 */
package app.oblanex;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.internal.LazyValue;
import logging.Logger2;

public final class AssetPackManager {
  public static final Logger2 logger = new Logger2("AssetPackManager");
  public final AssetPackStore oblaNex;
  public final LazyValue ioExecutor;

  public final AssetPackStateRegistry stateStore;
  public final LazyValue executor;

  public AssetPackManager(AssetPackStore oblaNex, LazyValue ioExecutor, AssetPackStateRegistry stateStore,  LazyValue executor) {
    new Handler(Looper.getMainLooper());
    this.oblaNex = oblaNex;
    this.ioExecutor = ioExecutor;
    this.stateStore = stateStore;
    this.executor = executor;
  }

  public final void setForeground(boolean foreground) {
    boolean listenerExists;
    synchronized (this.stateStore) {
      // Receiver presence is read before the update, so ForegroundTask is queued only on a switch
      // to foreground from a registry with no receiver.
      listenerExists = this.stateStore.receiver != null;
    }
    synchronized (this.stateStore) {
      this.stateStore.foreground = foreground;
      this.stateStore.updateRegistration();
    }

    if (foreground && !listenerExists) {
      ((Executor)this.executor.get()).execute(new ForegroundTask(this));
    }

  }
}

/*
 * Lazily creates one shared ConfigManager that holds the application context and the ConfigStore
 * instance, using double-checked locking so that concurrent first calls build it only once.
 */
package app.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import config.ConfigStore;

public final class ConfigManager {

    @SuppressLint("StaticFieldLeak")
    public static ConfigManager instance;
    public ConfigStore store;
    public Context context;

    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            // 锁定当前类，避免多线程争用
            synchronized (ConfigManager.class) {
                // 防止在锁定前由于多线程的争用导致已经实例化
                if (instance == null) {
                    // The fields are filled on a local object before it is assigned to instance,
                    // so instance is never set to a half-built manager.
                    ConfigManager manager = new ConfigManager();
                    // 保存应用上下文，这样可以避免内存泄漏
                    Context applicationContext = context.getApplicationContext();
                    manager.context = applicationContext;
                    manager.store = ConfigStore.getInstance(context);
                    instance = manager;
                }
            }
        }
        return instance;
    }
}

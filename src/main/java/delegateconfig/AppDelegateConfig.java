package delegateconfig;

import android.app.Activity;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import delegateoptions.DelegateOptions;

public final class AppDelegateConfig {
    public final boolean premium;
    public final String appName;
    public final Class<? extends Activity> mainActivityClass;
    public final String obsoleteVersionPackageName;
    public final DelegateOptions options;
    /**
     * An extra EventBus index added after the white-list one; null when there is none.
     */
    public SubscriberInfoIndex subscriberIndex;

    public AppDelegateConfig(boolean premium, DelegateOptions options) {
        this.premium = premium;
        this.options = options;
        this.appName = options.appName;
        this.mainActivityClass = options.mainActivityClass;
        this.obsoleteVersionPackageName = options.obsoleteVersionPackageName;
    }
}

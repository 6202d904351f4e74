package delegateoptions;

import android.app.Activity;

import java.util.List;

import app.ads.AppLifecycleListener;
import appdelegate.AppDelegateLoader;
import delegateconfig.AppDelegateConfig;
import ora.clean.ui.activity.MainActivity;

/**
 * The app's fixed settings handed to the delegate manager: its name, the screen the launcher opens,
 * its delegates and the ids they use. The ads stand-ins serve no unit, so the bundled unit-id
 * section stays empty; the app has no attribution token and no licence key.
 */
public final class DelegateOptions extends AppDelegateConfig.Options {
    public DelegateOptions() {
        appName = "Ora";
    }

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public List<AppLifecycleListener> createDelegates() {
        return AppDelegateLoader.load();
    }
}

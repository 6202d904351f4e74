/*
 * This app's Options. The constructor sets the app name and the default ad unit JSON, and leaves
 * the tracking token, obsolete package and licence key at their base defaults. The main screen and
 * the delegate list come from MainActivity and AppDelegateLoader.
 */
package delegateoptions;

import android.app.Activity;

import java.util.List;

import app.ads.AppLifecycleListener;
import appdelegate.AppDelegateLoader;
import delegateconfig.AppDelegateConfig;
import ora.clean.ui.activity.MainActivity;

/**
 * The app's fixed settings handed to the delegate manager: its name, the screen the launcher opens,
 * its delegates and the ids they use: the bundled ad units of the ads config (the AdMob stand-in
 * answers each with "no fill"); the app has no attribution token and no licence key.
 */
public final class DelegateOptions extends AppDelegateConfig.Options {
    public DelegateOptions() {
        appName = "Ora";
        // One plain named AdMob unit per placement (the app-open setting is a JSON array of ids).
        defaultUnitIdsJson = "{\"mediation\":\"admob\",\"app_open\":\"[\\\"app_open\\\"]\","
                + "\"interstitial\":\"interstitial\",\"native\":\"native\",\"banner\":\"banner\"}";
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

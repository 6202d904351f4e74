package delegateoptions;

import android.app.Activity;

import ora.clean.ui.activity.MainActivity;

/**
 * The app's fixed settings handed to the delegate manager: its name, the screen the launcher opens
 * and the ids its delegates use.
 */
public final class DelegateOptions {
    public String appName = "Ora";
    public Class<? extends Activity> mainActivityClass = MainActivity.class;
    /**
     * Package of an older build of the app that the main screen offers to uninstall; empty when
     * there is none.
     */
    public String obsoleteVersionPackageName = "";
    /**
     * Attribution app token; empty while the app has none.
     */
    public String trackingToken = "";
    /**
     * Bundled ad unit ids (JSON, the "UnitIds" section of the ads config); the ads stand-ins serve
     * no unit, so the section is empty.
     */
    public String defaultUnitIdsJson = "{}";
}

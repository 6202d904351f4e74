/*
 * Tracks pro status. isProEdition asks LicenseManager whether this is a test device.
 * onLicenseStatusChangedEvent is an EventBus subscriber delivered on the main thread. On each
 * license change it updates the feature toggle, then pushes a pro flag as a user property to every
 * analytics handler. Only the application context is kept, so the object can sit in the static
 * instance slot.
 */
package app.core2;

import android.content.Context;
import android.util.Pair;

import org.greenrobot.eventbus.Subscribe;
import featuretoggle.FeatureToggleManager;
import analytics.userid.LicenseManager;
import org.greenrobot.eventbus.ThreadMode;
import logging.Logger2;
import app.tracking.TrackHandler;
import analytics.Analytics;

import java.util.ArrayList;

public final class ProStatusUtils {
    public static final Logger2 logger = new Logger2(ProStatusUtils.class.getSimpleName());
    public static volatile ProStatusUtils instance;

    public final Context appContext;

    public static boolean isProEdition(Context context) {
        return LicenseManager.getInstance(context).isTestDevice();
    }

    public ProStatusUtils(Context context) {
        appContext = context.getApplicationContext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseManager.LicenseChangedEvent event) {
        logger.debug("==> onLicenseStatusChangedEvent, isPro: " + event.license.isPro());

        Context appContext = this.appContext;

        LicenseManager lm = LicenseManager.getInstance(appContext);
        // A nonzero LicenseDowngraded value wins: toggles are disabled and the pro check is
        // skipped. With 0 and not pro, the toggle is left unchanged.
        int i = lm.storage.getInt(lm.context, 0, "LicenseDowngraded");
        if (i != 0) {
            FeatureToggleManager.getInstance(appContext).setEnabled(false);
        } else if (isProEdition(appContext)) {
            FeatureToggleManager.getInstance(appContext).setEnabled(true);
        }

        // Track status change
        Analytics analytics = Analytics.getInstance();
        final ArrayList<Pair<String, String>> superProperties = new ArrayList<>();
        // Pro status is re-read here instead of reusing the check above, and the value is YES only
        // when pro.
        final String isProString = isProEdition(appContext) ? "YES" : "";
        superProperties.add(new Pair<>("", isProString));
        // The same one-pair list goes first to the track handlers and then to the property
        // handlers.
        for (TrackHandler handler : analytics.trackHandlers) {
            handler.setUserProperties(superProperties);
        }
        for (TrackHandler handler2 : analytics.propertyHandlers) {
            handler2.setUserProperties(superProperties);
        }
    }
}

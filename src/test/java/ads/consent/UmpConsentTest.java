/*
 * Runs the consent flow on a Robolectric activity and advances the main looper by hand, so posted
 * answers and timeouts fire only when the test idles it. Counting callbacks before idling, after
 * 100 ms and after the timeout plus one second shows the answer is neither early nor repeated. The
 * region test saves and restores the default locale and the cached UmpRegion flag so the tests
 * that follow see them unchanged.
 */
package ads.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ora.clean.ProgramRunner;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import ads.config.AdConfigHelper;
import h.UmpRegion;

/**
 * Consent is asked before ads start: the caller hears back exactly once, and ads may then be requested.
 * Answers are posted; a few frames (100 ms) let the app's layouts release the main queue.
 */
@RunWith(ProgramRunner.class)
public class UmpConsentTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void firstRequestCallsBackOnceAfterTheUpdateAndAdsMayBeRequested() {
        AtomicInteger calls = new AtomicInteger();
        UmpConsent.requestConsent(activity, calls::incrementAndGet);
        // A count of 0 here shows the answer is posted, not delivered inside requestConsent.
        assertEquals(0, calls.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, calls.get());
        // Idling past UmpConsent.TIMEOUT_MS lets any pending timeout run. The count staying at 1
        // shows the timeout does not call back a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UmpConsent.TIMEOUT_MS + 1000));
        assertEquals(1, calls.get());
        assertTrue(UmpConsent.canRequestAds(activity));
    }

    @Test
    public void laterRequestReusesTheLastStatusAtOnceAndStillCallsBackOnce() {
        // The null callback makes this first request only establish a status for the next one.
        UmpConsent.requestConsent(activity, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        AtomicInteger calls = new AtomicInteger();
        UmpConsent.requestConsent(activity, calls::incrementAndGet);
        // The count is already 1 with no idling, so the second request answers synchronously from
        // the kept status.
        assertEquals(1, calls.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UmpConsent.TIMEOUT_MS + 1000));
        assertEquals(1, calls.get());
    }

    @Test
    public void deviceWithoutSimAsksConsentInAConsentCountryOfItsLocale() {
        Locale locale = Locale.getDefault();
        Boolean region = UmpRegion.isUmpRegion;
        try {
            Locale.setDefault(Locale.GERMANY);
            // The cached flag is cleared and the SIM country emptied, so the only country left to
            // go by is the German default locale.
            UmpRegion.isUmpRegion = null;
            shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("");
            assertTrue(AdConfigHelper.isUmpEnabled(activity));
        } finally {
            Locale.setDefault(locale);
            UmpRegion.isUmpRegion = region;
        }
    }
}

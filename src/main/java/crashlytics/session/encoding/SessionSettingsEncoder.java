/*
 * Encodes SessionSettings by writing its performance and crashlytics data objects and its sampling
 * rate under named keys, through one shared INSTANCE.
 */
package crashlytics.session.encoding;

import java.io.IOException;

public final class SessionSettingsEncoder implements c7.d_2 {
    public static final SessionSettingsEncoder INSTANCE = new SessionSettingsEncoder();

    public static final c7.c performanceKey = c7.c.a("performance");

    public static final c7.c crashlyticsKey = c7.c.a("crashlytics");

    public static final c7.c samplingRateKey = c7.c.a("sessionSamplingRate");

    @Override
    public final void a(Object value, Object context) throws IOException {
        SessionSettings settings = (SessionSettings) value;
        c7.e_2 ctx = (c7.e_2) context;
        PerformanceData performance = settings.performance;
        ctx.b(performanceKey, performance);
        PerformanceData crashlytics = settings.crashlytics;
        ctx.b(crashlyticsKey, crashlytics);
        // The sampling rate is a primitive double, so it goes through a separate context method
        // from the two nested objects.
        double samplingRate = settings.samplingRate;
        ctx.g(samplingRateKey, samplingRate);
    }
}

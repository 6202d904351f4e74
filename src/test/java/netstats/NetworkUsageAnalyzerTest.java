/*
 * Checks how NetworkUsageAnalyzer splits time into day and hour windows and queries
 * NetworkStatsManager for each one. The DeviceTraffic shadow replaces that query: it records every
 * window asked for and answers with traffic proportional to the window's length. A test can
 * therefore compare both the keys of the returned arrays and the windows that were queried. Before
 * each test the statistics service is registered so that the manager can be obtained.
 */
package netstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IInterface;
import android.util.LongSparseArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Traffic charts show one bar per day (midnight to midnight, today up to now) and per hour of the last 24. */
@RunWith(ProgramRunner.class)
@Config(shadows = NetworkUsageAnalyzerTest.DeviceTraffic.class)
public class NetworkUsageAnalyzerTest {
    /** The system's statistics: every Wi-Fi window asked for carried 1 byte per second (half received, half sent). */
    @Implements(NetworkStatsManager.class)
    public static class DeviceTraffic {
        /**
         * Each entry is {network type, start, end} in call order; the list is cleared before every
         * test.
         */
        static final List<long[]> windows = new ArrayList<>();

        @Implementation
        protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long start, long end) {
            windows.add(new long[]{networkType, start, end});
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            // A Wi-Fi window's bytes equal its length in seconds, so one hour (3600000 ms) gives
            // 3600; other networks give 0.
            long bytes = networkType == ConnectivityManager.TYPE_WIFI ? (end - start) / 1000 : 0;
            ReflectionHelpers.setField(bucket, "mRxBytes", bytes / 2);
            // The sent half takes the remainder, so received plus sent always equals bytes: 3601
            // splits into 1800 and 1801.
            ReflectionHelpers.setField(bucket, "mTxBytes", bytes - bytes / 2);
            return bucket;
        }
    }

    @Before
    @SuppressWarnings("unchecked")
    public void publishTheStatsService() throws Exception {
        DeviceTraffic.windows.clear();
        Class<? extends IInterface> type = (Class<? extends IInterface>) Class.forName("android.net.INetworkStatsService");
        Binder binder = new Binder();
        // The proxy returns a fresh Binder for asBinder and null for every other call; the shadow
        // above answers the traffic queries.
        IInterface service = (IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder : null);
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, type, service);
    }

    @Test
    public void daysRunFromMidnightToMidnightAndTodayEndsNow() {
        NetworkUsageAnalyzer analyzer = new NetworkUsageAnalyzer(RuntimeEnvironment.getApplication());
        long before = System.currentTimeMillis();
        // The first argument 1 is ConnectivityManager.TYPE_WIFI, as the recorded window type
        // confirms below; three days are asked for.
        LongSparseArray<Long> days = analyzer.getDailyTraffic(1, 3);
        long after = System.currentTimeMillis();

        assertEquals(3, days.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(NetworkUsageAnalyzer.startOfDay(2 - i), days.keyAt(i));
        }
        // Yesterday is a whole day, so its bytes equal its length in seconds. The length is taken
        // from the two midnights rather than fixed at 86400, so a day with a clock change still
        // holds.
        assertEquals((NetworkUsageAnalyzer.startOfDay(0) - NetworkUsageAnalyzer.startOfDay(1)) / 1000,
                (long) days.get(NetworkUsageAnalyzer.startOfDay(1)));
        // The third query is today's: it starts at midnight and ends at the moment of the call,
        // between before and after.
        long[] today = DeviceTraffic.windows.get(2);
        assertEquals(ConnectivityManager.TYPE_WIFI, today[0]);
        assertEquals(NetworkUsageAnalyzer.startOfDay(0), today[1]);
        assertTrue(today[2] >= before && today[2] <= after);
    }

    @Test
    public void hoursCoverTheLastDayAndMobileAsksTheMobileNetwork() {
        NetworkUsageAnalyzer analyzer = new NetworkUsageAnalyzer(RuntimeEnvironment.getApplication());
        // The argument 0 is ConnectivityManager.TYPE_MOBILE, so every window asked for should be a
        // mobile one.
        LongSparseArray<Long> hours = analyzer.getHourlyTraffic(0);

        assertEquals(24, hours.size());
        for (int i = 1; i < 24; i++) {
            assertEquals(NetworkUsageAnalyzer.HOUR_MS, hours.keyAt(i) - hours.keyAt(i - 1));
        }
        // The last key lies within the hour up to now, and each of the 23 keys before it is one
        // hour earlier.
        assertTrue(hours.keyAt(23) <= System.currentTimeMillis());
        assertTrue(System.currentTimeMillis() - hours.keyAt(23) < NetworkUsageAnalyzer.HOUR_MS);
        for (long[] window : DeviceTraffic.windows) {
            assertEquals(ConnectivityManager.TYPE_MOBILE, window[0]);
        }
        assertEquals(24, DeviceTraffic.windows.size());
        // The shadow gives mobile windows no bytes, so every hour's value is 0.
        assertEquals(0L, (long) hours.valueAt(0));
    }
}

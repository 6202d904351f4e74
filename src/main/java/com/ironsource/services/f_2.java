/*
 * Reads and increments per-ad-unit counters under the instance lock, with each write going through
 * one private setter so the map and the matching global data setter stay in step.
 */
package com.ironsource.services;

import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

// Keeps a counter per ad unit, starting at 1, and mirrors each value into the global data
class f_2 implements d_2, d_2.a_2 {
    private static final int c = 1;
    private final Map<IronSource.AD_UNIT, Integer> a_5 = new HashMap<>();
    private final com.ironsource.mediationsdk.globalData.b_2 b = new com.ironsource.mediationsdk.globalData.b_2();

    public f_2() {
        for (IronSource.AD_UNIT adUnit : IronSource.AD_UNIT.values()) {
            a(adUnit, c);
        }
    }

    @Override
    public synchronized int a(IronSource.AD_UNIT adUnit) {
        // A null or unknown unit gives -1; since the constructor seeds every AD_UNIT value and
        // nothing removes keys, only null can miss.
        if (adUnit == null || !a_5.containsKey(adUnit)) {
            return -1;
        }

        return a_5.get(adUnit);
    }

    @Override
    public synchronized void b(IronSource.AD_UNIT adUnit) {
        if (adUnit == null) {
            return;
        }

        // From the seeded 1, the first call stores 2 and forwards 2 to global data.
        int currentCount = a_5.get(adUnit);
        a(adUnit, currentCount + 1);
    }

    private void a(IronSource.AD_UNIT adUnit, int count) {
        a_5.put(adUnit, count);
        // A unit outside these four cases is stored in the map but not forwarded.
        switch (adUnit) {
            case REWARDED_VIDEO:
                b.d(count);
                break;
            case INTERSTITIAL:
                b.b(count);
                break;
            case BANNER:
                b.a(count);
                break;
            case NATIVE_AD:
                b.c(count);
                break;
        }
    }
}

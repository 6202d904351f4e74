/*
 * Operations that each tracking handler provides: startup through init and initIfNeeded, events,
 * page views, user properties and ad revenue.
 */
package app.tracking;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

public interface TrackHandler {
    void init(Application application);

    void initIfNeeded();

    void logEvent(String str, HashMap hashMap);

    void setUserProperties(ArrayList arrayList);

    void trackAdRevenue(AdRevenueData adRevenueData);

    void trackPageView(String str);
}

/*
 * Receives each new network speed reading.
 */
package app.network.traffic;

import util2.TrafficSpeed;

public interface TrafficListener {
    void onTrafficUpdated(TrafficSpeed trafficSpeed);
}

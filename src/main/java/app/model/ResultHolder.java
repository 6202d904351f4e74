/*
 * Mutable holder for a single TrafficSpeed result, set and read directly.
 */
package app.model;

import util2.TrafficSpeed;

public final class ResultHolder {
    public TrafficSpeed result;


}

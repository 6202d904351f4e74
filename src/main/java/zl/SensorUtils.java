/*
 * Stateless static helper; the private constructor prevents instances.
 */
package zl;

import android.hardware.Sensor;

import java.util.List;

/**
 * Sensor lookups over a list from SensorManager.getSensorList.
 */
public final class SensorUtils {
    private SensorUtils() {
    }

    /**
     * Whether the list holds a sensor of the given type (a Sensor.TYPE_* constant).
     */
    public static boolean isSensorAvailable(int type, List<Sensor> sensors) {
        // A null list and an empty list both give false. Null entries in the list are skipped.
        if (sensors == null) {
            return false;
        }
        for (Sensor sensor : sensors) {
            if (sensor != null && sensor.getType() == type) {
                return true;
            }
        }
        return false;
    }
}

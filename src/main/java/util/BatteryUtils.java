/*
 * Builds a snapshot of the battery from the last sticky battery broadcast. Health and status
 * become localized strings, while level, voltage, temperature and technology come from the
 * broadcast's extras. Capacity comes from the hidden power profile, read by reflection. The
 * snapshot is a plain mutable holder filled in one pass, or null when no broadcast is available.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import clean.master.antivirus.battery.ora.R;

import logging.Logger2;

public final class BatteryUtils {

    static {
        Logger2.forClass(BatteryUtils.class);
    }

    public static BatteryUtils.BatteryInfo getBatteryInfo(Context context) {

        BatteryInfo batteryInfo = new BatteryInfo();

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering for the sticky ACTION_BATTERY_CHANGED with no receiver returns the last
        // broadcast at once and registers nothing.
        Intent intent = context.registerReceiver(null, intentFilter);
        // Null only when the system holds no sticky battery broadcast, so callers must check the
        // result.
        if (intent == null) {
            return null;
        }

        //1. health
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);

        // Codes without a case leave health null.
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_UNKNOWN://不明
                batteryInfo.health = context.getString(R.string.unknown);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD://良好
                batteryInfo.health = context.getString(R.string.good);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT://过热
                batteryInfo.health = context.getString(R.string.overheat);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD://电池没有电
                batteryInfo.health = context.getString(R.string.dead);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE://电池电压过高
                batteryInfo.health = context.getString(R.string.over_voltage);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE://未知错误
                batteryInfo.health = context.getString(R.string.unspecified);
                break;
            case BatteryManager.BATTERY_HEALTH_COLD://冷
                batteryInfo.health = context.getString(R.string.cold);
                break;
            default:
                break;
        }

        //2. level
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // Missing extras default to -1.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        //3. capacity
        double capacity = 0.0;
        // PowerProfile is an internal platform class reached by reflection. Any failure leaves
        // capacity at 0: a missing class, constructor or method, a non-Double result, or a null
        // result that fails to unbox.
        try {
            Class<?> powerProfileClass =
                    Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = powerProfileClass.getConstructor(Context.class).
                    newInstance(context);

            capacity = (Double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
            capacity = 0.0;
        }

        batteryInfo.capacity = (int) capacity;
        // Scales the level to a charge amount in the capacity's units rather than a percent. Level
        // 45 of scale 100 with capacity 4000 gives 4500/100 = 45, then 45*4000/100 = 1800. The
        // percentage is truncated before scaling, and a capacity of 0 makes the level 0.
        batteryInfo.level = ((level * 100) / scale) * batteryInfo.capacity / 100;

        //4. voltage
        batteryInfo.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);

        //5. temperature
        batteryInfo.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);

        // The extra is in tenths of a degree Celsius, and integer division truncates, so 327
        // becomes 32. Values below zero, including the -1 default, are left as they are.
        if (batteryInfo.temperature >= 0) {
            batteryInfo.temperature = batteryInfo.temperature / 10;
        }
        //6. technology
        batteryInfo.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

        //7. status
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Unmatched codes leave status null.
        switch (status) {
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                batteryInfo.status = context.getString(R.string.unknown);
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                batteryInfo.status = context.getString(R.string.charging);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                batteryInfo.status = context.getString(R.string.discharging);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                batteryInfo.status = context.getString(R.string.not_charging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                batteryInfo.status = context.getString(R.string.full);
                break;
            default:
                break;
        }

        // FULL counts as charging. Every other status, unknown included, gets the not-charging
        // label, so chargingState is always set.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL) {
            batteryInfo.chargingState = context.getString(R.string.charging);
        } else {
            batteryInfo.chargingState = context.getString(R.string.not_charging);
        }

        return batteryInfo;
    }


    /**
     * Holder returned by getBatteryInfo; capacity and level are 0 when the power profile cannot be
     * read.
     */
    public static final class BatteryInfo {

        public int capacity;
        public String health;
        public int level;
        public int voltage;
        public int temperature;
        public String technology;
        public String status;
        public String chargingState;
    }
}

/*
 * Tracks battery level and charging state for the process and estimates the time left on battery
 * or the time to full charge. The one shared instance registers a receiver whose broadcasts update
 * the percent and the charging flag. It also runs timers: per-second sampling tasks, plus a
 * once-a-minute record task for the current mode that stores a level-and-time record and calls
 * updateDrainEstimate or updateChargeEstimate. These turn the oldest and newest records into a
 * speed in percent per minute and bound it by remote-config limits. They save that speed in the
 * "battery" preferences as the fallback for when too few records exist, and post the result on the
 * event bus.
 */
package battery;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.math.MathUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import batteryinfo.BatteryLifeEvent;
import batteryinfo.BatteryPercentEvent;
import batteryinfo.BatteryRecord;
import batteryinfo.ChargeTimeEvent;
import batteryinfo.ChargingStateEvent;
import logging.CrashReporter;
import logging.Logger2;
import common.PrefStore;
import app.remoteconfig.AppConfig;
import org.greenrobot.eventbus.EventBus;
import ora.lib.widget.provider.BatteryCurrentWidgetProvider;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;
import app.listeners.ActivityRunnable;
import app.widget.WidgetUpdaterRegistry;

public final class BatteryMonitor
{
    public static final Logger2 LOG = Logger2.forClass(BatteryMonitor.class);
    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryMonitor instance;
    /**
     * Level-and-time records taken while charging, appended by ChargeRecordTask. Every shown read
     * or change synchronizes on this list, and it is cleared when charging stops.
     */
    public final ArrayList chargeRecords;
    public final Context context;
    /**
     * Volatile because the receiver writes it on the main thread and timer threads read it. It
     * carries no debug override; see isBatteryCharging.
     */
    public volatile boolean isCharging;
    public final BatteryManager batteryManager;
    public Timer chargeTimer;
    public int chargeSampleCount;
    /**
     * Drain-side counterpart of chargeRecords, appended by DrainRecordTask and cleared when
     * charging starts.
     */
    public final ArrayList drainRecords;
    public Timer drainTimer;
    public int drainSampleCount;
    /**
     * Latest estimates in milliseconds. onBatteryChanged treats a drain value of 0 as not yet
     * computed.
     */
    public long remainingDrainMillis;
    public long remainingChargeMillis;
    /** The drain estimate as the widgets read it (remainingDrainMillis). */
    public long timeLeftMs;
    /**
     * Level from the latest broadcast, computed as 100 * level / scale; it is 0 until the first
     * broadcast arrives.
     */
    public float batteryPercent = 0.0f;
    /** Runs BatteryInfoTask and TemperatureTask once a second. */
    public Timer batteryInfoTimer;
    /** BatteryInfoTask's ticks, counted to keep one history sample a minute and one an hour. */
    public int minuteTick;
    public int hourTick;
    /**
     * Main-looper handler used to move work from timer and receiver callbacks onto the UI thread.
     */
    public final Handler handler;

    public BatteryMonitor(Context context)
    {
        drainRecords = new ArrayList();
        chargeRecords = new ArrayList();
        isCharging = false;
        remainingDrainMillis = 0L;
        remainingChargeMillis = 0L;
        this.context = context.getApplicationContext();
        batteryManager = (BatteryManager) this.context.getSystemService("batterymanager");
        handler = new Handler (Looper.getMainLooper());
        // Battery broadcasts (the sticky one first) keep the percent and charging state current.
        this.context.registerReceiver(new BatteryChangeReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Current, voltage and temperature are sampled every second; the record window of the
        // current mode fills once a minute.
        batteryInfoTimer = new Timer();
        batteryInfoTimer.schedule(new BatteryInfoTask(this), 0L, 1000L);
        batteryInfoTimer.schedule(new TemperatureTask(this), 0L, 1000L);
        // Usually starts the drain timer, since isCharging begins false; onBatteryChanged calls
        // this again on each flip.
        scheduleRecordTask();
    }

    /**
     * Runs the record task of the current mode (ChargeRecordTask while charging, DrainRecordTask
     * otherwise) every minute, and stops the other mode's timer.
     */
    public final synchronized void scheduleRecordTask() {
        // Synchronized so that concurrent callers cannot both create a timer. A cancelled Timer
        // cannot take new tasks, so it is dropped and a fresh one is made each time the mode
        // returns.
        if (isCharging) {
            if (drainTimer != null) {
                drainTimer.cancel();
                drainTimer = null;
            }
            if (chargeTimer == null) {
                chargeTimer = new Timer();
                // The first record comes a minute after the switch and then one each minute, so an
                // estimate measured from records needs at least two minutes in the mode.
                chargeTimer.schedule(new ChargeRecordTask(this), 60000L, 60000L);
            }
        } else {
            if (chargeTimer != null) {
                chargeTimer.cancel();
                chargeTimer = null;
            }
            if (drainTimer == null) {
                drainTimer = new Timer();
                drainTimer.schedule(new DrainRecordTask(this), 60000L, 60000L);
            }
        }
    }

    /** While charging, the estimated time to full, as the screens show it. */
    public final long getTimeToFull() {
        return getRandomizedChargeMillis();
    }

    /**
     * Only acts while not charging. With fewer than two records, or no drop in level, it falls
     * back to the stored drain speed, or else the remote-config average of 0.1 %/min by default.
     * Otherwise it measures the speed from the oldest and newest records. Remaining time is
     * percent * 60000 / speed; at 50% and 0.1 %/min that is 30,000,000 ms, about 500 minutes.
     */
    public final void updateDrainEstimate() {
        if (!isCharging) {
            synchronized (drainRecords) {
                if (drainRecords.size() < 2) {
                    float defaultValue = (float) AppConfig.getInstance().getDouble(0.1d, "BatteryDrainSpeedPerMinuteAvg");
                    Context context = this.context;
                    double speedPerMinute = defaultValue;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("battery", 0);
                    if (sharedPreferences != null) {
                        speedPerMinute = sharedPreferences.getFloat("battery_drain_speed", defaultValue);
                    }
                    LOG.debug("No enough battery life data records, use default battery drain speed, speed: " + speedPerMinute);
                    remainingDrainMillis = (long) ((getBatteryPercent() * 60000L) / speedPerMinute);
                    timeLeftMs = remainingDrainMillis;
                    EventBus.getDefault().post (new BatteryLifeEvent (remainingDrainMillis));
                    return;
                }

                BatteryRecord oldestRecord = (BatteryRecord) drainRecords.get(0);
                BatteryRecord latestRecord = (BatteryRecord) drainRecords.get(drainRecords.size() - 1);
                // Oldest minus newest, so a falling level gives a positive value; zero or a rise
                // takes the fallback path, which also keeps the division below from seeing a zero
                // span.
                float percentUsed = oldestRecord.percent - latestRecord.percent;
                if (percentUsed <= 0.0f) {
                    float defaultValue = (float) AppConfig.getInstance().getDouble(0.1d, "BatteryDrainSpeedPerMinuteAvg");
                    Context context = this.context;
                    double speedPerMinute = defaultValue;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("battery", 0);
                    if (sharedPreferences != null) {
                        speedPerMinute = sharedPreferences.getFloat("battery_drain_speed", defaultValue);
                    }
                    LOG.info("Battery does not reduce, fail to calculate battery life, speedPerMinute: " + speedPerMinute);
                    remainingDrainMillis = (long) ((getBatteryPercent() * 60000L) / speedPerMinute);
                    timeLeftMs = remainingDrainMillis;
                    EventBus.getDefault().post (new BatteryLifeEvent (remainingDrainMillis));
                    return;
                }

                long elapsed = latestRecord.timestamp - oldestRecord.timestamp;
                // For example, 3% used over 1,800,000 ms (30 minutes) gives 3 * 60000 / 1800000 =
                // 0.1 %/min.
                double percentPerMinute = percentUsed * 60000.0F / elapsed;
                Logger2 logger = LOG;
                logger.debug("usedBattery: " + percentUsed + ", timePassed: " + elapsed + ", speedPerMinute: " + percentPerMinute);
                // Bounded by the remote-config minimum and maximum, 0.069 and 0.556 by default, so
                // a measured 0.02 becomes 0.069 and 1.0 becomes 0.556. The bounded value is both
                // stored and used.
                double clampedPercentPerMinute = MathUtils.clamp(percentPerMinute, AppConfig.getInstance().getDouble(0.069d, "BatteryDrainSpeedPerMinuteMin"), AppConfig.getInstance().getDouble(0.556d, "BatteryDrainSpeedPerMinuteMax"));
                Context context2 = this.context;
                float newDrainSpeed = (float) clampedPercentPerMinute;
                SharedPreferences sharedPreferences2 = context2.getSharedPreferences("battery", 0);
                SharedPreferences.Editor editor = sharedPreferences2 == null ? null : sharedPreferences2.edit();
                if (editor != null) {
                    // Saving the speed lets later fallbacks, after a restart or after a flip
                    // clears the records, start from the last measured speed rather than the
                    // default.
                    editor.putFloat("battery_drain_speed", newDrainSpeed);
                    editor.apply();
                }
                remainingDrainMillis = (long) ((getBatteryPercent() * 60000L) / clampedPercentPerMinute);
                logger.info("New battery drain speed, speedPerMinute: " + clampedPercentPerMinute + ", time: " + (remainingDrainMillis / 60000L) + " minutes");
                timeLeftMs = remainingDrainMillis;
                EventBus.getDefault().post (new BatteryLifeEvent (remainingDrainMillis));
                handler.post (new ActivityRunnable (this, 16));
                return;
            }
        }
    }

    /**
     * Charging counterpart of updateDrainEstimate. The speed is the level gained from the first
     * record to the last, and remaining time is (100 - percent) * 60000 / speed. At 40% and the
     * default 0.556 %/min that is about 6,474,820 ms, or 108 minutes. The fallbacks read
     * "battery_charge_speed".
     */
    public final void updateChargeEstimate() {
        if (isCharging) {
            synchronized (chargeRecords) {
                if (this.chargeRecords.size() >= 2) {

                    BatteryRecord firstRecord = (BatteryRecord) this.chargeRecords.get(0);
                    ArrayList arrayList = this.chargeRecords;
                    BatteryRecord lastRecord = (BatteryRecord) arrayList.get(arrayList.size() - 1);
                    float newBattery = lastRecord.percent - firstRecord.percent;

                    if (newBattery <= 0.0f) {
                        float defaultSpeed = (float) AppConfig.getInstance().getDouble(0.556d, "BatteryChargeSpeedPerMinuteAvg");
                        Context context = this.context;
                        double speedPerMinute = (double) defaultSpeed;
                        SharedPreferences sharedPreferences = context.getSharedPreferences("battery", 0);
                        if (sharedPreferences != null) {
                            speedPerMinute = (double) sharedPreferences.getFloat("battery_charge_speed", defaultSpeed);
                        }
                        Logger2 logger = LOG;
                        logger.info("Battery does not increase, fail to calculate battery charge time, speedPerMinute: " + speedPerMinute);
                        this.remainingChargeMillis = (long) (((100.0f - getBatteryPercent()) * 60000L) / speedPerMinute);
                        EventBus.getDefault().post (new ChargeTimeEvent (this.remainingChargeMillis));
                        return;
                    }

                    long timeDiff = lastRecord.timestamp - firstRecord.timestamp;
                    double chargeSpeed = newBattery * 60000.0F / timeDiff;
                    // The max followed by the min bounds the speed between the config minimum
                    // (0.333) and maximum (1.67): 0.2 becomes 0.333 and 2.0 becomes 1.67. maxSpeed
                    // holds the bounded value, not a maximum.
                    double minSpeed = Math.max(AppConfig.getInstance().getDouble(0.333d, "BatteryChargeSpeedPerMinuteMin"), chargeSpeed);
                    double maxSpeed = Math.min(AppConfig.getInstance().getDouble(1.67d, "BatteryChargeSpeedPerMinuteMax"), minSpeed);

                    Context context2 = this.context;
                    float normalizedSpeed = (float) maxSpeed;
                    SharedPreferences sharedPreferences2 = context2.getSharedPreferences("battery", 0);
                    SharedPreferences.Editor editor = null;
                    if (sharedPreferences2 != null) {
                        editor = sharedPreferences2.edit();
                    }
                    if (editor != null) {
                        editor.putFloat("battery_charge_speed", normalizedSpeed);
                        editor.apply();
                    }

                    this.remainingChargeMillis = (long) (((100.0f - getBatteryPercent()) * 60000L) / maxSpeed);
                    LOG.info("New battery charge speed, speedPerMinute: " + maxSpeed + ", time: " + (this.remainingChargeMillis / 60000L) + " minutes");
                    EventBus.getDefault().post (new ChargeTimeEvent (this.remainingChargeMillis));
                    return;
                }

                float defaultChargeSpeed = (float) AppConfig.getInstance().getDouble(0.556d, "BatteryChargeSpeedPerMinuteAvg");
                Context context3 = this.context;
                double chargeSpeed = (double) defaultChargeSpeed;
                SharedPreferences sharedPreferences3 = context3.getSharedPreferences("battery", 0);
                if (sharedPreferences3 != null) {
                    chargeSpeed = (double) sharedPreferences3.getFloat("battery_charge_speed", defaultChargeSpeed);
                }

                LOG.debug("No enough battery charge data records, use default battery charge speed, speedPerMinute: " + chargeSpeed);
                this.remainingChargeMillis = (long) (((100.0f - getBatteryPercent()) * 60000L) / chargeSpeed);
                EventBus.getDefault().post (new ChargeTimeEvent (this.remainingChargeMillis));
            }
        }
    }

    /**
     * Lazily builds the one monitor; only the first caller's context is used, and only for its
     * application context.
     */
    public static BatteryMonitor getInstance(Context context) {
        if (BatteryMonitor.instance == null) {
            synchronized (BatteryMonitor.class) {
                if (BatteryMonitor.instance == null) {
                    BatteryMonitor.instance = new BatteryMonitor(context);
                }
            }
        }
        return BatteryMonitor.instance;
    }

    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the sticky broadcast without
     * subscribing, which gives a snapshot of the latest battery state. A failure is reported and
     * yields null, which callers treat as no data.
     */
    public final Intent getBatteryIntent() {
        Intent batteryIntent = null;
        IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        try {
            batteryIntent = this.context.registerReceiver(null, batteryFilter);
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }
        return batteryIntent;
    }

    // Returns between 80% and 90% of the estimated remaining charge time
    public final long getRandomizedChargeMillis() {
        double chargeMillis = this.remainingChargeMillis;
        // A new Random on each call, so repeated reads differ. With 6,000,000 ms remaining it
        // returns a value between about 4,800,000 and 5,400,000.
        return (long) ((0.9 - new Random().nextFloat() * 0.1) * chargeMillis);
    }

    /**
     * When "is_debugging_battery" is set in the shared "battery" store, the stored debug percent
     * (20 by default) replaces the real level. Records and estimates read through here therefore
     * follow the debug value.
     */
    public final float getBatteryPercent() {
        PrefStore batteryTag = BatteryConstants.batteryTag;
        return batteryTag.getBoolean(context, "is_debugging_battery", false)
                ? (float) batteryTag.getInt(context, 20, "debug_battery_percent")
                : this.batteryPercent;
    }

    /**
     * The same debug override for the charging state, read directly from the "battery" preferences
     * instead of through PrefStore.
     */
    public final boolean isBatteryCharging() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("battery", 0);
        if (sharedPreferences != null && sharedPreferences.getBoolean("is_debugging_battery", false)) {
            SharedPreferences debugPreferences = context.getSharedPreferences("battery", 0);
            return debugPreferences != null ? debugPreferences.getBoolean("debug_battery_is_charging", false) : false;
        }
        return isCharging;
    }

    /**
     * Maps the plugged extra of the sticky broadcast to a label using the
     * BatteryManager.BATTERY_PLUGGED_* values: 0 on battery, 1 AC, 2 USB, 4 wireless, 8 dock. Any
     * other value is logged, reported and returned as "Undefined". No broadcast gives null.
     */
    public final String getPluggedState() {
        Intent batteryIntent = getBatteryIntent();
        if (batteryIntent == null) {
            return null;
        }

        int chargePlug = batteryIntent.getIntExtra("plugged", -1);
        String pluggedStatus = null;
        switch (chargePlug) {
            case 0:
                LOG.debug("not plugged in to a power source, on battery");
                pluggedStatus = "On Battery";
                break;
            case 1:
                LOG.debug("BATTERY_PLUGGED_AC");
                pluggedStatus = "AC";
                break;
            case 2:
                LOG.debug("BATTERY_PLUGGED_USB");
                pluggedStatus = "USB";
                break;
            case 4:
                LOG.debug("BATTERY_PLUGGED_WIRELESS");
                pluggedStatus = "Wireless";
                break;
            case 8:
                LOG.debug("BATTERY_PLUGGED_DOCK");
                pluggedStatus = "Dock";
                break;
            default:
                Logger2 logger = LOG;
                logger.error("unknown battery plugged: " + chargePlug, null);
                CrashReporter.getInstance().report(new IllegalArgumentException("Unknown plugged state: " + chargePlug));
                pluggedStatus = "Undefined";
                break;
        }
        return pluggedStatus;
    }

    /**
     * Applies each battery broadcast to the monitor, then asks the three battery widgets to
     * refresh.
     */
    public final class BatteryChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            onBatteryChanged(intent);
            WidgetUpdaterRegistry.requestUpdate(context, EstimatedBatteryWidgetProvider.class);
            WidgetUpdaterRegistry.requestUpdate(context, BatteryCurrentWidgetProvider.class);
            WidgetUpdaterRegistry.requestUpdate(context, BatteryInfoWidgetProvider.class);
        }
    }

    public final void onBatteryChanged(Intent intent) {
        if (intent == null) {
            return;
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("battery", 0);
            // In debug mode only the stored percent and charging flag are posted; the real level,
            // isCharging and the record timers are left untouched.
            if (sharedPreferences != null && sharedPreferences.getBoolean("is_debugging_battery", false)) {
                SharedPreferences percentPreferences = context.getSharedPreferences("battery", 0);
                EventBus.getDefault().post (new BatteryPercentEvent (percentPreferences != null ? percentPreferences.getInt("debug_battery_percent", 20) : 20));
                SharedPreferences chargingPreferences = context.getSharedPreferences("battery", 0);
                EventBus.getDefault().post (new ChargingStateEvent (chargingPreferences != null ? chargingPreferences.getBoolean("debug_battery_is_charging", false) : false));
                return;
            }

            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);

            // Level 57 with scale 100 gives 57.0, as does level 114 with scale 200. Float division
            // keeps fractions, so level 1 with scale 3 gives 33.333.
            float batteryPct = (float) (100 * level) / scale;

            // Events go out only when the level changes, so repeated broadcasts at the same level
            // post nothing here.
            if (batteryPercent != batteryPct) {
                this.batteryPercent = batteryPct;
                EventBus.getDefault().post (new BatteryPercentEvent (batteryPct));
                handler.post (new ActivityRunnable(this, 16));
            }

            boolean isCharging = false;
            int statusValue = intent.getIntExtra("status", -1);
            int pluggedValue = intent.getIntExtra("plugged", -1);

            // Status 2 is charging and 3 is discharging, per BatteryManager.BATTERY_STATUS_*. For
            // unknown (1), not charging (4) and full (5), the plug type decides, so a full battery
            // still on a charger counts as charging.
            switch (statusValue) {
                case 2:
                    isCharging = true;
                    break;

                case 3:
                    break;

                case 1:
                case 4:
                case 5:
                    boolean pluggedUsb = (pluggedValue == 2);
                    boolean pluggedAc = (pluggedValue == 1);

                    // Dock (8) counts as charging only when SDK_INT is 33 or higher.
                    if (Build.VERSION.SDK_INT >= 33) {
                        boolean pluggedDock = (pluggedValue == 8);
                        boolean pluggedWireless = (pluggedValue == 4);
                        isCharging = (pluggedUsb || pluggedAc || pluggedDock || pluggedWireless);
                    } else {
                        boolean pluggedWireless = (pluggedValue == 4);
                        isCharging = (pluggedUsb || pluggedAc || pluggedWireless);
                    }
                    break;

                // Any other status is reported and leaves the local flag false, so it counts as on
                // battery.
                default:
                    CrashReporter.getInstance().report(new IllegalArgumentException("Unknown battery status: " + statusValue));
                    break;
            }

            // On a flip, the records of the mode just left are cleared, so that mode's speed is
            // later measured from fresh records and not across the gap. The flag is set first
            // because scheduleRecordTask and both estimate methods read it.
            if (this.isCharging != isCharging) {
                this.isCharging = isCharging;
                if (this.isCharging) {
                    synchronized (drainRecords) {
                        drainRecords.clear();
                    }
                } else {
                    synchronized (chargeRecords) {
                        chargeRecords.clear();
                    }
                }
                EventBus.getDefault().post(new ChargingStateEvent(isCharging));
                scheduleRecordTask();
                if (this.isCharging) {
                    updateChargeEstimate();
                } else {
                    updateDrainEstimate();
                }
            }
            // The first broadcast (the sticky one, on registering) is no flip when unplugged, as the
            // monitor starts as not charging: its drain estimate is computed too.
            if (!isCharging && remainingDrainMillis == 0L) {
                updateDrainEstimate();
            }
        }
    }
}

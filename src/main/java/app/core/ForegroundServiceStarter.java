/*
 * Starts services under the background-start limits of newer Android releases.
 * startServiceInternal picks a route: a plain startService where the platform allows it, or else a
 * foreground start. That start is made directly or through an exact alarm, and it tags the intent
 * with a random token and records a PendingForegroundStart under that token. When the started
 * service sees the token, TaskRunnable removes the entry, and the entry binds through
 * ForegroundServiceConnection. The connection makes the final foreground start and reports one
 * boolean to the caller's StartResultCallback.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.admob.CallbackAdapter;
import logging.CrashReporter;
import logging.Logger2;
import ora.lib.toolbar.service.ToolbarService;

@SuppressLint("StaticFieldLeak")
public final class ForegroundServiceStarter {
    public static final Logger2 LOG;
    /**
     * Lazily created singleton; the field is volatile so that the double-checked locking in
     * getInstance publishes a fully built object.
     */
    public static volatile ForegroundServiceStarter instance;
    public final ActivityManager activityManager;
    /**
     * Maps start tokens to PendingForegroundStart callbacks; doStartForegroundService adds entries
     * and TaskRunnable case 0 removes them on the main thread, hence a concurrent map.
     */
    public final ConcurrentHashMap pendingStarts;
    public final Context context;
    public final Handler handler;
    /**
     * Optional resident service class used by the background route; when it is null, both the
     * running check and the resident fallback are skipped.
     */
    public Class<? extends ForegroundService> serviceClass;

    static {
        LOG = new Logger2(ForegroundServiceStarter.class.getSimpleName());
    }

    public ForegroundServiceStarter(Context context) {
        this.pendingStarts = new ConcurrentHashMap();
        // Only the application context is kept, so the static singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.activityManager = (ActivityManager) this.context.getSystemService("activity");
        // A dedicated handler thread runs the delayed tasks posted by doStartForegroundService; it
        // is not quit here.
        HandlerThread handlerThread = new HandlerThread("ServiceStarter-Thread");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * On API 26 and later, startService throws IllegalStateException when the app may not start a
     * background service; that case is logged, reported and turned into false.
     */
    public static boolean startServiceSafely(final Context context, final Intent intent) {
        try {
            context.startService(intent);
            return true;
        }
        catch (IllegalStateException ex) {
            ForegroundServiceStarter.LOG.error(null, ex);
            CrashReporter.getInstance().report(ex);
            return false;
        }
    }

    public final boolean canStartForegroundDirectly() {
        boolean canStart = true;
        // Before API 31 a direct foreground start is always allowed. From API 31, for apps
        // targeting 31 or higher, it is refused only when none of these exemptions apply: overlay
        // permission, battery-optimization exemption, or the app being in the foreground.
        if (Build.VERSION.SDK_INT >= 31) {
            final Context context = this.context;
            if (context.getApplicationInfo().targetSdkVersion >= 31
                    && !Settings.canDrawOverlays(context)
                    && !((PowerManager) context.getSystemService("power")).isIgnoringBatteryOptimizations(context.getPackageName())
                    && !AppInfoUtil.isAppForeground(true)) {
                canStart = false;
            }
        }
        return canStart;
    }

    public static ForegroundServiceStarter getInstance(final Context context) {
        // The first caller's context builds the instance; contexts passed on later calls are
        // ignored.
        if (ForegroundServiceStarter.instance == null) {
            synchronized (ForegroundServiceStarter.class) {
                if (ForegroundServiceStarter.instance == null) {
                    ForegroundServiceStarter.instance = new ForegroundServiceStarter(context);
                }
            }
        }
        return ForegroundServiceStarter.instance;
    }

    @SuppressLint("MissingPermission")
    public final void doStartForegroundService(@NonNull final Intent intent, @NonNull final StartResultCallback startResultCallback, final boolean forceStart) {
        // The random token travels as the fgs:start_token extra and is the key in pendingStarts,
        // linking the service's later start back to this call.
        final String token = UUID.randomUUID().toString();
        final Context context = this.context;
        boolean started = false;
        // forceStart skips the exemption check; if the start throws, it is logged and reported,
        // and the alarm route is tried next.
        if (forceStart || this.canStartForegroundDirectly()) {
            ForegroundServiceStarter.LOG.debug("==> doStartForegroundService, start foreground service directly");
            intent.putExtra("fgs:start_token", token);
            try {
                ContextCompat.startForegroundService(context, intent);
                started = true;
            }
            catch (Exception ex) {
                ForegroundServiceStarter.LOG.error("Fail to start foreground service", ex);
                CrashReporter.getInstance().report(ex);
            }
        }
        if (!started) {
            final AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
            // Fallback when the direct start did not happen: it needs SCHEDULE_EXACT_ALARM granted
            // (0 is PERMISSION_GRANTED) and exact alarms allowed.
            if (context.checkSelfPermission("android.permission.SCHEDULE_EXACT_ALARM") == 0 && alarmManager.canScheduleExactAlarms()) {
                ForegroundServiceStarter.LOG.debug("==> doStartForegroundService, using exact alarm");
                intent.putExtra("fgs:start_token", token);
                final long n = System.currentTimeMillis() + 100L;
                // Type 1 is AlarmManager.RTC, a wall-clock time that matches the currentTimeMillis
                // base; the alarm fires about 100 ms from now and may fire while the device is
                // idle.
                alarmManager.setExactAndAllowWhileIdle(1, n, androidx.core.app.d_2.f(context, intent));
                started = true;
            }
        }
        // With neither route available, the caller hears false at once and nothing is recorded.
        if (!started) {
            ForegroundServiceStarter.LOG.debug("no permission, start may crash, so return failed");
            startResultCallback.onResult(false);
            return;
        }
        // A task is scheduled on the handler thread 10000 ms later with the token, intent and
        // callback; the pending entry is then stored so the service's token can find it.
        this.handler.postDelayed(new androidx.media3.exoplayer.source.n_2(this, token, intent, startResultCallback, 5), 10000L);
        this.pendingStarts.put(token, new PendingForegroundStart(intent, startResultCallback, this, forceStart));
    }

    @SuppressLint("MissingPermission")
    public final void startServiceInternal(final Intent intent, final boolean isForeground, final boolean forceStart, @Nullable final StartResultCallback startResultCallback) {
        final String message = "==> startService, isForeground: " + isForeground;
        final Logger2 log = ForegroundServiceStarter.LOG;
        log.debug(message);
        // Every result below goes through this wrapper rather than straight to the caller's
        // callback, which may be null.
        final StartResultCallback resultCallback = new androidx.media3.exoplayer.video.a_2(startResultCallback, 8);
        // Below API 26 there are no background-start limits, so a plain startService is enough.
        if (Build.VERSION.SDK_INT < 26) {
            resultCallback.onResult(startServiceSafely(this.context, intent));
            return;
        }
        if (isForeground) {
            this.doStartForegroundService(intent, resultCallback, forceStart);
            return;
        }
        final Class<? extends ForegroundService> serviceClass = this.serviceClass;
        log.debug("==> doStartBackgroundService " + intent);
        final Context context = this.context;
        // If this package is among the enabled notification listeners, a plain start is tried at
        // once.
        final Set<String> enabledListenerPackages = NotificationManagerCompat.getEnabledListenerPackages(context);
        for (final String s : enabledListenerPackages) {
            if (s.equals(context.getPackageName())) {
                log.debug("==> doStartBackgroundService, Has notification access permission already");
                resultCallback.onResult(startServiceSafely(context, intent));
                return;
            }
        }

        boolean residentRunning = false;
        findResident: {
            if (this.serviceClass != null) {
                // Integer.MAX_VALUE asks for every running service; a match needs the same class
                // name and a foreground state.
                final Iterator<ActivityManager.RunningServiceInfo> iterator2 = this.activityManager.getRunningServices(Integer.MAX_VALUE).iterator();
                while (iterator2.hasNext()) {
                    final ActivityManager.RunningServiceInfo runningServiceInfo = iterator2.next();
                    log.debug("Running service: " + runningServiceInfo.service.getClassName());
                    if (runningServiceInfo.foreground && this.serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                        residentRunning = true;
                        break findResident;
                    }
                }
            }
            // Reached only when no class is set or the loop ends without a match.
            residentRunning = false;
        }
        if (residentRunning) {
            log.debug("==> doStartBackgroundService, Resident service is currently running");
            resultCallback.onResult(startServiceSafely(context, intent));
            return;
        }
        // A foreground app may start background services freely.
        if (AppInfoUtil.isAppForeground(true)) {
            log.debug("==> doStartBackgroundService, app is foreground");
            resultCallback.onResult(startServiceSafely(context, intent));
            return;
        }
        if (serviceClass != null) {
            // Last resort: start the resident service in the foreground with the action
            // action_start_resident_service, handing the original intent and callback to
            // CallbackAdapter for the follow-up.
            this.doStartForegroundService(new Intent(context, serviceClass).setAction("action_start_resident_service"), new CallbackAdapter(this, intent, resultCallback), false);
            return;
        }
        log.debug("==> doStartBackgroundService, resident service is null");
        resultCallback.onResult(false);
    }

    /**
     * One-shot connection made after a token start: it checks the binder, makes the foreground
     * start, reports through StartCallback and unbinds itself on every path.
     */
    public static final class ForegroundServiceConnection implements ServiceConnection
    {
        public final StartCallback callback;
        public final Context context;
        public final boolean foreground;
        public final Intent intent;

        public ForegroundServiceConnection(final Context context, final Intent intent, final boolean foreground, @NonNull final StartCallback callback) {
            this.context = context;
            this.intent = intent;
            this.foreground = foreground;
            this.callback = callback;
        }

        @Override
        public final void onBindingDied(final ComponentName componentName) {
            ForegroundServiceStarter.LOG.debug("==> onBindingDied, ComponentName: " + componentName);
        }

        @Override
        public final void onNullBinding(final ComponentName componentName) {
            ForegroundServiceStarter.LOG.debug("==> onNullBinding, ComponentName: " + componentName);
        }

        @Override
        public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
            ForegroundServiceStarter.LOG.debug("==> onServiceConnected, ComponentName: " + componentName);
            // A binder from another process arrives as a proxy rather than the local
            // ForegroundBinder subclass, so the start is cancelled.
            if (!(binder instanceof ForegroundService.ForegroundBinder)) {
                ForegroundServiceStarter.LOG.error("ServiceBinder is not ForegroundService.BinderForForeground. It may start the service in different process. Cancel this service start. Service: " + this.intent, null);
                this.context.unbindService(this);
                this.callback.onFailed();
                return;
            }
            final ToolbarService service = ((ForegroundService.ForegroundBinder)binder).getService();
            // The foreground flag given at construction carries forceStart from
            // doStartForegroundService and likewise bypasses the exemption check.
            if (this.foreground || instance.canStartForegroundDirectly()) {
                try {
                    ContextCompat.startForegroundService(this.context, this.intent);
                    // An IllegalStateException from either the start or the notification call
                    // unbinds, reports failure and returns before the shared unbind below.
                    service.startForegroundNotification();
                }
                catch (IllegalStateException ex) {
                    ForegroundServiceStarter.LOG.error("Fail to start foreground service", ex);
                    CrashReporter.getInstance().report(ex);
                    this.context.unbindService(this);
                    this.callback.onFailed();
                    return;
                }
                this.callback.onSucceeded();
            }
            else {
                ForegroundServiceStarter.LOG.debug("==> onServiceConnected, can't start foreground directly");
                this.callback.onFailed();
            }
            // Reached on both the success path and the refused path, so each outcome unbinds
            // exactly once.
            this.context.unbindService(this);
        }

        @Override
        public final void onServiceDisconnected(final ComponentName componentName) {
            ForegroundServiceStarter.LOG.debug("==> onServiceDisconnected, ComponentName: " + componentName);
        }

        public interface StartCallback
        {
            void onFailed();

            void onSucceeded();
        }
    }

    public interface StartResultCallback
    {
        void onResult(final boolean success);
    }
}

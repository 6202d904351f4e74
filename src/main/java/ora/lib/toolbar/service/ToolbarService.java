/*
 * Runs the toolbar as a foreground service whose ongoing notification carries collapsed and
 * expanded custom views built from the shared torch flag. onCreate records the start time, creates
 * the high-importance "toolbar" channel, registers with EventBus and posts the foreground
 * notification. On API 33+ it also watches the post-notification app op and listens for the
 * notification's delete broadcast. Flashlight events update the static torch flag and rebuild both
 * views, and a dismissed notification may be rebuilt depending on a remote config flag. onDestroy
 * undoes these registrations before the base class runs.
 */
package ora.lib.toolbar.service;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.browser.trusted.e_2;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ironsource.sdk.mediation.R;
import com.vungle.ads.c;


import app.core.ForegroundService;

import app.listeners.ActivityRunnable;

import app.toolbar.ToolbarOpChangedListener;

import analytics.Analytics;

import app.remoteconfig.AppConfig;

import toolbarnotification.ToolbarNotificationViews;

import wifi.flags.FlashlightStateEvent;

import util.AppUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

import logging.CrashReporter;
import logging.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ToolbarService extends ForegroundService {
    public static final Logger2 logger = new Logger2("ToolbarService");
    /**
     * Static, so every instance shares it, and it is read whenever views are built; only
     * onFlashlightStateUpdate writes it, on the main thread.
     */
    public static boolean torchOn = false;
    public NotificationManager notificationManager;
    public Notification notification;
    /**
     * Non-null only on API 33 and above, where onCreate registers it; onDestroy uses the null
     * check to decide whether to unregister.
     */
    public NotificationDeletedReceiver notificationReceiver;
    /**
     * Stays -1 until onCreate stamps the wall-clock time. It becomes the notification's timestamp,
     * so the shown time stays fixed across every rebuild.
     */
    public long startTime = -1;
    /**
     * A single worker thread, so the tasks queued after posting or updating the notification run
     * one at a time in submission order, off the main thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ToolbarBinder binder = new ToolbarBinder();

    public final ToolbarOpChangedListener opChangedListener = new ToolbarOpChangedListener(this);

    @Override
    @NonNull
    public final ToolbarBinder createBinder() {
        return binder;
    }

    /**
     * Only builds the notification and stores it in the notification field; posting it is left to
     * the caller, as startForeground does in startForegroundNotification.
     */
    public final void buildNotification(RemoteViews collapseViews, RemoteViews expandView) {
        Context context = getApplicationContext();
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this, "toolbar");
        final String nt = "ora.lib.toolbar.service.NOTIFICATION_DELETED";
        Intent deleteNoti = new Intent(nt);
        // A fresh random request code makes this build's delete PendingIntent distinct from
        // earlier ones, since PendingIntents with equal intents and equal request codes are
        // matched and reused; a repeated random value would match again.
        int replaceInt = new Random().nextInt();
        // PendingIntent.FLAG_IMMUTABLE
        int hasNoti = 67108864;
        PendingIntent pendingIntentDelete = PendingIntent.getBroadcast(context, replaceInt, deleteNoti, hasNoti);
        // The notification is ongoing, with maximum priority, secret lock-screen visibility and no
        // sound. Its channel id "toolbar" must match the channel onCreate creates, or on API 26+
        // it has no channel to post to.
        builder.setCustomContentView(collapseViews)
                .setCustomBigContentView(expandView)
                .setDeleteIntent(pendingIntentDelete)
                .setSmallIcon(2131232156)
                .setVisibility(-1)
                .setPriority(Notification.PRIORITY_MAX)
                .setGroup("toolbar")
                .setWhen(startTime)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setOngoing(true)
                .setSound(null);
        notification = builder.build();
    }

    /**
     * Looks the system service up lazily and caches it; onCreate calls this before creating the
     * channel.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Builds both views from the current torch flag, stores them in the views holder, then posts
     * the notification as the foreground notification. If startForeground throws, the error is
     * logged and reported instead of crashing the service, and the follow-up task is never queued
     * because it comes after the call.
     */
    public final void startForegroundNotification() {
        ToolbarNotificationViews collapsedHolder = ToolbarNotificationViews.from(this);
        RemoteViews collapseView = collapsedHolder.collapsedViews = collapsedHolder.createViews(clean.master.antivirus.battery.ora.R.layout.keep_notification_toolbar_collapsed, ToolbarService.torchOn);
        ToolbarNotificationViews expandedHolder = ToolbarNotificationViews.from(this);
        RemoteViews expandView = expandedHolder.expandedViews = expandedHolder.createViews(clean.master.antivirus.battery.ora.R.layout.keep_notification_toolbar, ToolbarService.torchOn);
        buildNotification(collapseView, expandView);
        try {
            startForeground(180702, this.notification);
            executor.execute(new ActivityRunnable(this, 29));
        } catch (Exception e) {
            logger.error(null, e);
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Rebuilds both view sets and the notification, then sets the torch icon on each view to match
     * the torch flag and queues a follow-up task. It calls neither startForeground nor notify
     * itself.
     */
    public final void updateTorchNotification() {
        ToolbarNotificationViews collapsedHolder = ToolbarNotificationViews.from(this);
        RemoteViews collapseView = collapsedHolder.collapsedViews = collapsedHolder.createViews(clean.master.antivirus.battery.ora.R.layout.keep_notification_toolbar_collapsed, ToolbarService.torchOn);
        ToolbarNotificationViews expandedHolder = ToolbarNotificationViews.from(this);
        RemoteViews expandView = expandedHolder.expandedViews = expandedHolder.createViews(clean.master.antivirus.battery.ora.R.layout.keep_notification_toolbar, ToolbarService.torchOn);
        this.buildNotification(collapseView, expandView);

        // Switch the torch icon on both views to the current state
        ToolbarNotificationViews views = ToolbarNotificationViews.from(this);
        boolean isTorchOn = ToolbarService.torchOn;
        if (views.collapsedViews == null) {
            views.collapsedViews = views.createViews(clean.master.antivirus.battery.ora.R.layout.keep_notification_toolbar_collapsed, isTorchOn);
        }
        if (views.expandedViews == null) {
            views.expandedViews = views.createViews(clean.master.antivirus.battery.ora.R.layout.keep_notification_toolbar, isTorchOn);
        }
        RemoteViews collapsed = views.collapsedViews;
        if (collapsed == null) {
            collapsed = views.createViews(clean.master.antivirus.battery.ora.R.layout.keep_notification_toolbar_collapsed, isTorchOn);
            views.collapsedViews = collapsed;
        }
        int torchOffIcon = clean.master.antivirus.battery.ora.R.drawable.keep_ic_vector_toolbar_torch_off;
        collapsed.setImageViewResource(clean.master.antivirus.battery.ora.R.id.keep_iv_switch_torch,
                isTorchOn ? clean.master.antivirus.battery.ora.R.drawable.keep_ic_vector_toolbar_torch_on
                        : clean.master.antivirus.battery.ora.R.drawable.keep_ic_vector_toolbar_torch_off);
        RemoteViews expanded = views.expandedViews;
        if (expanded == null) {
            expanded = views.createViews(clean.master.antivirus.battery.ora.R.layout.keep_notification_toolbar_collapsed, isTorchOn);
            views.collapsedViews = expanded;
        }
        expanded.setImageViewResource(clean.master.antivirus.battery.ora.R.id.keep_iv_switch_torch,
                isTorchOn ? clean.master.antivirus.battery.ora.R.drawable.keep_ic_vector_toolbar_torch_on : torchOffIcon);
        c c2 = new c(this, 18);
        executor.execute(c2);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Logger2 logger = ToolbarService.logger;
        logger.info("==> onCreate");

        // Must be set before startForegroundNotification below, because buildNotification passes
        // it to setWhen.
        startTime = System.currentTimeMillis();

        // Channels exist only from API 26. Creating this one before the foreground notification is
        // posted ensures the "toolbar" channel is there, and creating it again with the same id
        // does not add a duplicate.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getNotificationManager();
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel("toolbar", getString(clean.master.antivirus.battery.ora.R.string.channel_name_toolbar), NotificationManager.IMPORTANCE_HIGH);
                androidx.browser.trusted.b_2.v(channel);
                androidx.browser.trusted.c.o(channel);
                manager.createNotificationChannel(channel);
            }
        }

        // EventBus rejects a second registration of the same subscriber with an exception, so the
        // check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        startForegroundNotification();

        AppOpsManager appOpsManager = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
        // The app-op watch starts only on API 33+, matching the stop in onDestroy; a failure is
        // logged and reported so creation continues.
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                appOpsManager.startWatchingMode("android:post_notification", this.getPackageName(), opChangedListener);
            } catch (Exception e) {
                logger.error(null, e);
                CrashReporter.getInstance().report(e);
            }
        }


        // The receiver for the notification's delete intent is registered only on API 33+, so on
        // older versions dismissals are not handled here.
        IntentFilter intentFilter = new IntentFilter();
        String nt = "ora.lib.toolbar.service.NOTIFICATION_DELETED";
        intentFilter.addAction(nt);
        if (Build.VERSION.SDK_INT >= 33) {
            this.notificationReceiver = new NotificationDeletedReceiver();
            e_2.y(this, this.notificationReceiver, intentFilter);
        }

        Logger2 appLogger = AppUtils.log;
        PackageManager packageManager = getPackageManager();
        // Marks the whole application package as enabled each time the service is created, without
        // killing the app process.
        packageManager.setApplicationEnabledSetting(
                getPackageName(),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
        );
    }

    @Override
    public final void onDestroy() {
        // The null check covers API levels below 33, where no receiver was registered; clearing
        // the field prevents a second unregister, which would throw.
        if (this.notificationReceiver != null) {
            unregisterReceiver(this.notificationReceiver);
            this.notificationReceiver = null;
        }

        if (Build.VERSION.SDK_INT >= 33) {
            // Any failure while stopping the app-op watch is swallowed so the rest of the teardown
            // still runs.
            try {
                ((AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(this.opChangedListener);
            } catch (Exception ignored) {

            }
        }

        // Passing true also removes the notification as the service leaves the foreground.
        stopForeground(true);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the static flag and the view rebuild both happen there.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onFlashlightStateUpdate(FlashlightStateEvent event) {
        ToolbarService.torchOn = event.isOn;
        updateTorchNotification();
    }

    /**
     * Each start command reposts the foreground notification with the same id, which replaces it
     * rather than adding another. Returning 1 (START_STICKY) asks the system to recreate the
     * service after it is killed.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForegroundNotification();
        return 1;
    }

    /**
     * Lets bound clients call getService to reach the running service instance directly.
     */
    public class ToolbarBinder extends ForegroundBinder {
        @Override
        public final ToolbarService getService() {
            return ToolbarService.this;
        }
    }

    /**
     * Reacts only to the delete action set on the notification's delete intent. It sends an
     * analytics event on each dismissal and, when the remote flag RestartToolbarWhenDismiss is
     * true (default false), rebuilds the notification through updateTorchNotification.
     */
    public final class NotificationDeletedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("ora.lib.toolbar.service.NOTIFICATION_DELETED".equals(intent.getAction())) {
                Analytics.getInstance().sendEvent("OTH_ToolbarDeleted", null);

                final boolean restartIfDeleted = AppConfig.getInstance().getBoolean("app", "RestartToolbarWhenDismiss", false);
                if (restartIfDeleted) {
                    updateTorchNotification();
                }
            }
        }
    }
}

/*
 * Intercepts posted status-bar notifications for the hosting NotificationListenerService, stores
 * and cancels the ones whose package is set to be intercepted, and keeps an ongoing foreground
 * summary notification showing a count and up to four icon slots. Work is split between two
 * handlers: a worker thread decides interception and loads a JunkSummary, then posts the same or a
 * matching message code to the main thread, which cancels notifications and redraws the
 * RemoteViews. The volatile junkSummary is the state handed from worker to main. onConnected must
 * run first because it creates the handlers, view and data manager. onStart registers with
 * EventBus and onStop unregisters, and clean, enable and disable events feed back into the same
 * message flow.
 */
package service.callback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;


import device.FeatureFlags;

import app.database.DatabaseProvider;


import telsara.TelsaRaConfigCursor;

import event.AllCleanCompleteEvent;
import event.CleanCompleteEvent;
import event.CleanDisabledEvent;
import event.CleanEnabledEvent;
import event.JunkNotificationEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import listener.ListenerCallbacks;

import logging.Logger2;

import manager.JunkSummaryLoader;
import notificationdata.NotificationCleanConfig;
import notificationdata.NotificationDataManager;

import model.JunkNotification;
import model.JunkSummary;

import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import notification.store.NotificationStore;

import util.CollectionUtils;

/**
 * Each lifecycle callback receives the hosting service as a parameter, and onConnected keeps it in
 * listenerService for every later call.
 */
public final class TelsaRaListener extends ListenerCallbacks {
    public static final Logger2 logger;

    public NotificationListenerService listenerService;
    public Handler workerHandler;
    public Handler mainHandler;

    public NotificationDataManager dataManager;
    public RemoteViews notificationView;

    /**
     * Written only on the worker thread after JunkSummaryLoader.load and read on the main thread
     * in updateSummaryNotification; volatile makes the newest reference visible across the two
     * threads.
     */
    public volatile JunkSummary junkSummary;
    /**
     * Static count copied from the latest summary on the main thread; onNotificationPosted stops
     * queueing work once it reaches 500, and onConnected resets it to 0.
     */
    public static int junkCount;
    /**
     * Replaced wholesale by the summary's list; null or empty means the foreground summary is
     * removed.
     */
    public List<JunkNotification> junkNotifications;

    static {
        logger = new Logger2(TelsaRaListener.class.getSimpleName());
    }

    @Override
    public final void onConnected(NotificationListenerService service) {
        listenerService = service;
        logger.info("==> onCreate");
        // A fresh worker thread is started on each connect so database queries and summary loading
        // never block the main looper.
        HandlerThread workerThread = new HandlerThread("WorkerThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), workerCallback);
        mainHandler = new Handler(Looper.getMainLooper(), mainCallback);
        junkNotifications = new ArrayList<>();
        junkCount = 0;
        notificationView = new RemoteViews(listenerService.getPackageName(),
                R.layout.keep_service_notification_clean);
        dataManager = NotificationDataManager.getInstance(listenerService);

        // Notification channels exist only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) listenerService.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                androidx.browser.trusted.b_2.t();
                NotificationChannel channel = androidx.browser.trusted.d_2.h(service.getString(R.string.channel_name_notification_clean));
                androidx.browser.trusted.b_2.v(channel);
                androidx.browser.trusted.c.o(channel);
                nm.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public final void onDisconnected(NotificationListenerService service) {
        logger.info("==> onDestroy");
        // Passing true also removes the ongoing summary notification, not just the foreground
        // state.
        listenerService.stopForeground(true);

        SharedPreferences sharedPrf = service.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrf == null ? null : sharedPrf.edit();
        if (editor != null) {
            // The same flag is written in onStop, so either kind of disconnect marks the guide to
            // be shown automatically.
            editor.putBoolean("should_auto_guide_notification_clean", true);
            editor.apply();
        }
    }

    @Override
    public final void onStart(NotificationListenerService service) {
        logger.info("==> onListenerConnected");
        SharedPreferences sharedPrf = service.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        // One-shot flag: when set, data is loaded and the main activity is opened;
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        boolean shouldJump= sharedPrf != null && sharedPrf.getBoolean("should_jump_notification_list", false);
        if (shouldJump) {
            NotificationDataManager.getInstance(service).load();
            Intent intent = new Intent(service, TelsaRaMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("remind_open_success", true);
            service.startActivity(intent);
        }

        SharedPreferences sharedPrf_1 = service.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrf_1 == null ? null : sharedPrf_1.edit();
        if (editor != null) {
            // Cleared whether or not it was set, so the jump happens at most once per time the
            // flag is raised.
            editor.putBoolean("should_jump_notification_list", false);
            editor.apply();
        }

        if(NotificationCleanConfig.isEnabled(NotificationDataManager.getInstance(service).
                context)) {
            // Message 2 scans notifications already in the shade, so ones posted before the
            // listener connected are also handled.
            workerHandler.obtainMessage(2).sendToTarget();
        }

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop(NotificationListenerService service) {
        logger.info("==> onListenerDisconnected");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        SharedPreferences sharedPrf = service.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrf == null ? null : sharedPrf.edit();
        if (editor != null) {
            editor.putBoolean("should_auto_guide_notification_clean", true);
            editor.apply();
        }

        listenerService.stopForeground(true);
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // Runs on the service's callback thread; the 500 cap reads the static count last set by
        // the main thread, so the check may lag one summary behind.
        if(NotificationCleanConfig.isEnabled(NotificationDataManager.getInstance(listenerService).
                context) && junkCount < 500) {
            workerHandler.obtainMessage(1, statusBarNotification).sendToTarget();
        }
    }

    /**
     * Cancels by key; a SecurityException is logged with the notification id and swallowed so the
     * main handler keeps running.
     */
    public final void cancelNotification(StatusBarNotification statusBarNotification) {
        try {
            listenerService.cancelNotification(statusBarNotification.getKey());
        } catch (SecurityException e) {
            String errMsg = "Failed to cancel notification " + statusBarNotification.getId();
            logger.error(errMsg, e);
        }
    }

    /**
     * Returns true only when the notification is clearable, not a foreground-service one, and its
     * package's intercept type is 1. That type comes from the database row if one exists,
     * otherwise from the NotificationDataManager config. On true it also stores the notification,
     * keeps its content intent and posts JunkNotificationEvent.
     */
    public static boolean shouldIntercept(TelsaRaListener telsaRaListener, StatusBarNotification statusBarNotification) {
        // Starts true so every path not explicitly matched ends as "do not intercept".
        boolean reasonNotToIntercept = true;
        Notification postedNotification = statusBarNotification.getNotification();
        // 0x40 is FLAG_FOREGROUND_SERVICE: foreground service notifications are left alone
        if (statusBarNotification.isClearable() && postedNotification != null && (postedNotification.flags & 0x40) != 64) {
            String packageName = statusBarNotification.getPackageName();

            // A new provider is opened on every call; this runs on the worker thread from
            // workerCallback.
            DatabaseProvider telsaRaDatabase = new DatabaseProvider(telsaRaListener.listenerService, 1);
            TelsaRaConfigCursor cursor = null;
            try {
                cursor = new TelsaRaConfigCursor(telsaRaDatabase.dbHelper.getReadableDatabase()
                        .query("notification_clean_config", null, "package_name=?",
                                new String[]{packageName}, null, null, null, null));
                // Only the first matching row is read.
                if (cursor.moveToFirst()) {
                    int interceptType = cursor.cursor.getInt(cursor.interceptTypeIndex);
                    // Example: stored type 1 gives intercept; 0 or any other value leaves the
                    // notification alone.
                    if (interceptType == 1) {
                        NotificationStore.logger.info("Intercept due to InterceptType: 1 in db");
                        reasonNotToIntercept = false;
                    } else {
                        NotificationStore.logger.info("No Intercept due to InterceptType: 0 in db");
                    }
                } else {
                    NotificationStore.logger.info("No info in db");
                    // No row: the in-memory config decides, and a type of 1 turns the flag false,
                    // meaning intercept.
                    reasonNotToIntercept = NotificationDataManager.getInstance(telsaRaListener.listenerService).getConfig(packageName).interceptType != 1;
                }
            } finally {
                // The cursor is null if the query or wrapper constructor threw, so it is closed
                // only when it was created.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            NotificationStore.logger.info("No intercept due to unclearable or foreground");
        }
        if (reasonNotToIntercept) {
            logger.info("We shouldn't intercept this notification from " + statusBarNotification.getPackageName());
        } else {
            logger.info("Intercepting this Notification " + statusBarNotification.getPackageName());
            // Failures while storing are logged and swallowed; the method still returns true, so
            // the caller still cancels the original and refreshes the summary.
            try {
                Notification notification = statusBarNotification.getNotification();
                String optString = statusBarNotification.getPackageName();
                // "android.title" and "android.text" are the standard Notification extras keys;
                // either may be missing, leaving the string null.
                CharSequence charSequence = notification.extras.getCharSequence("android.title");
                String stringTitle = null;
                if (charSequence != null) {
                    stringTitle = charSequence.toString();
                }
                String str = stringTitle;
                CharSequence charSequence2 = notification.extras.getCharSequence("android.text");
                String charSequence2ToString = null;
                if (charSequence2 != null) {
                    charSequence2ToString = charSequence2.toString();
                }
                String str2 = charSequence2ToString;
                int id = statusBarNotification.getId();
                PendingIntent contentIntent = notification.contentIntent;
                long when = statusBarNotification.getPostTime();
                // A null or empty title becomes the default resource string; the text may stay
                // null.
                if (TextUtils.isEmpty(str)) {
                    str = telsaRaListener.listenerService.getString(R.string.desc_default_noti_title);
                }
                String defaultTitle = str;
                // The returned id is the key under which the content intent is kept.
                int storedNotificationId = NotificationStore.storeNotification(telsaRaListener.listenerService, optString, id, defaultTitle, str2, when);
                logger.info("New Notification Id: " + storedNotificationId);
                if (contentIntent != null) {
                    NotificationDataManager notificationDataManager = telsaRaListener.dataManager;
                    String key = String.valueOf(storedNotificationId);
                    // Keyed by the stored id's decimal string, for example 42 becomes "42".
                    notificationDataManager.pendingIntents.remove(key);
                    notificationDataManager.pendingIntents.put(key, contentIntent);
                }

                // Lets other subscribers know a new notification has been stored.
                EventBus.getDefault().post(new JunkNotificationEvent());
            } catch (Exception e) {
                logger.error(null, e);
            }
        }
        return !reasonNotToIntercept;
    }


    /**
     * Called only from mainCallback on the main thread; does nothing while no summary has been
     * loaded yet.
     */
    public final void updateSummaryNotification() {
        logger.info("load junk notifications summary to update notification");

        if (junkSummary != null) {
            junkCount = junkSummary.junkCount;
            junkNotifications = junkSummary.junkNotifications;
            List<Bitmap> icons = junkSummary.icons;

            // Slots 1 to 3 take the first three bitmaps or null, and slot 4 shows the "more"
            // drawable only at four or more. Example: two icons fill slots 1 and 2 and clear slots
            // 3 and 4.
            if (icons != null) {
                try {
                    notificationView.setImageViewBitmap(R.id.iv_icon_1,
                            icons.size() >= 1 ? icons.get(0) : null);
                    notificationView.setImageViewBitmap(R.id.iv_icon_2,
                            icons.size() >= 2 ? icons.get(1) : null);
                    notificationView.setImageViewBitmap(R.id.iv_icon_3,
                            icons.size() >= 3 ? icons.get(2) : null);

                    if (icons.size() >= 4) {
                        notificationView.setImageViewResource(R.id.iv_icon_4, R.drawable.keep_img_noti_clean_notification_more);
                    } else {
                        notificationView.setImageViewBitmap(R.id.iv_icon_4, null);
                    }
                } catch (Exception e) {
                    logger.error(null, e);
                }
            }

            // With nothing intercepted the ongoing notification is removed rather than shown with
            // a zero count.
            if (CollectionUtils.isEmpty(junkNotifications)) {
                listenerService.stopForeground(true);
            } else {
                notificationView.setImageViewResource(R.id.iv_logo, R.drawable.keep_img_noti_clean_logo);
                notificationView.setTextColor(R.id.tv_desc, ContextCompat.getColor(listenerService,
                        R.color.th_dialog_title_text));
                notificationView.setTextViewText(R.id.tv_desc, listenerService.getString(R.string.desc_noti_title));
                notificationView.setTextColor(R.id.tv_count, 0xFFFA7055);
                notificationView.setTextViewText(R.id.tv_count, String.valueOf(junkCount));

                Intent intent = new Intent(listenerService, LandingActivity.class);
                intent.setAction("jump_feature");
                intent.putExtra("from_ui", "NotificationCleanerToolbar");
                intent.putExtra("to_feature", "notification_cleaner");
                // PendingIntent equality includes the request code, so a random code makes each
                // update create its own entry instead of matching an earlier one.
                int count = new Random().nextInt();
                int requestCode = count;
                // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions;
                // FLAG_UPDATE_CURRENT refreshes extras if an existing entry matches.
                android.app.PendingIntent pending = android.app.PendingIntent.getActivity(listenerService, requestCode, intent,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(listenerService, "notification_clean");
                // The clean button and a tap on the notification body open the same landing
                // intent.
                notificationView.setOnClickPendingIntent(R.id.btn_noti_clean, pending);
                builder
                        .setCustomContentView(notificationView)
                        .setSmallIcon(2131232168)
                        .setContentIntent(pending)
                        .setWhen(System.currentTimeMillis())
                        .setSound(null)
                        .setOngoing(true)
                        .setPriority(Notification.PRIORITY_MAX);
                builder.setWhen(System.currentTimeMillis());

                // The heads-up view is set only when this feature flag returns true.
                if(FeatureFlags.isHeadsUpEnabled()) {
                    builder.setCustomHeadsUpContentView(notificationView);
                }
                // Reusing one id means each call replaces the same ongoing notification; the first
                // call also moves the service into the foreground.
                listenerService.startForeground(18072_5, builder.build());
            }
        }
    }

    /**
     * Worker codes: 1 checks one posted notification, 2 rescans all active ones, 3 only reloads
     * the summary. Returning true marks each message handled.
     */
    public final Handler.Callback workerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    logger.info("Worker Thread received NOTIFICATION_POSTED");

                    StatusBarNotification statusBarNotification = (StatusBarNotification) message.obj;
                    // A posted notification is checked on the worker thread. If it is intercepted,
                    // the summary is reloaded there before the main thread is asked to redraw, so
                    // the redraw reads a summary that already includes this notification. Main
                    // message 1 cancels the posted one and refreshes the summary notification.
                    if (TelsaRaListener.shouldIntercept(TelsaRaListener.this, statusBarNotification)) {
                        junkSummary = JunkSummaryLoader.load(listenerService);
                        mainHandler.obtainMessage(message.what, message.obj).sendToTarget();
                    }
                    break;
                case 2:
                    logger.info("Worker Thread received NOTIFICATION_REFRESH");
                    try {
                        StatusBarNotification[] activeNotifications = listenerService.getActiveNotifications();
                        // A null or empty array sends nothing, so the summary is not reloaded or
                        // redrawn in that case.
                        if (activeNotifications != null && activeNotifications.length > 0) {
                            for (StatusBarNotification statusBarNotification1 : activeNotifications) {
                                if (TelsaRaListener.shouldIntercept(TelsaRaListener.this, statusBarNotification1)) {
                                    // Each intercepted notification gets only a cancel (main code
                                    // 0). Example: three active with two intercepted sends two
                                    // code 0 messages, then one code 2 after a single reload.
                                    mainHandler.obtainMessage(0, statusBarNotification1).sendToTarget();
                                }
                            }
                            junkSummary = JunkSummaryLoader.load(listenerService);
                            mainHandler.obtainMessage(2).sendToTarget();
                        }
                    } catch (Exception e) {
                        logger.error("Failed to get active notifications, e: ", e);
                    }
                    break;
                case 3:
                    // Reload without scanning, used after clean-complete events so the count
                    // drops.
                    junkSummary = JunkSummaryLoader.load(listenerService);
                    mainHandler.obtainMessage(3).sendToTarget();
                    break;
            }
            return true;
        }
    };

    /**
     * Main codes: 0 cancels only, 1 cancels and redraws, 2 and 3 only redraw. Returning false also
     * lets the Handler's own handleMessage run, which does nothing for a plain Handler.
     */
    public final Handler.Callback mainCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message message) {
            switch (message.what) {
                case 0:
                    cancelNotification((StatusBarNotification) message.obj);
                    break;
                case 1:
                    cancelNotification((StatusBarNotification) message.obj);
                    updateSummaryNotification();
                    break;
                case 2:
                    updateSummaryNotification();
                    break;
                case 3:
                    updateSummaryNotification();
                    break;
            }
            return false;
        }
    };

    /**
     * Delivered on the main thread, then handed to the worker so the summary reload stays off it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaComplete(CleanCompleteEvent telsaRaCompleteEvent) {
        logger.info("Receive Notification MireRia Event");
        workerHandler.obtainMessage(3).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaAllComplete(AllCleanCompleteEvent allCleanCompleteEvent) {
        logger.info("Receive Notification MireRia All Event");
        workerHandler.obtainMessage(3).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaDisabled(CleanDisabledEvent telsaRaDisabledEvent) {
        logger.info("Receive Disabled Event");
        // Only the summary notification is removed; stored data and the handlers are left as they
        // are.
        listenerService.stopForeground(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaEnabled(CleanEnabledEvent telsaRaEnabledEvent) {
        logger.info("Receive Enabled Event");
        // Enabling triggers the same full rescan as onStart.
        workerHandler.obtainMessage(2).sendToTarget();
    }
}

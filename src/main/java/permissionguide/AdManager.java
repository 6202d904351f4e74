/*
 * All state is static, so the receivers, the countdown and any screen can reach the one tip
 * without holding a reference. hide is the single teardown: it removes the view, cancels the
 * countdown, unregisters both receivers and nulls each field, so calling it again, or when nothing
 * is shown, does nothing.
 */
package permissionguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;

/**
 * The floating tip dot that a permission guide leaves on screen while the user is in the system
 * settings page (set up by CommonGuideDialogActivity.onStop). Tapping it opens the guide again;
 * it goes away when a screen of the app comes back, after three minutes, when the system dialogs
 * are closed (Home / Recents) or when the screen turns off.
 */
public final class AdManager {
    public static final Logger2 logger = Logger2.forClass(AdManager.class);

    /** Window type of the tip: an app overlay from Android 8, a phone-level window before. */
    public static final int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            : WindowManager.LayoutParams.TYPE_PHONE;

    public static View tipView;
    public static Timer timer;
    public static TimerTask countDownTask;
    public static BroadcastReceiver closeSystemDialogsReceiver;
    public static BroadcastReceiver screenOffReceiver;

    private AdManager() {
    }

    /** Which guide the tip opens again when tapped. */
    public static final class GuideConfig {
        public int sayWhat;
    }

    /** Handed to the tip's click listener by the guide that shows the tip. */
    public interface Listener {
    }

    /** Removes the tip when Home or Recents closes the system dialogs. */
    public static final class CloseSystemDialogsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only Home and Recents remove the tip; other reasons for closing system dialogs leave
            // it shown.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                hide(context);
            }
        }
    }

    /** Removes the tip when the screen turns off. */
    public static final class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            hide(context);
        }
    }

    /**
     * Takes the tip off the screen, stops its countdown and unregisters its receivers. Does
     * nothing when no tip is shown.
     */
    public static synchronized void hide(Context context) {
        // Taken before the thread check so the posted call gets the application context, not the
        // caller's.
        Context appContext = context.getApplicationContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The countdown fires on the Timer's thread; the window may only be changed on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(() -> hide(appContext));
            // The main-thread pass does all the work; this pass stops here.
            return;
        }
        if (tipView != null) {
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // A failed removal is only logged; tipView is still cleared so later calls do not
                // try again.
                try {
                    windowManager.removeView(tipView);
                } catch (Exception e) {
                    logger.log("TipIndicator remove tip dot failed", e);
                }
            }
            tipView = null;
        }
        if (countDownTask != null) {
            // Cancelled so a pending countdown cannot fire hide again after this teardown.
            countDownTask.cancel();
            countDownTask = null;
        }
        if (closeSystemDialogsReceiver != null) {
            // Each receiver is unregistered and nulled separately, so one that was never set is
            // skipped.
            unregister(appContext, closeSystemDialogsReceiver);
            closeSystemDialogsReceiver = null;
        }
        if (screenOffReceiver != null) {
            unregister(appContext, screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    /**
     * Unregistering a receiver the context does not hold throws IllegalArgumentException; catching
     * it keeps the rest of hide running.
     */
    private static void unregister(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            logger.log("TipIndicator receiver was not registered", e);
        }
    }
}

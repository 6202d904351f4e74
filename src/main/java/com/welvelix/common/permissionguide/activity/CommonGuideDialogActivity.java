/*
 * Shows a bottom-dialog guide that tells the user how to turn on a system setting, and may leave a
 * floating tip indicator when the user leaves. showWithCode and showWithMessage build the launch
 * intent and post a runnable with it to the main looper 500 ms later. onCreate turns either a
 * SayWhat code or a raw message into text plus an optional custom layout for
 * CommonGuideBottomDialogView. onStart calls AdManager.hide. onStop, when ShowTipIndicator allows,
 * adds a tip view to the window manager, schedules a three-minute timer task and registers two
 * broadcast receivers. All of this state is kept in AdManager's static fields. Back presses are
 * swallowed for the activity's lifetime.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.location.a_2;
import androidx.media3.exoplayer.video.e_2;

import permissionguide.AdManager;
import permissionguide.ContextTimerTask;
import permissionguide.PermissionHelper;
import permissionguide.GuideDialogClickListener;

import ui.dispatch.DispatchRunnable;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.permissionguide.view.CommonGuideBottomDialogView;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;

public class CommonGuideDialogActivity extends AppCompatActivity {
    public static final int DEFAULT_SAY_WHAT = 0;

    public static void showWithCode(int sayWhat, Context context) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context can keep the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("SayWhat", sayWhat);
        // -1 is passed on to inflateCustomLayout. For some codes onCreate supplies a default
        // layout when that returns null.
        intent.putExtra("LayoutResId", -1);
        (new Handler(Looper.getMainLooper())).postDelayed(new a_2(24, context, intent), 500L);
    }

    /**
     * No SayWhat extra is set, so onCreate reads -1 and takes the raw-message branch.
     */
    public static void showWithMessage(Context context, String message) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("Message", message);
        intent.putExtra("ShowTipIndicator", true);
        intent.putExtra("LayoutResId", -1);
        (new Handler(Looper.getMainLooper())).postDelayed(new e_2(29, context, intent), 500L);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide fades in when opened, while finish removes it with no exit animation.
        overridePendingTransition(R.anim.guide_dialog_fade_in, 0);

        setContentView(R.layout.activity_common_guide_dialog);
        final CommonGuideBottomDialogView commonGuideDialogView = findViewById(R.id.v_common_guide_bottom_dialog);
        commonGuideDialogView.setOnPrimaryButtonClicked(new DispatchRunnable(this, 0));
        final String message;
        // A negative or missing SayWhat selects the raw-message path. For example, showWithCode(2,
        // ctx) puts 2 here and takes case 2, which formats the auto-start text.
        int sayWhat = getIntent().getIntExtra("SayWhat", -1);
        int layoutResId = getIntent().getIntExtra("LayoutResId", -1);
        if (sayWhat < 0) {
            message = getIntent().getStringExtra("Message");
            // An empty message finishes the activity at once. onCreate still goes on to register
            // the back callback below.
            if (TextUtils.isEmpty(message)) {
                finish();
            } else {
                commonGuideDialogView.showContent(commonGuideDialogView.inflateCustomLayout(layoutResId), message);
            }
        } else {
            // The provider's description is used as the app name in the formatted messages.
            final String appName = PermissionHelper.getInstance().getProvider().getDescription();
            View customLayout = commonGuideDialogView.inflateCustomLayout(layoutResId);

            // Several codes share text: 1, 3, 16, 18 and 129 all use the find-and-enable message,
            // and 20 and 21 use the same message. Any unlisted code, such as 5, falls to default
            // and shows an empty message, but the dialog is still shown.
            switch (sayWhat) {
                case 0:
                    message = commonGuideDialogView.getString(R.string.th_dialog_msg_bind_notification, appName);
                    break;
                case 1:
                case 3:
                case 16:
                case 18:
                case 129:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_find_and_enable, appName);
                    // A default guide layout is inflated only when none came from LayoutResId, so
                    // a caller-supplied layout always wins.
                    if (customLayout == null) {
                        customLayout = LayoutInflater.from(commonGuideDialogView.getContext()).inflate(R.layout.view_find_app_and_enable_guide, null);
                    }
                    break;
                case 2:
                    String autoStart = commonGuideDialogView.getString(R.string.autostart);
                    message = commonGuideDialogView.getString(R.string.dialog_msg_how_to_enable_auto_start, autoStart);
                    break;
                case 4:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_single_option_enable);
                    break;
                case 17:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_find_and_disable, appName);
                    break;
                case 19:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_huawei_how_to_enable_camera);
                    break;
                case 20:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_huawei_how_to_allow_background_running_and_auto_start, appName);
                    break;
                case 21:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_huawei_how_to_allow_background_running_and_auto_start, appName);
                    break;
                case 32:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_miui_how_to_allow_float_window);
                    break;
                case 33:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_miui_how_to_allow_float_window_on_lock_screen);
                    break;
                case 34:
                    String backgroundStart = commonGuideDialogView.getString(R.string.permission_item_background_start);
                    message = commonGuideDialogView.getString(R.string.dialog_msg_miui_how_to_allow_enable_permission, backgroundStart);
                    break;
                case 35:
                    String shortcut = commonGuideDialogView.getString(R.string.create_shortcut);
                    message = commonGuideDialogView.getString(R.string.dialog_msg_miui_how_to_allow_enable_permission, shortcut);
                    break;
                case 36:
                    String floatingNtf = commonGuideDialogView.getString(R.string.floating_notification);
                    message = commonGuideDialogView.getString(R.string.dialog_msg_find_and_enable, floatingNtf);
                    break;
                case 37:
                    String strategy = commonGuideDialogView.getString(R.string.power_strategy);
                    String no = commonGuideDialogView.getString(R.string.no_limit);
                    message = commonGuideDialogView.getString(R.string.dialog_msg_tap_and_tap, strategy, no);
                    break;
                case 38:
                    final String in_lock = commonGuideDialogView.getString(R.string.permission_item_notification_in_lock);
                    message = commonGuideDialogView.getString(R.string.dialog_msg_miui_how_to_allow_enable_permission, in_lock);
                    break;
                case 39:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_miui_how_to_ignore_battery_optimization);
                    // As with the find-and-enable codes, this default layout applies only when
                    // LayoutResId produced no view.
                    if (customLayout == null) {
                        customLayout = LayoutInflater.from(commonGuideDialogView.getContext()).inflate(R.layout.view_miui_ignore_battery_guide, null);
                    }
                    break;
                case 48:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_oppo_how_to_allow_float_window, appName);
                    break;
                case 49:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_oppo_how_to_enable_auto_start, appName);
                    break;
                case 50:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_oppo_how_to_enable_call, appName);
                    break;
                case 64:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_vivo_how_to_allow_float_window, appName);
                    break;
                case 65:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_vivo_how_to_enable_auto_start, appName);
                    break;
                case 66:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_vivo_how_to_allow_float_window_on_lock_screen, appName);
                    break;
                case 80:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_samsung_s8_how_to_enable_background_running, appName);
                    break;
                case 81:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_samsung_other_how_to_enable_background_running, appName);
                    break;
                case 128:
                    message = commonGuideDialogView.getString(R.string.dialog_msg_oneplus_how_to_allow_background_running, appName);
                    break;
                default:
                    message = "";
            }

            commonGuideDialogView.showContent(customLayout, message);
        }

        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed. Meanwhile back presses do nothing, and the guide closes through its primary
        // button or finish.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(true));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, before onStop may add an indicator again.
        AdManager.hide(this);
    }

    @Override
    public final void onStop() {
        // A message-only launch has no SayWhat, so -1 is stored in the config.
        int sayWhat = getIntent().getIntExtra("SayWhat", -1);
        // Defaults to true. Launches from showWithCode, which never set this extra, also get the
        // indicator.
        boolean showTipIndicator = getIntent().getBooleanExtra("ShowTipIndicator", true);
        if (showTipIndicator) {
            final AdManager.GuideConfig adConfig = new AdManager.GuideConfig();
            adConfig.sayWhat = sayWhat;
            TipIndicatorListener listener = new TipIndicatorListener();
            Logger2 logger = AdManager.logger;
            Context applicationContext = getApplicationContext();
            // "window" is the value of Context.WINDOW_SERVICE; the application context is used so
            // the view outlives this activity.
            WindowManager windowManager = (WindowManager) applicationContext.getSystemService("window");
            // Show a floating tip indicator
            if (windowManager != null && AdManager.tipView == null) {
                AdManager.tipView = View.inflate(applicationContext, R.layout.view_tip_indicator, null);
                AdManager.tipView.setOnClickListener(new GuideDialogClickListener(applicationContext, listener, adConfig));
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2);
                params.flags = 1320;
                params.format = -3;
                // -2 is WRAP_CONTENT for both dimensions; the window type comes from
                // AdManager.windowType.
                params.width = -2;
                params.height = -2;
                params.gravity = 8388629;
                params.type = AdManager.windowType;
                try {
                    windowManager.addView(AdManager.tipView, params);
                } catch (Exception e) {
                    // On failure the view is cleared so a later onStop can try again. The
                    // countdown and receiver registration below still run.
                    AdManager.tipView = null;
                    logger.log("TipIndicator show tip dot failed", e);
                }
                // One Timer is created lazily and shared through the static field across all
                // indicators.
                if (AdManager.timer == null) {
                    AdManager.timer = new Timer();
                }
                try {
                    // Any earlier countdown is cancelled, so only the newest task stays pending.
                    TimerTask countDownTask = AdManager.countDownTask;
                    if (countDownTask != null) {
                        countDownTask.cancel();
                    }
                    ContextTimerTask timerTask = new ContextTimerTask(applicationContext);
                    AdManager.countDownTask = timerTask;
                    // 180000 ms is three minutes. If scheduling throws, for example on a cancelled
                    // timer, AdManager.hide is called on the application context instead.
                    AdManager.timer.schedule(timerTask, 180000L);
                } catch (Exception e) {
                    AdManager.hide(applicationContext);
                    logger.log("TipIndicator startCountDown failed", e);
                }
                // Both receivers are registered on the application context and kept in static
                // fields. Each new indicator replaces the stored references.
                AdManager.closeSystemDialogsReceiver = new AdManager.CloseSystemDialogsReceiver();
                IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                applicationContext.registerReceiver(AdManager.closeSystemDialogsReceiver, filter);
                AdManager.screenOffReceiver = new AdManager.ScreenOffReceiver();
                IntentFilter screenOffFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
                applicationContext.registerReceiver(AdManager.screenOffReceiver, screenOffFilter);
            }
        }

        // The superclass call comes last, after the indicator setup.
        super.onStop();
    }

    /**
     * An AdManager.Listener with no overrides, handed to the tip view's click listener.
     */
    public static final class TipIndicatorListener implements AdManager.Listener {
    }
}

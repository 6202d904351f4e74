/*
 * Builds the app-lock settings screen as three lists of rows and turns each row change into a
 * stored setting. onCreate gives every row an integer id and reads the "app_lock" preferences to
 * set each toggle's starting state. The shared toggleListener later switches on that id to save
 * the new value, either through an AppLockManager setter or by writing "app_lock" directly and
 * then calling ConfigChangeController.sendConfigChanged. onStart runs each time the screen comes
 * back into view and uses the stored lock type to show either the pattern-path row or the
 * random-keyboard row. Row id 1 also starts or stops the monitor service, so the stored enabled
 * flag and the monitoring state change together.
 */
package ora.lib.applock.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.media3.exoplayer.offline.g_2;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.a_2.a.b.a.d_2;
import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import fingerprint.FingerprintHelper;

import java.util.ArrayList;

import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import app.lock.AppLockManager;

import lockcore.LockManagerProvider;

import logging.Logger2;

import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.service.AppLockMonitorService;

import app.core.ForegroundServiceStarter;

public class AppLockSettingsActivity extends BaseLockActivity {
    public static final Logger2 logger = new Logger2("AppLockSettingsActivity");
    /**
     * Settings store used by the setters for ids 102, 103 and 201; its mAppContext also supplies
     * the preferences written for the fingerprint and vibration rows.
     */
    public AppLockManager appLockManager;
    /**
     * Second manager, fetched separately in onCreate. Row 1 uses it to start monitoring and takes
     * its context to build the stop intent.
     */
    public lockcore.AppLockManager lockMonitorManager;
    /**
     * Kept as a field so onStart can show or hide the row and reload its switch after the lock
     * type changes.
     */
    public ToggleListItemView patternPathItem;
    /**
     * Counterpart of patternPathItem. It is visible only when the stored lock type is 2, the type
     * that startResetPassword sends to the PIN screen.
     */
    public ToggleListItemView randomKeyboardItem;
    /**
     * Click listener shared by the two text rows, ids 101 (change password) and 104 (security
     * question); the toggle rows do not use it.
     */
    public final g_2 itemClickListener = new g_2(this, 17);
    /**
     * One handler for every toggle row. It tells rows apart only by the id given to each
     * ToggleListItemView in onCreate, so a new row needs both a new id there and a matching branch
     * here. Ids with no branch reach the switch's default and are ignored.
     */
    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        // z is the switch's new state. Example: turning the vibration row off passes i=203 and
        // z=false, which stores vibration_feedback_enabled=false and then calls sendConfigChanged
        // with 15.
        @Override
        public final void onToggleChanged(int i, boolean z) {
            SharedPreferences.Editor edit;
            SharedPreferences.Editor edit3;
            SharedPreferences.Editor edit4;
            // Id 1 is the master switch. The stored enabled flag is updated first, and then
            // monitoring is started or stopped to match it.
            if (i == 1) {
                lockcore.AppLockManager appLockController = lockcore.AppLockManager.getInstance(AppLockSettingsActivity.this);
                appLockController.setLockEnabled(z);
                if (z) {
                    AppLockSettingsActivity.this.lockMonitorManager.startMonitor();
                    return;
                }
                // Turning the lock off calls no stop method. It sends an Intent with action
                // "stop_monitor" to AppLockMonitorService through ForegroundServiceStarter, built
                // on the lockcore manager's context.
                lockcore.AppLockManager appLockController2 = AppLockSettingsActivity.this.lockMonitorManager;
                Context context = appLockController2.context;
                Intent intent = new Intent(context, AppLockMonitorService.class);
                intent.setAction("stop_monitor");
                ForegroundServiceStarter.getInstance(context).startServiceInternal(intent, false, false,
                        new androidx.constraintlayout.core.state.h_2(24));
                return;
            }
            // These nested ifs route 102 to the hide-pattern-path setter, 103 to the
            // random-keyboard setter and 105 to the fingerprint preference. Every other id falls
            // through to the switch.
            if (i != 102) {
                if (i != 103) {
                    if (i != 105) {
                        switch (i) {
                            case 201:
                                AppLockSettingsActivity.this.appLockManager.setDelayLockEnabled(z);
                                return;
                            case 202:
                                // Id 202 writes the new-app hint flag through the activity's own
                                // preferences and, unlike 105 and 203, sends no config change.
                                SharedPreferences sharedPreferences = AppLockSettingsActivity.this.getSharedPreferences("app_lock", 0);
                                // A null preferences object leaves the editor null, so the change
                                // is dropped without an error.
                                if (sharedPreferences == null) {
                                    edit4 = null;
                                } else {
                                    edit4 = sharedPreferences.edit();
                                }
                                if (edit4 != null) {
                                    edit4.putBoolean("lock_new_apps_hint_enabled", z);
                                    edit4.apply();
                                    return;
                                } else {
                                    return;
                                }
                            case 203:
                                // Fingerprint (105) and vibration (203) write through the
                                // manager's mAppContext. sendConfigChanged runs only after apply()
                                // and only when an editor was obtained, with 15 here and 7 for
                                // fingerprint.
                                Context applicationContext2 = AppLockSettingsActivity.this.appLockManager.mAppContext;
                                SharedPreferences sharedPreferences2 = applicationContext2.getSharedPreferences("app_lock", 0);
                                if (sharedPreferences2 == null) {
                                    edit3 = null;
                                } else {
                                    edit3 = sharedPreferences2.edit();
                                }
                                if (edit3 != null) {
                                    edit3.putBoolean("vibration_feedback_enabled", z);
                                    edit3.apply();
                                    ConfigChangeController.sendConfigChanged(15, applicationContext2);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    Context applicationContext3 = AppLockSettingsActivity.this.appLockManager.mAppContext;
                    SharedPreferences sharedPreferences3 = applicationContext3.getSharedPreferences("app_lock", 0);
                    if (sharedPreferences3 == null) {
                        edit = null;
                    } else {
                        edit = sharedPreferences3.edit();
                    }
                    if (edit != null) {
                        edit.putBoolean("fingerprint_unlock_enabled", z);
                        edit.apply();
                        ConfigChangeController.sendConfigChanged(7, applicationContext3);
                        return;
                    }
                    return;
                }
                AppLockSettingsActivity.this.appLockManager.setRandomPasswordKeyboardEnabled(z);
                return;
            }
            AppLockSettingsActivity.this.appLockManager.setHidePatternPathEnabled(z);
        }

        // Returns true for every id and every state, so no toggle is treated differently at this
        // step.
        @Override
        public final boolean interceptToggle(int i, boolean z) {
            return true;
        }
    };

    /**
     * Dialog whose custom view holds two choices, v_pattern and v_pin, each with its own click
     * handler. The title comes from dialog_title_choose_lock_type.
     */
    public static class ChooseLockTypeDialog extends ThinkDialogFragment.ActivityDialogFragment<AppLockSettingsActivity> {
        public static final int DEFAULT_ARG;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            View inflate = View.inflate(getContext(), R.layout.dialog_choose_applock_type, null);
            inflate.findViewById(R.id.v_pattern).setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 15));
            inflate.findViewById(R.id.v_pin).setOnClickListener(new j_2(this, 9));
            ThinkDialogFragment.Builder a_2Var = new ThinkDialogFragment.Builder(getContext());
            a_2Var.setTitle(R.string.dialog_title_choose_lock_type);
            // customView is assigned on the builder before create(), so the built dialog contains
            // the inflated layout.
            a_2Var.customView = inflate;
            return a_2Var.create();
        }

        static {
            DEFAULT_ARG = 0;
        }
    }

    /**
     * Opens the lock-setup screen for the given lock type in reset mode, with to_reset=true. Type
     * 1 goes to ChooseLockPatternActivity and type 2 to ChooseLockPinActivity. Any other value
     * starts nothing and only logs a debug line; for example, 3 just logs "Unexpected lockType:
     * 3".
     */
    public static void startResetPassword(AppLockSettingsActivity appLockSettingsActivity, int i) {
        if (i == 1) {
            Intent intent = new Intent(appLockSettingsActivity, ChooseLockPatternActivity.class);
            intent.putExtra("to_reset", true);
            startActivitySafely(appLockSettingsActivity, intent);
        } else if (i == 2) {
            Intent intent2 = new Intent(appLockSettingsActivity, ChooseLockPinActivity.class);
            intent2.putExtra("to_reset", true);
            startActivitySafely(appLockSettingsActivity, intent2);
        } else {
            logger.d(android.support.v4.media.b_2.l("Unexpected lockType: ", i), null);
        }
    }

    /**
     * Builds three ThinkLists: tl_main with the master switch, tl_security with password and
     * lock-style rows, and tl_advanced with behaviour rows. Each toggle's starting state is read
     * once here; only the pattern-path and random-keyboard rows are read again later, in onStart.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_applock_settings);
        // Both managers must be assigned before any toggle can fire, because the listener reads
        // these fields.
        this.appLockManager = AppLockManager.getInstance(this);
        this.lockMonitorManager = lockcore.AppLockManager.getInstance(this);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitleRes(com.ironsource.sdk.mediation.R.string.settings);
        configure.setLeftButton(new d_2(this, 14));
        configure.refresh();
        ArrayList arrayList = new ArrayList();
        SharedPreferences sharedPreferences;
        // The same pattern is used for the toggles below: the third argument is the stored flag,
        // and a null preferences object gives false. So the lock, pattern-path, random-keyboard,
        // fingerprint and delay-lock rows start off when nothing is stored.
        ToggleListItemView a_2Var = new ToggleListItemView(getString(R.string.enable), this, (sharedPreferences = getSharedPreferences("app_lock", 0)) != null && sharedPreferences.getBoolean("lock_enabled", false), 1);
        a_2Var.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(a_2Var);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ItemAdapter(arrayList));
        ArrayList arrayList2 = new ArrayList();
        ListItemView textOperationItemView = new TextOperationItemView(this, 101, getString(R.string.item_text_change_password));
        textOperationItemView.setThinkItemClickListener(this.itemClickListener);
        arrayList2.add(textOperationItemView);
        SharedPreferences sharedPreferences1;
        // The pattern-path and random-keyboard rows are both always added here. onStart then hides
        // whichever one does not fit the current lock type.
        ToggleListItemView a_2Var2 = new ToggleListItemView(getString(R.string.item_text_hidden_lock_pattern_path), this, (sharedPreferences1 = getSharedPreferences("app_lock", 0)) != null && sharedPreferences1.getBoolean("hide_pattern_path_enabled", false), 102);
        a_2Var2.setComment(getString(R.string.item_comment_hidden_lock_pattern_path));
        a_2Var2.setToggleButtonClickListener(this.toggleListener);
        this.patternPathItem = a_2Var2;
        arrayList2.add(a_2Var2);
        SharedPreferences sharedPreferences2;
        ToggleListItemView a_2Var3 = new ToggleListItemView(getString(R.string.item_text_random_password_keyboard), this, (sharedPreferences2 = getSharedPreferences("app_lock", 0)) != null && sharedPreferences2.getBoolean("random_password_keyboard_enabled", false), 103);
        a_2Var3.setComment(getString(R.string.item_comment_random_password_keyboard));
        a_2Var3.setToggleButtonClickListener(this.toggleListener);
        this.randomKeyboardItem = a_2Var3;
        arrayList2.add(a_2Var3);
        ListItemView textOperationItemView2 = new TextOperationItemView(this, 104, getString(R.string.item_text_security_question));
        textOperationItemView2.setThinkItemClickListener(this.itemClickListener);
        arrayList2.add(textOperationItemView2);
        // The fingerprint row is added only when the hardware is detected and at least one
        // fingerprint is enrolled.
        FingerprintHelper fingerprintHelper = LockManagerProvider.getInstance(this).fingerprintHelper;
        FingerprintManagerCompat fingerprintManagerCompat = fingerprintHelper.fingerprintManager;
        boolean hardwareDetected;
        // An exception from the hardware check is logged and counts as no hardware. Because of &&,
        // hasEnrolledFingerprints is then not called.
        try {
            hardwareDetected = fingerprintManagerCompat.isHardwareDetected();
        } catch (Exception e) {
            FingerprintHelper.LOG.d(null, e);
            hardwareDetected = false;
        }
        if (hardwareDetected && fingerprintManagerCompat.hasEnrolledFingerprints()) {
            SharedPreferences sharedPreferences3;
            ToggleListItemView a_2Var4 = new ToggleListItemView(getString(R.string.item_text_fingerprint_unlock), this, (sharedPreferences3 = getSharedPreferences("app_lock", 0)) != null && sharedPreferences3.getBoolean("fingerprint_unlock_enabled", false), 105);
            a_2Var4.setToggleButtonClickListener(this.toggleListener);
            arrayList2.add(a_2Var4);
        }
        ((ThinkList) findViewById(R.id.tl_security)).setAdapter(new ItemAdapter(arrayList2));
        ArrayList arrayList3 = new ArrayList();
        SharedPreferences sharedPreferences4;
        ToggleListItemView a_2Var5 = new ToggleListItemView(getString(R.string.item_text_delay_lock), this, (sharedPreferences4 = getSharedPreferences("app_lock", 0)) != null && sharedPreferences4.getBoolean("delay_lock_enabled", false), 201);
        a_2Var5.setComment(getString(R.string.item_comment_delay_lock));
        a_2Var5.setToggleButtonClickListener(this.toggleListener);
        arrayList3.add(a_2Var5);
        SharedPreferences sharedPreferences5;
        // The new-app hint row, and the vibration row below, use == null || getBoolean(..., true).
        // Unlike the other rows, they start on when no value is stored or there are no
        // preferences.
        ToggleListItemView a_2Var6 = new ToggleListItemView(getString(R.string.item_text_lock_new_app_tip), this, (sharedPreferences5 = getSharedPreferences("app_lock", 0)) == null || sharedPreferences5.getBoolean("lock_new_apps_hint_enabled", true), 202);
        a_2Var6.setToggleButtonClickListener(this.toggleListener);
        arrayList3.add(a_2Var6);
        // The vibration row appears only if a Vibrator service exists and reports vibration
        // hardware.
        Vibrator vibrator = (Vibrator) getSystemService("vibrator");
        if (vibrator != null && vibrator.hasVibrator()) {
            SharedPreferences sharedPreferences6;
            ToggleListItemView a_2Var7 = new ToggleListItemView(getString(R.string.item_text_vibration_feedback), this, (sharedPreferences6 = getSharedPreferences("app_lock", 0)) == null || sharedPreferences6.getBoolean("vibration_feedback_enabled", true), 203);
            a_2Var7.setToggleButtonClickListener(this.toggleListener);
            arrayList3.add(a_2Var7);
        }
        ((ThinkList) findViewById(R.id.tl_advanced)).setAdapter(new ItemAdapter(arrayList3));
    }

    /**
     * Runs each time the screen returns, so after a password reset or a lock-type change only the
     * row that matches lock_type is shown, with its switch reloaded from storage. Visibility 0
     * shows a row and 8 removes it from the layout (View.VISIBLE and View.GONE). Example:
     * lock_type 2 hides the pattern-path row and shows the random-keyboard row set from
     * random_password_keyboard_enabled. Missing preferences fall back to type 1, and a type other
     * than 1 or 2 changes neither row.
     */
    @Override
    public final void onStart() {
        super.onStart();
        int i = 1;
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", 0);
        if (sharedPreferences != null) {
            i = sharedPreferences.getInt("lock_type", 1);
        }
        if (i == 1) {
            this.patternPathItem.setVisibility(0);
            ToggleListItemView a_2Var = this.patternPathItem;
            SharedPreferences sharedPreferences2 = getSharedPreferences("app_lock", 0);
            boolean z = false;
            if (sharedPreferences2 != null) {
                z = sharedPreferences2.getBoolean("hide_pattern_path_enabled", false);
            }
            a_2Var.setToggleButtonStatus(z);
            this.randomKeyboardItem.setVisibility(8);
        } else if (i == 2) {
            this.patternPathItem.setVisibility(8);
            this.randomKeyboardItem.setVisibility(0);
            ToggleListItemView a_2Var2 = this.randomKeyboardItem;
            SharedPreferences sharedPreferences3 = getSharedPreferences("app_lock", 0);
            boolean z2 = false;
            if (sharedPreferences3 != null) {
                z2 = sharedPreferences3.getBoolean("random_password_keyboard_enabled", false);
            }
            a_2Var2.setToggleButtonStatus(z2);
        }
    }

    /**
     * Logs a fixed marker line and then starts the intent. A null intent returns after the log
     * line without starting anything.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

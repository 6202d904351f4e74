/*
 * Settings screen for the clipboard feature. Three toggles read their starting state from the
 * "clipboard_manager" preferences and write changes back through one shared listener. Item ids 1,
 * 2 and 3 link each toggle to its key: monitoring enabled, change notification, and privacy
 * reminder. Switching monitoring also starts or stops ClipboardMonitor at once, and every change
 * sends an enable or disable analytics event. The list screen reads the same monitoring key in
 * onStart to decide whether to show its enable prompt.
 */
package ora.lib.clipboardmanager.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import analytics.Analytics;
import app.base.BaseActivity;
import app.clipboard.listeners.CloseSettingsActivityListener;
import app.ui.listitem.ItemAdapter;

import clean.master.antivirus.battery.ora.R;

import clipboard.monitor.ClipboardMonitor;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

public class ClipboardManagerSettingsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clipboard_manager_settings);

        // The title bar gets only the settings title and a back button.
        TitleBar.Configure titleBarConfigure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        titleBarConfigure.setTitleRes(com.ironsource.sdk.mediation.R.string.settings);
        titleBarConfigure.setLeftButton(new CloseSettingsActivityListener(this));
        titleBarConfigure.refresh();

        // Raw ArrayList holding the three toggle views in display order.
        ArrayList items = new ArrayList<>();
        // Defaults to true when the key is unset, the same default
        // ClipboardManagerActivity.onStart uses, so both screens agree before the user changes
        // anything.
        SharedPreferences sharedPreferences = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        ToggleListItemView item2 = new ToggleListItemView(getString(R.string.text_monitor_clipboard),
                this, sharedPreferences == null ? true
                : sharedPreferences.getBoolean("clipboard_manager_enabled", true), 1);
        item2.setToggleButtonClickListener(toggleListener);
        items.add(item2);
        SharedPreferences sharedPreferences1 = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // Change notifications default to off, unlike the other two toggles.
        ToggleListItemView item3 = new ToggleListItemView(getString(R.string.text_clipboard_change_notification),
                this, sharedPreferences1 == null ? false
                : sharedPreferences1.getBoolean("clipboard_change_notification_enabled", false), 2);
        item3.setToggleButtonClickListener(toggleListener);
        items.add(item3);
        SharedPreferences sharedPreferences2 = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // The privacy reminder defaults to on.
        ToggleListItemView toggleItem = new ToggleListItemView(getString(R.string.text_clipboard_privacy_reminder),
                this, sharedPreferences2 != null
                ? sharedPreferences2.getBoolean("clipboard_privacy_reminder_enabled", true) : true, 3);
        toggleItem.setToggleButtonClickListener(toggleListener);
        items.add(toggleItem);
        ItemAdapter adapter = new ItemAdapter(items);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(adapter);
    }

    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public final void onToggleChanged(int itemId, boolean newState) {
            Context context = ClipboardManagerSettingsActivity.this;
            Analytics analytics;
            // itemId is the id each toggle was built with. An id other than 1, 2 or 3 matches no
            // case and changes nothing.
            switch (itemId) {
                case 1: {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    // editor stays null only if no preferences object was returned. In that case
                    // nothing is stored, but the monitor and analytics steps still run.
                    if (sharedPreferences == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("clipboard_manager_enabled", newState);
                        editor.apply();
                    }
                    // Monitoring is stopped directly here. If the monitor is flagged as monitoring
                    // and has a ClipboardManager, its listener is removed and isMonitoring is
                    // cleared; without a manager the flag stays true.
                    if (newState) {
                        ClipboardMonitor.getInstance(context).startMonitoring();
                    } else {
                        ClipboardMonitor monitor = ClipboardMonitor.getInstance(context);
                        if (monitor.isMonitoring) {
                            ClipboardManager clipboardManager = monitor.clipboardManager;
                            if (clipboardManager != null) {
                                clipboardManager.removePrimaryClipChangedListener(monitor.clipChangedListener);
                                monitor.isMonitoring = false;
                            }
                        }
                    }
                    // Event names pair up per toggle; for example, switching item 1 off sends
                    // "disable_clipboard_manager".
                    analytics = Analytics.getInstance();
                    if (newState) {
                        analytics.sendEvent("enable_clipboard_manager", null);
                    } else {
                        analytics.sendEvent("disable_clipboard_manager", null);
                    }
                    break;
                }
                // The notification toggle only stores its flag and logs the change; nothing is
                // started or stopped here.
                case 2: {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    if (sharedPreferences == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("clipboard_change_notification_enabled", newState);
                        editor.apply();
                    }
                    analytics = Analytics.getInstance();
                    if (newState) {
                        analytics.sendEvent("enable_clipboard_change_notify", null);
                    } else {
                        analytics.sendEvent("disable_clipboard_change_notify", null);
                    }
                    break;
                }
                // The privacy reminder likewise only stores its flag and logs the change.
                case 3: {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    if (sharedPreferences == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("clipboard_privacy_reminder_enabled", newState);
                        editor.apply();
                    }
                    analytics = Analytics.getInstance();
                    if (newState) {
                        analytics.sendEvent("enable_clipboard_privacy_reminder", null);
                    } else {
                        analytics.sendEvent("disable_clipboard_privacy_reminder", null);
                    }
                    break;
                }
            }
        }

        @Override
        public final boolean interceptToggle(int itemId, boolean newState) {
            // Returns true for every item and every state.
            return true;
        }
    };
}

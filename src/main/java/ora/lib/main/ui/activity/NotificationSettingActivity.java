/*
 * Lets the user switch individual notification reminders on and off, and records each change.
 * onCreate builds three lists: a single toolbar row whose on/off text is filled in by onStart, an
 * alerts list, and a feature-reminders list of toggle rows. Each toggle row carries an integer id
 * and shares toggleListener, which maps that id to a boolean key in the "notification_reminder"
 * preferences and to a label sent with an analytics event. The ids used when building rows must
 * match the cases in onToggleChanged, or a toggle is reported as "Unknown Type" and nothing is
 * stored.
 */
package ora.lib.main.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.media3.exoplayer.offline.g_2;

import clean.master.antivirus.battery.ora.R;

import app.main.BackClickListener;
import app.notification.NotificationPrefs;
import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.remoteconfig.AppConfig;

import analytics.Analytics;

import app.toolbar2.ToolbarPreferences;

import app.base.BaseActivity;

import presenter.DeveloperPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NotificationSettingActivity extends BaseActivity<DeveloperPresenter> {
    public static final int NONE = 0;
    /**
     * Adapter for the toolbar list, kept as a field because onStart searches its items for the row
     * with id 99, so onCreate must assign it first.
     */
    public ItemAdapter toolbarAdapter;
    /**
     * Attached in onCreate as the click listener of the toolbar row; it is built with this
     * activity and the constant 22.
     */
    public final g_2 itemClickListener = new g_2(this, 22);
    /**
     * One listener instance is shared by every toggle row on the screen; the rows are told apart
     * only by the id passed to each callback.
     */
    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public boolean interceptToggle(int id, boolean isOn) {
            return true;
        }

        @Override
        public void onToggleChanged(int id, boolean isOn) {
            String str;
            Context context = NotificationSettingActivity.this;
            // Shared by every case except 101, which uses its own editorEdit; only one case runs
            // per call, so editor is still null when each case starts.
            SharedPreferences.Editor editor = null;
            switch (id) {
                case 101: {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
                    SharedPreferences.Editor editorEdit = sharedPreferences != null ? sharedPreferences.edit() : null;
                    if (editorEdit != null) {
                        editorEdit.putBoolean("remind_app_install_enabled", isOn);
                        editorEdit.apply();
                    }
                    str = "App Install";
                    break;
                }
                case 102: {
                    SharedPreferences sharedPreferences2 = context.getSharedPreferences("notification_reminder", 0);
                    if (sharedPreferences2 != null) {
                        editor = sharedPreferences2.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("remind_app_uninstall_enabled", isOn);
                        editor.apply();
                    }
                    str = "App Uninstall";
                    break;
                }
                case 103: {
                    SharedPreferences sharedPreferences3 = context.getSharedPreferences("notification_reminder", 0);
                    if (sharedPreferences3 != null) {
                        editor = sharedPreferences3.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("remind_wifi_security_scan_enabled", isOn);
                        editor.apply();
                    }
                    str = "Wifi Security";
                    break;
                }
                case 104: {
                    SharedPreferences sharedPreferences4 = context.getSharedPreferences("notification_reminder", 0);
                    if (sharedPreferences4 != null) {
                        editor = sharedPreferences4.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("remind_battery_info_enabled", isOn);
                        editor.apply();
                    }
                    str = "Battery Info";
                    break;
                }
                // The outer switch covers ids 101 to 104, and ids 110 to 113 are handled by this
                // second switch inside its default branch.
                default: {
                    switch (id) {
                        case 110: {
                            SharedPreferences sharedPreferences5 = context.getSharedPreferences("notification_reminder", 0);
                            if (sharedPreferences5 != null) {
                                editor = sharedPreferences5.edit();
                            }
                            if (editor != null) {
                                editor.putBoolean("remind_junk_clean_enabled", isOn);
                                editor.apply();
                            }
                            str = "Junk Clean";
                            break;
                        }
                        case 111: {
                            SharedPreferences sharedPreferences6 = context.getSharedPreferences("notification_reminder", 0);
                            if (sharedPreferences6 != null) {
                                editor = sharedPreferences6.edit();
                            }
                            if (editor != null) {
                                editor.putBoolean("remind_network_traffic_enabled", isOn);
                                editor.apply();
                            }
                            str = "Network Traffic";
                            break;
                        }
                        case 112: {
                            SharedPreferences sharedPreferences7 = context.getSharedPreferences("notification_reminder", 0);
                            if (sharedPreferences7 != null) {
                                editor = sharedPreferences7.edit();
                            }
                            if (editor != null) {
                                editor.putBoolean("remind_recent_apps_enabled", isOn);
                                editor.apply();
                            }
                            str = "Recent Apps";
                            break;
                        }
                        case 113: {
                            SharedPreferences sharedPreferences8 = context.getSharedPreferences("notification_reminder", 0);
                            if (sharedPreferences8 != null) {
                                editor = sharedPreferences8.edit();
                            }
                            if (editor != null) {
                                editor.putBoolean("remind_media_compress_enabled", isOn);
                                editor.apply();
                            }
                            str = "Media Compress";
                            break;
                        }
                        // An id that matches no case stores nothing, but the event below is still
                        // sent, labelled "Unknown Type".
                        default: {
                            str = "Unknown Type";
                            break;
                        }
                    }
                    break;
                }
            }
            // Sent after every toggle, whether or not a preference was written.
            Analytics analytics = Analytics.getInstance();
            HashMap map = new HashMap();
            map.put("toggle", isOn ? "on" : "off");
            map.put("notification_type", str);
            analytics.sendEvent("notification_toggle", map);
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_setting);
        // The left button is given a BackClickListener built with this activity and 1; refresh()
        // applies the title and button set on configure.
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitleRes(R.string.title_notification_setting);
        configure.setLeftButton(new BackClickListener(this, 1));
        ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).setElevation(0.0f);
        configure.refresh();
        // The toolbar list holds only the row with id 99; its value text is not set here but
        // filled in by onStart.
        List<ListItemView> arrayList = new ArrayList<>();
        String string = getString(R.string.title_toolbar);
        ListItemView textOperationItemView = new TextOperationItemView(this, 99, string);
        textOperationItemView.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView);
        this.toolbarAdapter = new ItemAdapter(arrayList);
        ((ThinkList) findViewById(R.id.tl_toolbar)).setAdapter(this.toolbarAdapter);
        List<ListItemView> arrayList2 = new ArrayList<>();
        String string2 = getString(R.string.alerts_title_app_installed);
        // The initial state starts from the remote config flag IsAppInstallNotificationEnabled in
        // group "notify", falling back to false. It is then replaced by remind_app_install_enabled
        // if that key has been stored, because getBoolean returns a stored value when present and
        // the passed default otherwise. So the remote flag decides only until the user first flips
        // this switch. The same pattern is used for ids 102, 104, 103, 111 and 112.
        boolean appInstallEnabled = AppConfig.getInstance().getBoolean("notify", "IsAppInstallNotificationEnabled", false);
        SharedPreferences sharedPreferences = getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences != null) {
            appInstallEnabled = sharedPreferences.getBoolean("remind_app_install_enabled", appInstallEnabled);
        }
        ToggleListItemView appInstallItem = new ToggleListItemView(string2, this, appInstallEnabled, 101);
        appInstallItem.setComment(getString(R.string.alerts_msg_app_installed));
        // The same toggleListener is given to every toggle row, in both lists.
        ToggleListItemView.OnToggleItemListener tocbClickListener = this.toggleListener;
        appInstallItem.setToggleButtonClickListener(tocbClickListener);
        arrayList2.add(appInstallItem);
        String string3 = getString(R.string.alerts_title_app_uninstalled);
        boolean appUninstallEnabled = AppConfig.getInstance().getBoolean("notify", "IsAppUninstallNotificationEnabled", false);
        SharedPreferences sharedPreferences2 = getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences2 != null) {
            appUninstallEnabled = sharedPreferences2.getBoolean("remind_app_uninstall_enabled", appUninstallEnabled);
        }
        ToggleListItemView appUninstallItem = new ToggleListItemView(string3, this, appUninstallEnabled, 102);
        appUninstallItem.setComment(getString(R.string.alerts_msg_app_uninstalled));
        appUninstallItem.setToggleButtonClickListener(tocbClickListener);
        arrayList2.add(appUninstallItem);
        String string4 = getString(R.string.alerts_title_battery);
        boolean batteryEnabled = AppConfig.getInstance().getBoolean("notify", "IsBatteryNotificationEnabled", false);
        SharedPreferences sharedPreferences3 = getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences3 != null) {
            batteryEnabled = sharedPreferences3.getBoolean("remind_battery_info_enabled", batteryEnabled);
        }
        ToggleListItemView batteryItem = new ToggleListItemView(string4, this, batteryEnabled, 104);
        batteryItem.setComment(getString(R.string.alerts_comment_battery));
        batteryItem.setToggleButtonClickListener(tocbClickListener);
        arrayList2.add(batteryItem);
        ((ThinkList) findViewById(R.id.tl_alerts)).setAdapter(new ItemAdapter(arrayList2));
        // Feature reminders list, in order: junk clean (110), wifi security (103), network traffic
        // (111), recent apps (112), media compress (113). The ids are not in display order, which
        // works because the listener dispatches by id, not by position.
        List<ListItemView> arrayList3 = new ArrayList<>();
        String string5 = getString(R.string.title_junk_clean);
        // Unlike the rows that combine a remote flag with a stored preference, the initial state
        // here comes from NotificationPrefs; toggling still goes through case 110 and writes
        // remind_junk_clean_enabled.
        boolean mireRiaEnabled = NotificationPrefs.isMireRiaNotificationEnabled(this);
        ToggleListItemView mireRiaItem = new ToggleListItemView(string5, this, mireRiaEnabled, 110);
        mireRiaItem.setComment(getString(R.string.alerts_comment_junk_clean));
        mireRiaItem.setToggleButtonClickListener(tocbClickListener);
        arrayList3.add(mireRiaItem);
        String string6 = getString(R.string.alerts_title_wifi_security_scan);
        boolean wifiSecurityEnabled = AppConfig.getInstance().getBoolean("notify", "IsWifiSecurityNotificationEnabled", false);
        SharedPreferences sharedPreferences4 = getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences4 != null) {
            wifiSecurityEnabled = sharedPreferences4.getBoolean("remind_wifi_security_scan_enabled", wifiSecurityEnabled);
        }
        ToggleListItemView wifiSecurityItem = new ToggleListItemView(string6, this, wifiSecurityEnabled, 103);
        wifiSecurityItem.setComment(getString(R.string.alerts_comment_wifi_security_scan));
        wifiSecurityItem.setToggleButtonClickListener(tocbClickListener);
        arrayList3.add(wifiSecurityItem);
        String string7 = getString(R.string.alerts_title_network_traffic);
        boolean networkTrafficEnabled = AppConfig.getInstance().getBoolean("notify", "IsNetworkTrafficNotificationEnabled", false);
        SharedPreferences sharedPreferences5 = getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences5 != null) {
            networkTrafficEnabled = sharedPreferences5.getBoolean("remind_network_traffic_enabled", networkTrafficEnabled);
        }
        ToggleListItemView networkTrafficItem = new ToggleListItemView(string7, this, networkTrafficEnabled, 111);
        networkTrafficItem.setComment(getString(R.string.alerts_comment_network_traffic));
        networkTrafficItem.setToggleButtonClickListener(tocbClickListener);
        arrayList3.add(networkTrafficItem);
        String string8 = getString(R.string.alerts_title_recent_apps);
        boolean recentAppsEnabled = AppConfig.getInstance().getBoolean("notify", "IsRecentAppsNotificationEnabled", false);
        SharedPreferences sharedPreferences6 = getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences6 != null) {
            recentAppsEnabled = sharedPreferences6.getBoolean("remind_recent_apps_enabled", recentAppsEnabled);
        }
        ToggleListItemView recentAppsItem = new ToggleListItemView(string8, this, recentAppsEnabled, 112);
        recentAppsItem.setComment(getString(R.string.alerts_comment_recent_apps));
        recentAppsItem.setToggleButtonClickListener(tocbClickListener);
        arrayList3.add(recentAppsItem);
        String string9 = getString(R.string.alerts_title_media_compress);
        // As with id 110, the initial state comes from NotificationPrefs; toggling goes through
        // case 113 and writes remind_media_compress_enabled.
        boolean mediaCompressEnabled = NotificationPrefs.isMediaCompressNotificationEnabled(this);
        ToggleListItemView mediaCompressItem = new ToggleListItemView(string9, this, mediaCompressEnabled, 113);
        mediaCompressItem.setComment(getString(R.string.alerts_comment_media_compress));
        mediaCompressItem.setToggleButtonClickListener(tocbClickListener);
        arrayList3.add(mediaCompressItem);
        ((ThinkList) findViewById(R.id.tl_feature_reminders)).setAdapter(new ItemAdapter(arrayList3));
    }

    @Override
    public final void onStart() {
        Object obj;
        super.onStart();
        // Linear search of the toolbar adapter's items for the first row with id 99; obj stays
        // null if none matches.
        Iterator<ListItemView> it = this.toolbarAdapter.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            ListItemView next = it.next();
            if (next.getId() == 99) {
                obj = (TextOperationItemView) next;
                break;
            }
        }
        TextOperationItemView textOperationItemView = (TextOperationItemView) obj;
        // Shows the on or off string according to ToolbarPreferences.isToolbarEnabled.
        textOperationItemView.setValue(ToolbarPreferences.isToolbarEnabled(this) ? getString(R.string.th_thinklist_item_toggle_on) : getString(R.string.th_thinklist_item_toggle_off));
    }
}

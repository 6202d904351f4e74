/*
 * Builds a developer screen whose rows are switches and a value row backed by the "battery_info"
 * and "battery" SharedPreferences files. onCreate sets up the title bar, obtains the
 * BatteryMonitor and then calls populateList, which reads the stored flags to decide which rows
 * exist. The toggle listener writes flags back by row position. The debugging flag controls
 * whether the "Is Charging" and "Battery Percent" rows are added, so changing it rebuilds the
 * list. The nested dialog fragment edits the percent with a 0–100 NumberPicker and hands the
 * picker to BatteryPercentDialogListener on save.
 */
package ora.lib.battery.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.analytics.i_2;

import app.listeners.BatteryPercentDialogListener;
import app.ui.listitem.ItemAdapter;
import app.ui.listitem.TextOperationItemView;

import battery.BatteryMonitor;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import presenter.DeveloperPresenter;

import java.util.ArrayList;

import app.base.BaseActivity;

import logging.Logger2;

public class BatteryDeveloperActivity extends BaseActivity<DeveloperPresenter> {

    public static final Logger2 LOGGER = new Logger2("BatteryDeveloperActivity");

    /**
     * Assigned in onCreate before the first populateList call; populateList dereferences it
     * whenever debugging is on, so it must be set first.
     */
    public BatteryMonitor batteryHelper;
    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public void onToggleChanged(int position, boolean isOn) {
            // Positions match the index passed to each ToggleListItemView in populateList: 0 log
            // monitor info, 1 debugging, 2 charging.
            switch (position) {
                case 0:
                    // Position 0 stores the switch's reported isOn state directly, in the
                    // "battery_info" file rather than "battery".
                    SharedPreferences preferences = getSharedPreferences("battery_info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("log_monitor_info", isOn);
                        editor.apply();
                    }
                    break;
                case 1:
                    SharedPreferences sharedPreferences = getSharedPreferences("battery", Context.MODE_PRIVATE);
                    // Position 1 ignores isOn: it reads the stored flag and writes its negation,
                    // so the new value depends only on what was saved before (false when absent
                    // becomes true).
                    boolean isDebugBattery = sharedPreferences != null && sharedPreferences.getBoolean("is_debugging_battery", false);

                    SharedPreferences sharedPreferences1 = getSharedPreferences("battery", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences1 != null ? sharedPreferences1.edit() : null;

                    if (editor1 != null) {
                        editor1.putBoolean("is_debugging_battery", !isDebugBattery);
                        editor1.apply();
                    }

                    // Rebuilding is what makes the "Is Charging" and "Battery Percent" rows appear
                    // when the flag turns on and disappear when it turns off.
                    populateList();
                    break;
                case 2:
                    SharedPreferences isChargingPrefers = getSharedPreferences("battery", Context.MODE_PRIVATE);
                    // Position 2 also flips the stored value rather than using isOn, and does not
                    // rebuild the list; populateList takes that row's initial state from
                    // batteryHelper, not from this key.
                    boolean isCharging = isChargingPrefers != null && isChargingPrefers.getBoolean("debug_battery_is_charging", false);

                    SharedPreferences settingPrefers = getSharedPreferences("battery", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = settingPrefers != null ? settingPrefers.edit() : null;

                    if (editor2 != null) {
                        editor2.putBoolean("debug_battery_is_charging", !isCharging);
                        editor2.apply();
                    }
                    break;
            }
        }

        @Override
        public boolean interceptToggle(int position, boolean isOn) {
            return true;
        }
    };

    public final i_2 percentClickListener = new i_2(this, 22);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);

        TitleBar.Configure title = titleBar.getConfigure();
        title.setTitle("Battery");
        title.setLeftButton(new com.applovin.impl.listeners.ViewClickListener(this, 20));
        title.refresh();


        batteryHelper = BatteryMonitor.getInstance(this);

        populateList();
    }

    /**
     * Each call builds a fresh item list and installs a new adapter, replacing every previous row;
     * rows 0 and 1 are always present, rows 2 and 3 only while "is_debugging_battery" is true.
     */
    public final void populateList() {
        ArrayList itemList = new ArrayList<>();

        SharedPreferences preferences = getSharedPreferences("battery_info", Context.MODE_PRIVATE);
        ToggleListItemView logMonitorInfo = new ToggleListItemView("Log Monitor Info", this, preferences != null && preferences.getBoolean("log_monitor_info", false), 0);
        logMonitorInfo.setToggleButtonClickListener(toggleListener);

        itemList.add(logMonitorInfo);

        SharedPreferences sharedPreferences = getSharedPreferences("battery", Context.MODE_PRIVATE);
        ToggleListItemView developerToggle = new ToggleListItemView("Enable Debugging", this, sharedPreferences != null && sharedPreferences.getBoolean("is_debugging_battery", false), 1);
        developerToggle.setToggleButtonClickListener(toggleListener);

        itemList.add(developerToggle);


        SharedPreferences developerPrefers = getSharedPreferences("battery", Context.MODE_PRIVATE);
        if (developerPrefers != null && developerPrefers.getBoolean("is_debugging_battery", false)) {
            // The switch's initial state comes from the monitor's live charging check, not from
            // the "debug_battery_is_charging" preference that the toggle writes.
            ToggleListItemView isChargingToggle = new ToggleListItemView("Is Charging", this, batteryHelper.isBatteryCharging(), 2);
            isChargingToggle.setToggleButtonClickListener(toggleListener);

            itemList.add(isChargingToggle);

            TextOperationItemView percentView = new TextOperationItemView(this, 3, "Battery Percent");
            // Shows the stored percent as text, falling back to 20 when the key is absent; a
            // stored 35 displays as "35".
            percentView.setValue("" + (getSharedPreferences("battery", Context.MODE_PRIVATE) != null ? getSharedPreferences("battery", Context.MODE_PRIVATE).getInt("debug_battery_percent", 20) : 20));
            percentView.setThinkItemClickListener(percentClickListener);

            itemList.add(percentView);
        }

        ThinkList thinkList = findViewById(R.id.tl_main);
        ItemAdapter itemAdapter = new ItemAdapter(itemList);

        thinkList.setAdapter(itemAdapter);
    }

    public static class BatteryPercentDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<BatteryDeveloperActivity> {

        public static final int DEFAULT_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // With no host activity or no arguments there is nothing to edit, so a placeholder
            // dialog is returned instead of the picker.
            if (getActivity() == null || getArguments() == null) {
                return createEmptyDialog();
            }

            ViewGroup frameLayout = new FrameLayout(getActivity());

            NumberPicker batteryPercentNumberPicker = new NumberPicker(getActivity());
            batteryPercentNumberPicker.setMaxValue(100);
            batteryPercentNumberPicker.setMinValue(0);
            // Limits the picker to 0–100 and stops scrolling at the ends instead of wrapping from
            // 100 back to 0.
            batteryPercentNumberPicker.setWrapSelectorWheel(false);

            // The starting value comes from the "currentNumber" argument; Bundle.getInt yields 0
            // when that key is missing.
            batteryPercentNumberPicker.setValue(getArguments().getInt("currentNumber"));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            batteryPercentNumberPicker.setLayoutParams(layoutParams);
            frameLayout.addView(batteryPercentNumberPicker);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Set Battery Percent";
            builder.customView = frameLayout;
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            // The listener receives the picker itself so it can read the chosen value when Save is
            // pressed; Cancel passes no listener.
            builder.setPositiveButton(R.string.save, new BatteryPercentDialogListener(1, this , batteryPercentNumberPicker));

            return builder.create();
        }
    }


}

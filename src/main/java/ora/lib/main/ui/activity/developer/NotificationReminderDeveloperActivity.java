/*
 * Shows a developer screen with one toggle that turns the "Always Remind" notification option on
 * or off. onCreate reads always_notify_remind from the "main" SharedPreferences to set the
 * toggle's starting state. toggleListener writes the new state back under the same key when the
 * toggle changes.
 */
package ora.lib.main.ui.activity.developer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;
import app.ui.listitem.ItemAdapter;
import presenter.DeveloperPresenter;

import java.util.ArrayList;
import java.util.List;

public class NotificationReminderDeveloperActivity extends BaseActivity<DeveloperPresenter>  {
    public static final int DEFAULT_CODE= 0;

    /**
     * Must match the id passed to the ToggleListItemView in onCreate, which is the literal 1.
     */
    private static final int TOGGLE_CODE_ALWAYS_NOTIFY_REMIND = 1;

    /**
     * interceptToggle returns true for every id; onToggleChanged stores a value only for toggle 1
     * and ignores any other id.
     */
    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public boolean interceptToggle(int i, boolean isOn) {
            return true;
        }

        @Override
        public void onToggleChanged(int id, final boolean isOn) {
            if (id == TOGGLE_CODE_ALWAYS_NOTIFY_REMIND) {
                Context context = NotificationReminderDeveloperActivity.this;
                // Writes the key onCreate reads, with apply, so the in-memory value changes at
                // once and the disk write happens in the background.
                SharedPreferences sharedPref = context.getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = null;
                if (sharedPref == null) {
                    prefEditor = null;
                } else {
                    prefEditor = sharedPref.edit();
                }
                if (prefEditor != null) {
                    prefEditor.putBoolean("always_notify_remind", isOn);
                    prefEditor.apply();
                }
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Notification Reminder");
        configure.setLeftButton(new e_2(this, 24));
        configure.refresh();

        List items = new ArrayList();
        // Missing preferences or a missing key leave the toggle off, matching the false default
        // here.
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        boolean alwaysNotifyRemind = false;
        if (prefs != null) {
            alwaysNotifyRemind = prefs.getBoolean("always_notify_remind", false);
        }
        // The last argument is the toggle id passed back to onToggleChanged.
        ToggleListItemView toggleItem = new ToggleListItemView("Always Remind", this, alwaysNotifyRemind, 1);
        toggleItem.setToggleButtonClickListener(toggleListener);
        items.add(toggleItem);
        ThinkList thinkList = findViewById(R.id.tl_main);
        ItemAdapter adapter = new ItemAdapter(items);
        thinkList.setAdapter(adapter);
    }
}

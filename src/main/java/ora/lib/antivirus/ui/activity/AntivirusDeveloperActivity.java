/*
 * Developer settings screen for the virus scan. It shows two toggles, stored as booleans in the
 * virus_scan preferences, and a Clean DB row. refreshList reads the current values and rebuilds
 * the whole list. The toggle listener writes a changed value and then calls refreshList, so the
 * rows show what was stored.
 */
package ora.lib.antivirus.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.media3.exoplayer.offline.g_2;

import clean.master.antivirus.battery.ora.R;

import app.base.BaseActivity;

import app.ui.listitem.ItemAdapter;

import app.ui.listitem.ListItemView;

import app.ui.listitem.TextOperationItemView;

import presenter.DeveloperPresenter;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AntivirusDeveloperActivity extends BaseActivity<DeveloperPresenter> {
    /**
     * Shared by both toggle rows; the position value picks which preference key is written.
     */
    public final ToggleListItemView.OnToggleItemListener toggleListener =
            new ToggleListItemView.OnToggleItemListener() {

        @Override
        public final boolean interceptToggle(int position, boolean isOn) {
            // Returns true for every toggle, whatever its position or state.
            return true;
        }

        @Override
        public final void onToggleChanged(int position, boolean isOn) {
            // Each branch opens the same virus_scan file, writes its own key with apply(), which
            // persists asynchronously, and rebuilds the list. Any other position changes nothing.
            if (position == 2) {
                SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", MODE_PRIVATE);
                SharedPreferences.Editor editor = (sharedPreferences == null) ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("should_show_procedure_toast", isOn);
                    editor.apply();
                }
                refreshList();
            } else if (position == 3) {
                SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", MODE_PRIVATE);
                SharedPreferences.Editor editor = (sharedPreferences == null) ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("should_toast_server_corrupted", isOn);
                    editor.apply();
                }
                refreshList();
            }
        }
    };

    /**
     * Click listener for the Clean DB row; it is created once and attached again on every rebuild.
     */
    public final g_2 cleanDbListener =
            new g_2(this, 14);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Antivirus");
        configure.setLeftButton(new com.applovin.impl.a_2.a.b.a.d_2(this, 8));
        configure.refresh();

        refreshList();
    }

    /**
     * Builds a new adapter on each call, so the rows always reflect the stored values. Both
     * toggles default to off when their key is missing or the preferences are null. Row order is
     * the procedure toast, then Clean DB, then the server-corrupted toast.
     */
    public final void refreshList() {
        ThinkList thinkList = findViewById(R.id.tl_main);
        List<ListItemView> listItemViews = new ArrayList<>();

        SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", MODE_PRIVATE);
        boolean shouldShowToast = sharedPreferences != null && sharedPreferences.getBoolean("should_show_procedure_toast", false);
        // The key read for this row is the one onToggleChanged writes for position 2; the second
        // toggle below pairs the same way with position 3.
        ToggleListItemView toggleListItemView = new ToggleListItemView("Show Scan Procedure Toast", this, shouldShowToast, 2);
        toggleListItemView.setToggleButtonClickListener(toggleListener);
        listItemViews.add(toggleListItemView);

        ListItemView listItemView = new TextOperationItemView(this, 1, "Clean DB");
        listItemView.setThinkItemClickListener(cleanDbListener);
        listItemViews.add(listItemView);

        SharedPreferences sharedPreferences2 = getSharedPreferences("virus_scan", MODE_PRIVATE);
        boolean isServerCorrupted = sharedPreferences2 != null && sharedPreferences2.getBoolean("should_toast_server_corrupted", false);
        ToggleListItemView toggleListItemView2 = new ToggleListItemView("Toast when server corrupted", this, isServerCorrupted, 3);
        toggleListItemView2.setToggleButtonClickListener(toggleListener);
        listItemViews.add(toggleListItemView2);

        ItemAdapter adapter = new ItemAdapter(listItemViews);
        thinkList.setAdapter(adapter);
    }
}

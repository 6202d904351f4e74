/*
 * Builds the antivirus settings screen as a list of rows: a realtime protection toggle whose state
 * lives in the "antivirus" preferences under "is_realtime_monitor_enabled", an ignore-list row,
 * and, when the remote config flag allows pattern updates, a check-pattern row plus a reset row
 * that only appears in debug mode. All text rows share one click listener and differ only by the
 * index each was created with. Toggle changes are written straight back to preferences from the
 * toggle listener.
 */
package ora.lib.antivirus.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.media3.exoplayer.analytics.i_2;

import presenter.DeveloperPresenter;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import app.remoteconfig.AppConfig;

import java.util.ArrayList;

import app.base.BaseActivity;

import app.core2.ScanTimeUtil;

public class AntivirusSettingsActivity extends BaseActivity<DeveloperPresenter> {

    /**
     * Position id of the realtime toggle. onToggleChanged only persists changes for this id, and
     * the toggle is built with the literal 1, so the two values must stay equal.
     */
    public static final int DEFAULT_INDEX = 1;
    /**
     * Row ids for the text rows, distinct from each other and from DEFAULT_INDEX, because every
     * text row receives the same itemClickListener and the index is what sets one row apart from
     * another.
     */
    private static final int IGNORE_LIST_INDEX = 2;
    private static final int TEST_VIRUS_PATTERN_INDEX = 3;
    private static final int RESET_VIRUS_VERSION_INDEX = 4;
    public final i_2 itemClickListener = new i_2(this, 14);
    public final ToggleListItemView.OnToggleItemListener toggleButtonClickListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public final boolean interceptToggle(int itemPosition, boolean isChecked) {
            return true;
        }

        @Override
        public final void onToggleChanged(int position, boolean isChecked) {
            // Only the realtime toggle is persisted; a toggle at any other position changes
            // nothing here. apply() writes asynchronously, and a null preferences object or editor
            // silently skips the write.
            if (position == DEFAULT_INDEX) {
                SharedPreferences sharedPreferences = AntivirusSettingsActivity.this.getSharedPreferences("antivirus", 0);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("is_realtime_monitor_enabled", isChecked);
                    editor.apply();
                }
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_antivirus_settings);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleBagConfigure = titleBar.getConfigure();
        titleBagConfigure.setTitleRes(R.string.title_antivirus_settings);
        titleBagConfigure.setLeftButton(new com.applovin.impl.listeners.ViewClickListener(this, 12));
        titleBagConfigure.refresh();

        ArrayList listItems = new ArrayList<>();

        SharedPreferences sharedPreferences = getSharedPreferences("antivirus", 0);
        // Initial toggle state is true when preferences are unavailable or the key has never been
        // written, so realtime protection shows as enabled until the user turns it off.
        ToggleListItemView realtimeMonitorItem = new ToggleListItemView(getString(R.string.text_realtime_protection), this,
                sharedPreferences == null || sharedPreferences.getBoolean("is_realtime_monitor_enabled", true), 1);
        realtimeMonitorItem.setComment(getString(R.string.comment_suggest_scan_virus_when_app_installed));
        realtimeMonitorItem.setToggleButtonClickListener(toggleButtonClickListener);
        listItems.add(realtimeMonitorItem);
        //ignore list
        ListItemView textOpItems = new TextOperationItemView(this, IGNORE_LIST_INDEX, getString(R.string.title_ignore_list));
        textOpItems.setThinkItemClickListener(itemClickListener);
        listItems.add(textOpItems);

        // Remote flag read with default true. When it is false neither pattern row is added,
        // including the debug reset row nested inside.
        if (AppConfig.getInstance().getBoolean("app", "IsVirusPatternUpdateEnabled", true)) {
            //check virus pattern
            textOpItems = new TextOperationItemView(this, TEST_VIRUS_PATTERN_INDEX, getString(R.string.text_check_virus_pattern));
            textOpItems.setThinkItemClickListener(itemClickListener);
            listItems.add(textOpItems);

            //reset virus pattern version
            if (ScanTimeUtil.isDebugEnabled(this)) {
                textOpItems = new TextOperationItemView(this, RESET_VIRUS_VERSION_INDEX, "Reset Pattern Version");
                textOpItems.setThinkItemClickListener(itemClickListener);
                listItems.add(textOpItems);
            }
        }


        // Rows appear in the order they were added, so with the flag on and debug off the list is
        // toggle, ignore list, check pattern.
        ItemAdapter adapter = new ItemAdapter(listItems);

        ThinkList thinkList = findViewById(R.id.tl_main);
        thinkList.setAdapter(adapter);
    }

}

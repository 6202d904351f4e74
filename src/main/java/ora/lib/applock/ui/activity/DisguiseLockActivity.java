/*
 * Lets the user turn the disguise cover on or off and choose which apps it applies to, driven by
 * DisguiseLockPresenter through the PresenterBinding annotation. onCreate builds a title bar with
 * help, select-all and deselect-all buttons, a switch card that mirrors the "disguise_enabled"
 * preference, and a recycler list backed by DisguiseAppAdapter. The presenter supplies whole lists
 * through showList and updateList, and single-item changes through addItem and removeItem, which
 * flip AppLabel.systemApp and redraw. The select-all and deselect-all buttons show only while the
 * flag is on and the list is non-empty, and both list methods recompute that rule. All state reads
 * come from the "app_lock" preferences at call time.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import applock.adapter.DisguiseAppAdapter;

import app.taskresult.view.ItemActionView;
import app.taskresult.view.SelectableItemView;

import app.packageinfo.AppLabel;

import app.listener.DisguiseAppListener;
import app.listener.DisguiseLockCloseListener;
import app.listener.DisguiseLockSwitchClickListener;
import app.listener.DisguiseLockToggleListener;
import lockui.DisguiseDeselectAllClickListener;
import lockui.DisguiseHelpClickListener;
import lockui.DisguiseSelectAllClickListener;

import mvp.PresenterBinding;

import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

import util.CollectionUtils;

@PresenterBinding(DisguiseLockPresenter.class)
public class DisguiseLockActivity extends BaseLockActivity<ItemActionView> implements SelectableItemView {
    /**
     * The select-all and deselect-all items are kept as fields so that showList and updateList can
     * change their visibility later.
     */
    public TitleBar.ButtonItem selectAllItem;
    public TitleBar.ButtonItem deselectAllItem;
    public TitleBar titleBar;
    public ThinkToggleButton toggleButton;
    public DisguiseAppAdapter disguiseAdapter;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disguise_lock);

        SharedPreferences prefs = getSharedPreferences("app_lock", 0);
        // The flag counts as off when the key is absent or the preferences object is null.
        boolean disguiseEnabled = prefs != null && prefs.getBoolean("disguise_enabled", false);

        // Start configure title bar
        ArrayList<TitleBar.ButtonItem> titleItems = new ArrayList<>();
        titleItems.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_help),
                new TitleBar.TextInfo(R.string.help),
                new DisguiseHelpClickListener(this)));

        selectAllItem = new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_disguise_select_all),
                new TitleBar.TextInfo(R.string.select_all),
                new DisguiseSelectAllClickListener(this));
        // At creation the list is not loaded yet, so the initial visibility depends only on the
        // flag; the first showList or updateList applies the non-empty rule.
        selectAllItem.visible = disguiseEnabled;
        titleItems.add(selectAllItem);

        deselectAllItem = new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_disguise_unselect_all),
                new TitleBar.TextInfo(R.string.deselect_all),
                new DisguiseDeselectAllClickListener(this));
        deselectAllItem.visible = disguiseEnabled;
        titleItems.add(deselectAllItem);

        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setAlwaysVisibleCount(2);
        titleBar.mTitleButtonInfos = titleItems;
        titleBarConfigure.setTitleRes(R.string.title_disguise);
        titleBarConfigure.setLeftButton(new DisguiseLockCloseListener(this));
        titleBarConfigure.refresh();
        // End configure title bar

        // Start configure switch card
        SharedPreferences prefs2 = getSharedPreferences("app_lock", 0);
        boolean disguiseEnabled2 = prefs2 != null && prefs2.getBoolean("disguise_enabled", false);
        TextView tvEnabled = findViewById(R.id.tv_switch);
        // The label is set directly here, while later switch changes reach it through
        // DisguiseLockToggleListener, which is handed the same label and mask.
        tvEnabled.setText(disguiseEnabled2 ? R.string.enabled : R.string.disabled);

        View mask = findViewById(R.id.v_mask);
        // The mask is visible only while disguise is disabled.
        mask.setVisibility(disguiseEnabled2 ? View.GONE : View.VISIBLE);

        toggleButton = findViewById(R.id.sw_enable);
        // Toggle-state changes and clicks go to separate listeners: the first updates the label
        // and mask, the second handles the click.
        toggleButton.setThinkToggleButtonListener(new DisguiseLockToggleListener(this, tvEnabled, mask));
        toggleButton.setOnClickListener(new DisguiseLockSwitchClickListener(this));

        // The switch's starting position follows the stored flag.
        if (disguiseEnabled2) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
        // End configure switch card

        View emptyView = findViewById(R.id.rl_empty_view);
        ThinkRecyclerView recyclerView = findViewById(R.id.trv_disguise_lock);
        // ThinkRecyclerView is given the empty placeholder to show when there are no items.
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        disguiseAdapter = new DisguiseAppAdapter();
        // Item interactions are routed to DisguiseAppListener, which holds this activity.
        disguiseAdapter.listener = new DisguiseAppListener(this);
        recyclerView.setAdapter(disguiseAdapter);
    }

    @Override
    public final void addItem(AppLabel app) {
        // Clears the app's systemApp flag, the opposite of removeItem, then redraws the whole list
        // instead of a single row.
        app.systemApp = false;
        disguiseAdapter.notifyDataSetChanged();
    }

    @Override
    public final void removeItem(AppLabel app) {
        // Sets systemApp to true and redraws the whole list.
        app.systemApp = true;
        disguiseAdapter.notifyDataSetChanged();
    }

    @Override
    public final void updateList(List<AppLabel> list) {
        // The adapter is given the presenter's list reference directly.
        disguiseAdapter.items = list;
        disguiseAdapter.notifyDataSetChanged();
        SharedPreferences prefs = getSharedPreferences("app_lock", 0);
        boolean disguiseEnabled = prefs != null && prefs.getBoolean("disguise_enabled", false);
        // Both title-bar actions need disguise enabled and a non-empty list; titleBar.refreshButtons() then
        // redraws them.
        boolean hasItemSelected = disguiseEnabled && !CollectionUtils.isEmpty(list);
        selectAllItem.visible = hasItemSelected;
        deselectAllItem.visible = hasItemSelected;
        titleBar.refreshButtons();
        // Unlike showList, an update also sets the toggle to match the stored flag, regardless of
        // the list contents.
        if (disguiseEnabled) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
    }

    @Override
    public final void showList(List<AppLabel> list) {
        disguiseAdapter.items = list;
        disguiseAdapter.notifyDataSetChanged();
        SharedPreferences prefs = getSharedPreferences("app_lock", 0);
        // Same visibility rule as in updateList: the flag must be on and the list non-empty, so a
        // null or empty list hides both buttons.
        boolean hasItemSelected = prefs != null && prefs.getBoolean("disguise_enabled", false) && !CollectionUtils.isEmpty(list);
        selectAllItem.visible = hasItemSelected;
        deselectAllItem.visible = hasItemSelected;
        titleBar.refreshButtons();
    }

    @Override
    public final Context getContext() {
        // The activity itself serves as the context for the presenter-facing view interface.
        return this;
    }
}

/*
 * Lists the apps in the antivirus ignore list. onCreate sets up the title bar, the header texts,
 * and a recycler with an empty view and an IgnoreListAdapter whose listener is itemListener. The
 * bound presenter then drives the screen through the ItemListView callbacks. onLoaded shows the
 * loading bar, showItems replaces the list and hides that bar, and removeItem drops one entry and
 * updates the header count.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.analytics.i_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.IgnoreListAdapter;

import app.base.BaseActivity;

import app.key.CacheKey;

import app.protection.view.ItemListView;

import app.protection.view.ItemView;

import mvp.PresenterBinding;

import util.CollectionUtils;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import ora.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;

@PresenterBinding(AntivirusIgnoreListMainPresenter.class)
public class AntivirusIgnoreListMainActivity extends BaseActivity<ItemView>
        implements ItemListView {
    public View headerView;
    public TextView countView;
    public ProgressBar loadingBar;
    /**
     * Holds the shown list in items alongside allItems; showItems sets both to the same list.
     */
    public IgnoreListAdapter adapter;
    public final i_2 itemListener = new i_2(this, 13);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost_white_list);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_ignore_list);
        configure.setLeftButton(new com.applovin.impl.listeners.ViewClickListener(this, 11));
        configure.refresh();

        headerView = findViewById(R.id.v_header);
        TextView titleView = findViewById(R.id.tv_empty_msg);
        titleView.setText(R.string.text_add_to_ignore_list);
        TextView descTextView = findViewById(R.id.tv_desc);
        descTextView.setText(R.string.desc_header_ignore_list);
        countView = findViewById(R.id.tv_count);
        loadingBar = findViewById(R.id.cpb_loading);

        View emptyView = findViewById(R.id.v_empty_view);

        // Indeterminate because the load reports no progress; the bar is hidden once showItems
        // runs.
        loadingBar.setIndeterminate(true);
        ThinkRecyclerView thinkRecyclerView = findViewById(R.id.rv_apps);
        thinkRecyclerView.setHasFixedSize(true);
        thinkRecyclerView.setEmptyView(emptyView);
        adapter = new IgnoreListAdapter(this);
        adapter.listener = itemListener;

        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        thinkRecyclerView.setAdapter(adapter);
    }

    @Override
    public final void onLoaded() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showItems(List<CacheKey> cacheKeys) {
        // A null or empty list hides the header. Otherwise the header shows the count, such as 3
        // for three ignored apps. The list is stored without copying, so later removals change the
        // caller's list.
        if (cacheKeys == null || cacheKeys.isEmpty()) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(cacheKeys.size()));
        }
        loadingBar.setVisibility(View.GONE);
        IgnoreListAdapter adapter = this.adapter;
        adapter.allItems = cacheKeys;
        adapter.items = cacheKeys;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void removeItem(CacheKey cacheKey) {
        // Ignores null and any key absent from the shown list; indexOf returns -1 for an absent
        // key.
        if (cacheKey == null) {
            return;
        }
        IgnoreListAdapter adapter = this.adapter;
        // cacheKeys is the adapter's own list, so after the removal below its size is the new
        // count. Removing one of 3 shows 2, and removing the last one hides the header.
        List<CacheKey> cacheKeys = adapter.items;
        if (CollectionUtils.isEmpty(cacheKeys) || cacheKeys.indexOf(cacheKey) <= -1) {
            return;
        }
        adapter = this.adapter;
        if (!CollectionUtils.isEmpty(adapter.items)) {
            adapter.allItems.remove(cacheKey);
            adapter.items.remove(cacheKey);
        }
        this.adapter.notifyDataSetChanged();
        if (CollectionUtils.isEmpty(cacheKeys))
            headerView.setVisibility(View.GONE);
        else {
            headerView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(cacheKeys.size()));
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }
}

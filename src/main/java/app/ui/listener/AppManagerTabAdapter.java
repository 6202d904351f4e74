/*
 * Supplies the tab strip for the app manager screen: one title tab per page of the activity's
 * pager adapter, and a line indicator. Each title tab holds a label and a sort order icon. The
 * tab's title change listener and click listener both get that same icon. A tap on a tab either
 * switches the page or toggles the sort order.
 */
package app.ui.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppInfoUtil;
import app.core.DensityUtils;

import clean.master.antivirus.battery.ora.R;

import indicator.LineIndicator;

import navigatoradapter.NavigatorAdapter;

import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.appmanager.ui.activity.SortColumnListener;

import titleview.PagerTitleView;

public final class AppManagerTabAdapter extends NavigatorAdapter {
    public final AppManagerActivity activity;

    public AppManagerTabAdapter(AppManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The count follows the pager, so tabs and pages stay one-to-one.
        return this.activity.pagerAdapter.getItemCount();
    }

    @Override
    public final LineIndicator getIndicator(Context context) {
        LineIndicator durationLine = new LineIndicator(context);
        durationLine.setMode(2);
        // The line is 60dp wide and 2dp high, converted to pixels for the current density.
        durationLine.setLineWidth(DensityUtils.dpToPx(60.0f));
        durationLine.setLineHeight(DensityUtils.dpToPx(2.0f));
        durationLine.setColors(Integer.valueOf(this.activity.getColor(R.color.colorPrimary)));
        return durationLine;
    }

    @Override
    public final PagerTitleView getTitleView(int i, Context context) {
        PagerTitleView durationPagerTitleView = new PagerTitleView(context);
        // -2, -1 and 17 are WRAP_CONTENT, MATCH_PARENT and Gravity.CENTER.
        durationPagerTitleView.setContentView(LayoutInflater.from(context).inflate(clean.master.antivirus.battery.ora.R.layout.tab_app_manager_indicator, durationPagerTitleView, false), new FrameLayout.LayoutParams(-2, -1, 17));
        // Each tab's minimum width is an equal share of the screen width; for example, 1080px
        // across 4 tabs gives 270px. getCount must be non-zero here, or the division throws.
        durationPagerTitleView.setMinimumWidth(AppInfoUtil.getScreenSize(context).x / getCount());
        TextView tvTitle = (TextView) durationPagerTitleView.findViewById(clean.master.antivirus.battery.ora.R.id.tv_title);
        ImageView ivOrder = (ImageView) durationPagerTitleView.findViewById(clean.master.antivirus.battery.ora.R.id.iv_order);
        durationPagerTitleView.setOnPagerTitleChangeListener(new SortColumnListener(this, tvTitle, ivOrder));
        durationPagerTitleView.setOnClickListener(new SortOrderClickListener(this, i, ivOrder));
        // Positions 0, 1 and 2 show name, installation and size. Any other position shows last
        // used.
        tvTitle.setText(i == 0 ? context.getString(clean.master.antivirus.battery.ora.R.string.name) : i == 1 ? context.getString(clean.master.antivirus.battery.ora.R.string.installation) : i == 2 ? context.getString(clean.master.antivirus.battery.ora.R.string.size) : context.getString(clean.master.antivirus.battery.ora.R.string.last_used));
        return durationPagerTitleView;
    }
}

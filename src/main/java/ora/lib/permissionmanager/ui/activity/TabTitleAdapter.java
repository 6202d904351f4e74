/*
 * Supplies the permission manager's tab strip with a fixed count of three tabs, a line indicator
 * and one title view per tab. Each title view is inflated from a layout and takes at least a third
 * of the screen width. TabTitleStyler styles it on selection, and clicks go to
 * PermissionTabClickListener with the tab's index.
 */
package ora.lib.permissionmanager.ui.activity;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.AppInfoUtil;
import app.core.DensityUtils;

import com.ironsource.sdk.mediation.R;

import java.util.ArrayList;
import java.util.List;

import titleview.PagerTitleView;

import to.PermissionTabClickListener;

import navigatoradapter.NavigatorAdapter;

import indicator.LineIndicator;

public final class TabTitleAdapter extends NavigatorAdapter {
    public final PermissionManagerMainActivity activity;
    public final List<String> tabTitles;

    public TabTitleAdapter(PermissionManagerMainActivity activity, ArrayList<String> titles) {
        this.activity = activity;
        this.tabTitles = titles;
    }

    @Override
    public final int getCount() {
        this.activity.pagerAdapter.getClass();
        // Fixed at 3 to match MainPagerAdapter.getItemCount and the three titles passed in by the
        // activity.
        return 3;
    }

    @Override
    public final LineIndicator getIndicator(Context context) {
        LineIndicator lineIndicator = new LineIndicator(context);
        lineIndicator.setMode(2);
        // The 60 dp and 2 dp sizes are converted to pixels before they are applied to the
        // indicator line.
        lineIndicator.setLineWidth(DensityUtils.dpToPx(60.0f));
        lineIndicator.setLineHeight(DensityUtils.dpToPx(2.0f));
        lineIndicator.setColors(this.activity.getColor(R.color.colorPrimary));
        return lineIndicator;
    }

    @Override
    public final PagerTitleView getTitleView(int i, Context context) {
        PagerTitleView scaleHintView = new PagerTitleView(context);
        // The parameters are WRAP_CONTENT width, MATCH_PARENT height and Gravity.CENTER (17),
        // which centers the inflated content in the tab.
        scaleHintView.setContentView(LayoutInflater.from(context).inflate(clean.master.antivirus.battery.ora.R.layout.tab_permission_manager_indicator, scaleHintView, false), new FrameLayout.LayoutParams(-2, -1, 17));

        // Each of the tabs takes a third of the screen width
        Point screenSize = AppInfoUtil.getScreenSize(context);
        getCount();
        // On a screen 1080 px wide, each tab is at least 360 px wide.
        scaleHintView.setMinimumWidth(screenSize.x / 3);
        TextView textView = scaleHintView.findViewById(clean.master.antivirus.battery.ora.R.id.tv_title);
        scaleHintView.setOnPagerTitleChangeListener(new TabTitleStyler(textView));
        scaleHintView.setOnClickListener(new PermissionTabClickListener(this, i));
        // tabTitles must hold an entry for each of the three indices, or get(i) throws.
        textView.setText((CharSequence) tabTitles.get(i));
        return scaleHintView;
    }
}

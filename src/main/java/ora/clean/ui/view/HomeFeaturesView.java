/*
 * Builds the home screen's panel of six feature entries from a layout that holds either two rows
 * or three rows, inflating one item view per feature and registering it in featureViews under its
 * string key. Each item view carries a FeatureItemHolder tag with references to its sub-views, so
 * a later call such as setRedDotVisible can reach a badge by key without searching the view tree.
 * All items share one touch listener and one click listener. The click listener uses the
 * isAnimating flag to let the first tap through and hands the tapped view to a delayed
 * DispatchRunnable.
 */
package ora.clean.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import touch.FeatureTouchListener;

import analytics.userid.DispatchRunnable;

import java.util.HashMap;

/**
 * 第一屏的功能入口面板.
 */
public class HomeFeaturesView extends LinearLayout {

    public static final int UNSET = 0;

    /**
     * Stored by setListener; the Listener interface declares no methods.
     */
    public Listener listener;
    /**
     * Gate for the click listener: once true, every later tap returns early. This class only ever
     * sets it to true.
     */
    public boolean isAnimating = false;
    /**
     * Maps feature keys such as "antivirus" to their inflated item views, sized for the six
     * entries both layouts add. A repeated key would replace the earlier map entry while its view
     * stays in the row.
     */
    public final HashMap<String, View> featureViews = new HashMap<String, View>(6);

    /**
     * One touch listener instance, built with this panel, is shared by every item.
     */
    public final FeatureTouchListener touchListener = new FeatureTouchListener(this);
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (isAnimating) {
                return;
            }
            isAnimating = true;
            // The delay is the duration_resize_feature_icon_bigger integer resource, read as
            // milliseconds. The runnable receives both this panel and the tapped item.
            view.postDelayed(
                new DispatchRunnable(6, HomeFeaturesView.this, view),
                view.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger));
        }
    };

    public HomeFeaturesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's children to the panel itself, so the
        // findViewById calls below search inside the panel.
        View view = inflater.inflate(R.layout.view_home_features, this);
        LinearLayout line1 = view.findViewById(R.id.line1);
        LinearLayout line2 = view.findViewById(R.id.line2);
        LinearLayout line3 = view.findViewById(R.id.line3);
        // The inflated layout variant decides the grid. With no line3, the six features go three
        // per row into two rows; otherwise they go two per row into three rows. The order
        // big_files, antivirus, recent_apps, app_manager, network_traffic, battery_info is the
        // same in both.
        if (line3 == null) {
            // 只有 2X3
            addFeature(inflater, line1, "big_files", R.drawable.ic_vector_elvifen, context.getString(R.string.title_big_files));
            addFeature(inflater, line1, "antivirus", R.drawable.ic_vector_antivirus_home, context.getString(R.string.title_antivirus));
            addFeature(inflater, line1, "recent_apps", R.drawable.ic_vector_recent_apps_home, context.getString(R.string.title_recent_apps));

            addFeature(inflater, line2, "app_manager", R.drawable.ic_vector_app_manager_home, context.getString(R.string.title_app_manager));
            addFeature(inflater, line2, "network_traffic", R.drawable.ic_vector_home_network_traffic, context.getString(R.string.title_network_traffic));
            addFeature(inflater, line2, "battery_info", R.drawable.ic_vector_battery_saver, context.getString(R.string.title_battery_info));
        } else {
            // 3X2
            addFeature(inflater, line1, "big_files", R.drawable.ic_vector_elvifen, context.getString(R.string.title_big_files));
            addFeature(inflater, line1, "antivirus", R.drawable.ic_vector_antivirus_home, context.getString(R.string.title_antivirus));

            addFeature(inflater, line2, "recent_apps", R.drawable.ic_vector_recent_apps_home, context.getString(R.string.title_recent_apps));
            addFeature(inflater, line2, "app_manager", R.drawable.ic_vector_app_manager_home, context.getString(R.string.title_app_manager));

            addFeature(inflater, line3, "network_traffic", R.drawable.ic_vector_home_network_traffic, context.getString(R.string.title_network_traffic));
            addFeature(inflater, line3, "battery_info", R.drawable.ic_vector_battery_saver, context.getString(R.string.title_battery_info));
        }
    }

    public final void addFeature(
        LayoutInflater inflater,
        LinearLayout container,
        String featureKey,
        @DrawableRes int iconResId,
        String featureName) {;
        // attachToRoot is false, so inflate returns the item itself with layout params from the
        // container. The item is added only after its sub-views are set up.
        View featureView = inflater.inflate(R.layout.view_home_feature_item, container, false);
        ImageView icon = featureView.findViewById(R.id.iv_icon);
        TextView featureNameView = featureView.findViewById(R.id.tv_feature_name);
        TextView labelView = featureView.findViewById(R.id.tv_label);
        View redDotView = featureView.findViewById(R.id.v_red_dot);
        View networkUsageView = featureView.findViewById(R.id.rl_network_usage);
        TextView networkUsageTextView = featureView.findViewById(R.id.tv_network_usage);
        ImageView networkUsageIconView = featureView.findViewById(R.id.iv_network_usage);
        View indicatorView = featureView.findViewById(R.id.fl_indicator);
        ImageView indicatorIconView = featureView.findViewById(R.id.iv_indicator);
        TextView indicatorTextView = featureView.findViewById(R.id.tv_indicator);
        icon.setImageResource(iconResId);
        // The label and red dot always start hidden. The network usage block shows only for the
        // "network_traffic" key and the indicator only for "battery_info", so "antivirus" gets
        // both set to GONE.
        labelView.setVisibility(View.GONE);
        redDotView.setVisibility(View.GONE);
        networkUsageView.setVisibility(
            "network_traffic".equals(featureKey) ? View.VISIBLE : View.GONE);
        indicatorView.setVisibility(
            "battery_info".equals(featureKey) ? View.VISIBLE : View.GONE);
        featureNameView.setText(featureName);
        container.addView(featureView);
        featureView.setOnTouchListener(touchListener);
        featureView.setOnClickListener(clickListener);

        // The holder keeps sub-view references so later updates skip findViewById. It is stored as
        // the view tag, which setRedDotVisible casts back.
        FeatureItemHolder holder = new FeatureItemHolder();
        holder.featureKey = featureKey;
        holder.redDot = redDotView;
        holder.networkUsageView = networkUsageView;
        holder.networkUsageText = networkUsageTextView;
        holder.networkUsageIcon = networkUsageIconView;
        holder.indicatorView = indicatorView;
        holder.indicatorIcon = indicatorIconView;
        holder.indicatorText = indicatorTextView;
        featureView.setTag(holder);
        featureViews.put(featureKey, featureView);
    }

    /**
     * 显示/隐藏"小红点".
     *
     * @param visible visible {@code true} 为显示, {@code false} 为隐藏.
     */
    public final void setRedDotVisible(String featureKey, final boolean visible) {
        // Both branches look the key up and silently return for a key that was never added. The
        // tag cast relies on addFeature having stored a FeatureItemHolder.
        if (visible) {
            View featureView = featureViews.get(featureKey);
            if (featureView == null) {
                return;
            }
            View redDot = ((FeatureItemHolder) featureView.getTag()).redDot;
            redDot.setVisibility(View.VISIBLE);
        } else {
            View featureView = featureViews.get(featureKey);
            if (featureView == null) {
                return;
            }
            View redDot = ((FeatureItemHolder) featureView.getTag()).redDot;
            redDot.setVisibility(View.GONE);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

    }

    /**
     * Per-item references to the feature key, red dot, network usage block and battery indicator
     * views, filled once in addFeature.
     */
    public static final class FeatureItemHolder {

        public String featureKey;
        @SuppressWarnings("unused")
        public View redDot;
        public View networkUsageView;
        public TextView networkUsageText;
        public ImageView networkUsageIcon;
        public View indicatorView;
        public ImageView indicatorIcon;
        public TextView indicatorText;
    }
}

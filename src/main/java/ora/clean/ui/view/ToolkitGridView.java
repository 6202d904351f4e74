/*
 * Hosts the toolkit page's entry grid: three row containers found once in the constructor, into
 * which addFeature places item views that each take a third of the row width. Like the home panel,
 * each item is registered in featureViews by key and tagged with a FeatureItemHolder, so red-dot
 * badges can be toggled by key. All items share one touch listener and one click listener. The
 * click listener lets the first tap through via isAnimating and posts a delayed RequestRunnable
 * with the tapped view.
 */
package ora.clean.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import gesture.ToolkitTouchListener;

import runnables.RequestRunnable;

import java.util.HashMap;

/**
 * 工具页的功能入口面板.
 */
public class ToolkitGridView extends FrameLayout {

    public static final int UNSET = 0;

    public final LayoutInflater inflater;
    /**
     * Row containers at indexes 0 to 2, filled from line1, line2 and line3.
     */
    public final LinearLayout[] rows;
    public OnItemClickListener listener;
    public boolean isAnimating = false;
    /**
     * One touch listener, built with this view and the integer 2, is shared by every item.
     */
    public final ToolkitTouchListener touchListener = new ToolkitTouchListener(this, 2);
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // This is the only place isAnimating is changed, and only to true, so every tap after
            // the first returns here.
            if (isAnimating) {
                return;
            }
            isAnimating = true;
            // The delay is the duration_resize_feature_icon_bigger resource in milliseconds, after
            // which the runnable gets this grid and the tapped item.
            view.postDelayed(
                new RequestRunnable(11, ToolkitGridView.this, view),
                view.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger));
        }
    };
    public final HashMap<String, View> featureViews = new HashMap<String, View>();

    public ToolkitGridView(
        @NonNull Context context,
        @Nullable AttributeSet attrs) {

        super(context, attrs, 0);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_toolkit_gridview, this);
        rows = new LinearLayout[3];
        rows[0] = view.findViewById(R.id.line1);
        rows[1] = view.findViewById(R.id.line2);
        rows[2] = view.findViewById(R.id.line3);
    }

    public void setFeatureItemListener(OnItemClickListener featureItemListener) {
        this.listener = featureItemListener;
    }

    public final void addFeature(
        LayoutInflater inflater,
        LinearLayout container,
        String featureKey,
        @DrawableRes int iconResId,
        String featureName) {

        // attachToRoot is false; the item is added below with weighted params instead of the
        // layout's own.
        View featureView = inflater.inflate(R.layout.view_toolkit_feature_item, container, false);
        ImageView icon = featureView.findViewById(R.id.iv_icon);
        TextView featureNameView = featureView.findViewById(R.id.tv_feature_name);
        View redDotView = featureView.findViewById(R.id.v_red_dot);
        icon.setImageResource(iconResId);
        featureNameView.setText(featureName);
        // Width 0 with weight 1 against a weight sum of 3 gives each item one third of the row.
        // For example, a 900 px row gives 300 px per item, and a row holding two items leaves its
        // last third empty.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        container.setWeightSum(3.0f);
        container.addView(featureView, params);
        featureView.setOnTouchListener(touchListener);
        featureView.setOnClickListener(clickListener);

        FeatureItemHolder holder = new FeatureItemHolder();
        holder.featureKey = featureKey;
        holder.redDot = redDotView;
        featureView.setTag(holder);
        featureViews.put(featureKey, featureView);
    }

    /**
     * Maps a flat item index to its row by integer division: 0–2 give row 0, 3–5 row 1 and 6–8 row
     * 2, so index 4 gives 4 / 3 = 1. Index 9 or more, or −3 or less, falls outside the array and
     * throws ArrayIndexOutOfBoundsException.
     */
    public final LinearLayout getRow(int index) {
        return rows[index / 3];
    }

    /**
     * Showing looks the item up inline while hiding delegates to hideRedDot; either way an unknown
     * key is ignored.
     */
    public final void setRedDotVisible(final String featureKey, final boolean visible) {
        if (visible) {
            View featureView = featureViews.get(featureKey);
            if (featureView == null) {
                return;
            }
            View redDot = ((FeatureItemHolder) featureView.getTag()).redDot;
            redDot.setVisibility(View.VISIBLE);
        } else {
            hideRedDot(featureKey);
        }
    }

    /**
     * An unknown key returns without effect; otherwise the holder tag set in addFeature supplies
     * the dot.
     */
    public final void hideRedDot(final String featureKey) {
        View featureView = featureViews.get(featureKey);
        if (featureView == null) {
            return;
        }
        View redDot = ((FeatureItemHolder) featureView.getTag()).redDot;
        redDot.setVisibility(View.GONE);
    }

    public interface OnItemClickListener {
    }

    /**
     * Unlike the home panel's holder, it keeps only the key and the red dot.
     */
    public static final class FeatureItemHolder {

        public String featureKey;
        @SuppressWarnings("unused")
        public View redDot;
    }
}

package widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * Custom view of one tab of the tab strip: an icon above its title.
 */
public class TabIconView extends LinearLayout {

    public final ImageView iconView;
    public final TextView titleView;

    public TabIconView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The density turns dp into pixels: at density 2.0 the icon is 48 px and the title's top
        // margin is 4 px. The int casts drop any fraction.
        float density = context.getResources().getDisplayMetrics().density;
        iconView = new ImageView(context);
        int iconSize = (int) (24 * density);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (2 * density);
        addView(titleView, titleParams);
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconColorFilter(@ColorInt int color) {
        // SRC_IN keeps the drawable's alpha shape and paints it entirely in the given colour, so
        // one monochrome icon can be tinted for each state.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public void setTitleVisible(boolean visible) {
        // GONE frees the title's space rather than leaving a blank, so the icon stays centred on
        // its own.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

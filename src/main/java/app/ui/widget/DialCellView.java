/*
 * Lays out one cell holding an optional title, an optional icon and an optional subtitle.
 * onMeasure sizes the cell from the parent's spec and then scales the children from that size:
 * title text to half the cell height, the icon to half its width and height, and subtitle text to
 * 15% of the height. onLayout centers the title and icon, lifts them by half the subtitle height,
 * and tucks the subtitle just under the icon, or under the title when there is no icon. setTheme
 * must be called before setTitle or setSubtitle, because those read the theme's colors when they
 * first create their TextViews.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

public final class DialCellView extends ViewGroup {

    public TextView subtitleView;
    public TextView titleView;
    public ImageView iconView;
    public DialTheme theme;
    /**
     * Value kept for the cell's owner through setCode and getCode; the view's own measuring and
     * layout never read it.
     */
    public int code;

    public int getCode() {
        return code;
    }

    public DialCellView(Context context) {
        super(context);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // dx and dy are later reused as right and bottom edges. bottom ends up holding the lower
        // edge of whichever of title or icon is placed last.
        int dx = 0, dy = 0, bottom = 0;

        if (subtitleView != null) {
            // Example: a 40px subtitle gives dy = -20, so the title and icon sit 20px above center
            // to make room below.
            dy -= (int) (subtitleView.getMeasuredHeight() / 2D);
        }

        if (titleView != null) {
            int x = (w - titleView.getMeasuredWidth()) / 2;
            int y = (h - titleView.getMeasuredHeight()) / 2;
            y += dy;
            dx = x + titleView.getMeasuredWidth();
            bottom = y + titleView.getMeasuredHeight();
            titleView.layout(x, y, dx, bottom);
        }

        // When both title and icon exist, they are centered on the same point and overlap, and
        // bottom then comes from the icon.
        if (iconView != null) {
            int x = (w - iconView.getMeasuredWidth()) / 2;
            int y = (h - iconView.getMeasuredHeight()) / 2;
            y += dy;
            dx = x + iconView.getMeasuredWidth();
            bottom = y + iconView.getMeasuredHeight();
            iconView.layout(x, y, dx, bottom);
        }

        if (subtitleView != null) {
            int x = (w - subtitleView.getMeasuredWidth()) / 2;
            // The subtitle starts 30% of its own height above bottom, so it overlaps the element
            // above. With a 40px subtitle and bottom = 150 it spans 138 to 178. With neither a
            // title nor an icon, bottom is 0 and the subtitle starts above the cell's top edge.
            int y = bottom - (int) (subtitleView.getMeasuredHeight() * 0.3D);
            dx = x + subtitleView.getMeasuredWidth();
            dy = y + subtitleView.getMeasuredHeight();
            subtitleView.layout(x, y, dx, dy);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int suggestedWidth = getSuggestedMinimumWidth();
        final int suggestedHeight =  getSuggestedMinimumHeight();

        int measuredWidth = 0;
        int measuredHeight = 0;

        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // Under AT_MOST the cell takes the larger of the offered size and its minimum. Under
        // UNSPECIFIED it falls back to the minimum.
        switch (mode) {
            case MeasureSpec.AT_MOST:
                measuredWidth = Math.max(size, suggestedWidth);
                break;
            case MeasureSpec.EXACTLY:
                measuredWidth = size;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                measuredWidth = suggestedWidth;
                break;
        }

        size = MeasureSpec.getSize(heightMeasureSpec);
        mode = MeasureSpec.getMode(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                measuredHeight = Math.max(size, suggestedHeight);
                break;
            case MeasureSpec.EXACTLY:
                measuredHeight = size;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                measuredHeight = suggestedHeight;
                break;
        }

        // Example: a 200px-tall cell gets 100px title text and 30px subtitle text, and a 160x200
        // cell gets an 80x100 icon.
        if (titleView != null) {
            float ratio = 0.5F;
            int fontSize = (int) (measuredHeight * ratio);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            // A spec of 0 means UNSPECIFIED with size 0, so the title measures at its natural size
            // for the new text size.
            titleView.measure(0, 0);
        }

        if (iconView != null) {
            float ratio = 0.5F;
            int iconWidth = (int) (measuredWidth * ratio);
            int iconHeight = (int) (measuredHeight * ratio);
            iconView.measure(MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
        }

        if (subtitleView != null) {
            float ratio = 0.15F;
            int fontSize = (int) (measuredHeight * ratio);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            subtitleView.measure(0, 0);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Creates the subtitle view on the first call and only updates its text after that. The theme
     * must already be set, or reading theme.subtitleColor throws a NullPointerException.
     */
    public void setSubtitle(String subtitle) {
        if (subtitleView == null) {
            subtitleView = new TextView(getContext());
            subtitleView.setTextColor(theme.subtitleColor);

            Typeface tf = Typeface.create("sans-serif", Typeface.NORMAL);
            subtitleView.setTypeface(tf);
            subtitleView.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleView.setLayoutParams(lp);
            addView(subtitleView);
        }
        subtitleView.setText(subtitle);
    }

    public void setTheme(DialTheme theme) {
        this.theme = theme;
        // Only the background is applied here. Colors are read only when the title and subtitle
        // views are first created, so a later theme change does not recolor existing text.
        setBackgroundResource(R.drawable.bg_dial_cell_select);
    }

    /**
     * Like setSubtitle, but with the light sans-serif face: the view is created once, after which
     * only its text changes, and it also needs a theme set beforehand.
     */
    public void setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextColor(theme.titleColor);

            Typeface tf = Typeface.create("sans-serif-light", Typeface.NORMAL);
            titleView.setTypeface(tf);
            titleView.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(lp);
            addView(titleView);
        }
        titleView.setText(title);
    }
}

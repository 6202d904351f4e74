package ui.item;

import android.graphics.Color;

import androidx.annotation.DrawableRes;

import app.recommend.ClickListener;

/**
 * A row with title, icon, subtitle and layout options.
 */
public final class ListItem extends BaseItem {
    public String title;
    public @DrawableRes
    int iconRes;
    public String subtitle;
    public boolean checked;
    /**
     * Rows start disabled and black unless a caller changes them.
     */
    public boolean enabled = false;
    public int textColor = Color.BLACK;
    public int paddingStart;
    public int paddingEnd;
    public String tag;
    public int gravity;
    /**
     * This callback is separate from the callback inherited from BaseItem.
     */
    public ClickListener listener;
    /** Shown as a card in the home page style (smaller icon and padding). */
    public boolean homepageStyle;
}

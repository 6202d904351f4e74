/*
 * Plain data for a list header: an icon resource, a title, a subtitle and a type that is fixed at
 * construction. The other fields are assigned afterwards.
 */
package applock.adapter;

import androidx.annotation.DrawableRes;

public final class HeaderItem {
    @DrawableRes
    public int iconRes;
    /**
     * AppInfoAdapter reads the lengths of title and subtitle to place its link, so both must be
     * non-null before a header binds there.
     */
    public String title;
    public String subtitle;
    public final int type;

    public HeaderItem(int type) {
        this.type = type;
    }
}

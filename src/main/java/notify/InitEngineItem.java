package notify;

import androidx.annotation.DrawableRes;

/**
 * Title and icon are fixed; text and enabled may change after creation, and enabled starts true.
 */
public final class InitEngineItem {
    // Icon resource ID
    @DrawableRes
    public final int iconRes;
    // Item title
    public final String title;
    // Item description
    public String text;
    // Whether item is enabled
    public boolean enabled = true;

    public InitEngineItem(@DrawableRes int iconRes, String title, String text) {
        this.iconRes = iconRes;
        this.title = title;
        this.text = text;
    }
}

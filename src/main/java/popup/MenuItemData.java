package popup;

import android.graphics.drawable.Drawable;

public final class MenuItemData {
    public CharSequence title;
    public boolean visible;
    public boolean enabled;
    public Drawable icon;
    public Drawable iconDisabled;
    public Drawable iconPressed;
    public Drawable iconSelected;

    /**
     * A default item is visible but not enabled.
     */
    public MenuItemData() {
        this.visible = true;
        this.enabled = false;
    }

    // Leaves every flag at its default value.
    public MenuItemData(int unused) {
    }
}

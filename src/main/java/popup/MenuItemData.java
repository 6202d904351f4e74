/*
 * One popup menu entry: its title, visible, enabled and checked flags and an optional icon per
 * side. The no-argument constructor makes an entry visible and disabled; the int one leaves all
 * flags false.
 */
package popup;

import android.graphics.drawable.Drawable;

public final class MenuItemData {
    public CharSequence title;
    public boolean visible;
    public boolean enabled;
    public boolean checked;
    public Drawable iconLeft;
    public Drawable iconTop;
    public Drawable iconRight;
    public Drawable iconBottom;

    public MenuItemData() {
        this.visible = true;
        this.enabled = false;
    }

    // Leaves every flag at its default value.
    public MenuItemData(int unused) {
    }
}

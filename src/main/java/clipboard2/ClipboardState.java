/*
 * A mutable holder for a raw item list, a title, and clip content.
 */
package clipboard2;

import java.util.ArrayList;

import ora.lib.clipboardmanager.model.ClipContent;

public final class ClipboardState {
    public final ArrayList items = new ArrayList();
    public String title;
    public ClipContent content;
}

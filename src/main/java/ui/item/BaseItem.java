/*
 * Common base for list entries, holding an id and a click callback.
 */
package ui.item;

import app.recommend.ClickListener;

public class BaseItem {
    public int id;
    public ClickListener callback;
}

package ui.item;

import callback.ItemCallback;

/**
 * Shared fields for list rows.
 */
public class BaseItem {
    public int id;
    public ItemCallback callback;
}

package handlers;

import androidx.core.util.Consumer;

import popup.FilterPopupWindow;

/**
 * Item listener of a filter popup; kind 0 hands the picked key to a Consumer.
 */
public final class ConsumerItemListener implements FilterPopupWindow.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public ConsumerItemListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Object key) {
        switch (kind) {
            case 0:
            default:
                ((Consumer<Object>) target).accept(key);
                break;
        }
    }
}
